/*
 * Gathers static helpers: four lazily built thread pools for cached, I/O, upload and compute work,
 * plus small file, storage-size and toast helpers. Each execute method ignores a null runnable,
 * then builds its pool under its own lock on first use or after the pool has been shut down. It
 * checks again inside the lock so that two callers do not both build a pool.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.drive.docs.utils.SharedPreferenceUtil;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class ThreadPoolUtils {

    private static final String DOCS_CLOUD_DATA = "DocsKit_cloud_space_info";

    private static volatile ThreadPoolExecutor ioExecutor = null;

    private static volatile ThreadPoolExecutor uploadExecutor = null;

    private static volatile ThreadPoolExecutor computeExecutor = null;

    private static volatile ThreadPoolExecutor cachedExecutor = null;

    private static ReentrantLock ioLock = new ReentrantLock();

    private static ReentrantLock dbLock = new ReentrantLock();

    private static ReentrantLock uploadLock = new ReentrantLock();

    private static ReentrantLock idLock = new ReentrantLock();

    private static ReentrantLock computeLock = new ReentrantLock();

    private static ReentrantLock cachedLock = new ReentrantLock();

    private static ReentrantLock addBufferLock = new ReentrantLock();

    /**
     * -1 covers both a missing context and a size that was never stored under available_size.
     */
    public static long getAvailableSize() {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return -1L;
        }
        return SharedPreferenceUtil.getDeviceProtectedLong(context, DOCS_CLOUD_DATA, "available_size", -1L);
    }

    /**
     * A file whose relative path is "/Netdisk" gets the localized net-disk name, any other file
     * shows its own name, and null gives an empty string.
     */
    public static String getDisplayName(File file) {
        if (file == null) {
            return "";
        }
        String path = FileDescriptorFactory.getRelativePath(file);
        Context context = AppContext.getAppContext();
        if (path.equals("/Netdisk")) {
            return context.getResources().getString(DocsKitResources.docskit_hidisk_hw_net_disk);
        } else {
            return file.getName();
        }
    }

    /**
     * A null context is ignored without any message.
     */
    public static void showTip(Context context, String str) {
        if (context != null) {
            ToastUtil.showToast(context, str);
        }
    }

    public static void executeCached(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (cachedExecutor == null || cachedExecutor.isShutdown()) {
            try {
                cachedLock.lock();
                if (cachedExecutor == null || cachedExecutor.isShutdown()) {
                    // Core size 0 with a 60-second keep-alive lets this pool drop back to no
                    // threads when idle.
                    cachedExecutor = new ThreadPoolExecutor(0,
                        5,
                        60,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>());
                }
            } finally {
                cachedLock.unlock();
            }
        }
        cachedExecutor.execute(runnable);
    }

    /**
     * A null or missing file reports 0, the same as an empty one.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        return file.length();
    }

    public static void executeIo(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (ioExecutor == null || ioExecutor.isShutdown()) {
            try {
                ioLock.lock();
                if (ioExecutor == null || ioExecutor.isShutdown()) {
                    // Three core threads stay alive; the 60-second keep-alive applies only to
                    // threads above the core size.
                    ioExecutor = new ThreadPoolExecutor(3,
                        6,
                        60,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>());
                }
            } finally {
                ioLock.unlock();
            }
        }
        ioExecutor.execute(runnable);
    }

    public static void executeUpload(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (uploadExecutor == null || uploadExecutor.isShutdown()) {
            try {
                uploadLock.lock();
                if (uploadExecutor == null || uploadExecutor.isShutdown()) {
                    // Core and maximum are both ten, and core threads do not time out because
                    // allowCoreThreadTimeOut is not set on this pool.
                    uploadExecutor = new ThreadPoolExecutor(10,
                        10,
                        10,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>());
                }
            } finally {
                uploadLock.unlock();
            }
        }
        uploadExecutor.execute(runnable);
    }

    public static void executeCompute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (computeExecutor == null || computeExecutor.isShutdown()) {
            try {
                computeLock.lock();
                if (computeExecutor == null || computeExecutor.isShutdown()) {
                    int coreCount = Runtime.getRuntime().availableProcessors();
                    // For example, 8 processors give core max(2, min(7, 4)) = 4 and max 17, while
                    // 1 processor gives core 2 and max 3.
                    int corePoolSize = Math.max(2, Math.min(coreCount - 1, 4));
                    int maxPoolSize = coreCount * 2 + 1;
                    long keepAliveTime = 30;
                    computeExecutor =
                        new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>());
                    // Lets even core threads exit after 30 idle seconds, so an idle pool holds no
                    // threads.
                    computeExecutor.allowCoreThreadTimeOut(true);
                }
            } finally {
                computeLock.unlock();
            }
        }
        computeExecutor.execute(runnable);
    }
}
