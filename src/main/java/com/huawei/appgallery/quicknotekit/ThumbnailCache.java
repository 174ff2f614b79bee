/*
 * Process-wide in-memory bitmap cache, keyed by strings derived from image URLs through
 * DiskBitmapCache. getInstance creates the single instance lazily with double-checked locking, and
 * creating it also clears the disk cache. Writes and clear take the shared lock, while reads go to
 * the memory cache without it. Flagged variants use the key with the two booleans appended, which
 * keeps them apart from the plain entry for the same URL.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;

import java.util.concurrent.locks.ReentrantLock;

public final class ThumbnailCache {
    /**
     * volatile, so the unlocked first check in getInstance sees a fully constructed instance.
     */
    private static volatile ThumbnailCache instance;
    private static ReentrantLock lock = new ReentrantLock();
    /**
     * 1024 * 1024 * 30 = 31457280, passed to BitmapMemoryCache as its size.
     */
    private static final int MEMORY_CACHE_SIZE = 1024 * 1024 * 30;
    private BitmapMemoryCache memoryCache;

    private ThumbnailCache() {
        memoryCache = new BitmapMemoryCache(MEMORY_CACHE_SIZE);
        // Runs only when the singleton is first created, so the disk cache is cleared then and not
        // on later getInstance calls.
        DiskBitmapCache.getInstance().clear();
    }

    private void clearMemory() {
        this.memoryCache.clear();
    }

    /**
     * 获取缓冲器的单实例对像
     */
    public static ThumbnailCache getInstance() {
        if (null == instance) {
            lock.lock();
            try {
                if (null == instance) {
                    instance = new ThumbnailCache();
                }
            } finally {
                lock.unlock();
            }
        }
        return instance;
    }

    public Bitmap getBitmap(String url) {
        return getBitmapFlagged(url, false, false);
    }

    public Bitmap getBitmapVersioned(String url, boolean flag, long version) {
        String key = DiskBitmapCache.computeKey(url, version);
        if (key == null) {
            return null;
        }

        if (flag) {
            // With flag true, the booleans are appended as text, so key K becomes "Ktruefalse".
            return memoryCache.get(key + flag + false);
        } else {
            return memoryCache.get(key);
        }
    }

    public Bitmap getBitmapFlagged(String url, boolean flag, boolean sp) {
        // A null key from DiskBitmapCache makes the lookup return null.
        String key = DiskBitmapCache.getFileKey(url);
        if (key == null) {
            return null;
        }

        if (flag) {
            // When flag is false, sp is ignored and the plain key is used.
            return memoryCache.get(key + flag + sp);
        } else {
            return memoryCache.get(key);
        }
    }

    /**
     * 清空内存缓存
     */
    public void clear() {
        lock.lock();
        try {
            clearMemory();
        } finally {
            lock.unlock();
        }
    }

    public void putBitmap(Bitmap bitmap, String url) {
        putBitmapFlagged(bitmap, url, false, false);
    }


    /**
     * 存储Bitmap
     *
     * @param bitmap  要存储的图片对象
     * @param url     要存储图片的URL链接
     */
    public void putBitmapFlagged(Bitmap bitmap, String url, boolean isError, boolean isSP) {
        lock.lock();
        try {
            String key = DiskBitmapCache.getFileKey(url);
            if (key == null) {
                return;
            }
            // Error entries get a suffix: with isError true and isSP false, key K becomes
            // "Ktruefalse", the same key getBitmapFlagged(url, true, false) reads.
            if (isError) {
                key = key + isError + isSP;
                // An existing entry is kept, so a second put for the same key leaves the first
                // bitmap in place.
                if (memoryCache.get(key) != null) {
                    return;
                }

                memoryCache.put(key, bitmap);
            } else {
                if (memoryCache.get(key) != null) {
                    return;
                }
                memoryCache.put(key, bitmap);
            }

        } finally {
            lock.unlock();
        }
    }
}
