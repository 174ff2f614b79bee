/*
 * Recycles FileCache objects through a shared static list guarded by poolLock. The obtain methods
 * take the most recently pooled object, or a new one when the pool is empty, and initialize it
 * from another cache, a file or two names. release hands a whole list to a background executor,
 * which resets the objects, returns them to the pool up to 512 entries and then empties the
 * caller's list, so callers must stop using that list and its objects once released.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.drive.docs.model.cloud.FileCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FileCachePool {

    private static final List<FileCache> pool = new ArrayList<>();

    static final Object poolLock = new Object();

    /**
     * Core size 0 with an unbounded queue: one worker starts when needed and exits after 60 idle
     * seconds, and since the queue never fills, release tasks run one at a time.
     */
    private static volatile ThreadPoolExecutor releaseExecutor = new ThreadPoolExecutor(0, 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue());

    public static FileCache obtainCopy(FileCache fileCache) {
        FileCache acquire = acquire();
        acquire.clone(fileCache);
        return acquire;
    }

    public static FileCache obtainFromFile(File file) {
        FileCache acquire = acquire();
        acquire.initByFile(file);
        return acquire;
    }

    public static FileCache obtainByName(String str, String str2) {
        FileCache acquire = acquire();
        acquire.initByName(str, str2);
        return acquire;
    }

    /**
     * Returns the live list, not a copy; callers must hold poolLock while reading or changing it.
     */
    static List getPool() {
        return pool;
    }

    public static void release(List<FileCache> list) {
        releaseExecutor.execute(new ReleaseTask(list));
    }

    private static FileCache acquire() {
        synchronized (poolLock) {
            // Takes from the end so the ArrayList removal shifts no elements; an empty pool yields
            // a new FileCache instead.
            int size = pool.size();
            if (size <= 0) {
                return new FileCache();
            }
            FileCache remove = pool.remove(size - 1);
            return remove;
        }
    }

    static class ReleaseTask implements Runnable {

        List<FileCache> caches;

        public ReleaseTask(List<FileCache> list) {
            this.caches = list;
        }

        @Override
        public void run() {
            List<FileCache> list = this.caches;
            // A null or empty list does nothing.
            if (list != null && list.size() != 0) {
                synchronized (FileCachePool.poolLock) {
                    try {
                        // the pool holds at most 512 entries
                        int i = 512 - FileCachePool.getPool().size();
                        // Example: with 510 entries pooled, i starts at 2, so only the first two
                        // caches not already pooled are added; once i reaches zero the loop stops
                        // and the rest are dropped without reset.
                        for (FileCache next : this.caches) {
                            if (i > 0) {
                                next.reset();
                                // reset runs before this check, so a cache already in the pool is
                                // still reset but is neither added twice nor counted.
                                if (!FileCachePool.getPool().contains(next)) {
                                    FileCachePool.getPool().add(next);
                                    i--;
                                }
                            } else {
                                break;
                            }
                        }
                    } catch (ClassCastException e) {
                        AppLog.error("FileCacheHelper", "ReleaseVThread fail");
                    }
                }
                // Runs after the lock is released, whether or not any entry was pooled, emptying
                // the list the caller passed in.
                this.caches.clear();
                this.caches = null;
            }
        }
    }

}
