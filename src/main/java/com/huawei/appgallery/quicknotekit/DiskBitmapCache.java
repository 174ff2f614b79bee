/*
 * Keeps small thumbnail bitmaps as PNG files named by a hash key in the directory returned by
 * StoragePathManager.getLocalThumbnailDir. One shared instance, built lazily by getInstance,
 * prepares that directory and the two MD5 digests held in static fields, so getFileKey and
 * computeKey return null until an instance has been created. saveBitmapAsync hands work to a
 * single background thread, which names the file with getFileKey and writes it with
 * writeBitmapToFile. loadBitmap builds the same name on the caller's thread and decodes the file.
 * shutdown stops the writer and drops the instance, so the next getInstance builds a new one.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.utils.DocumentFileHelper;
import com.huawei.welinklite.framework.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class DiskBitmapCache {
    private static final String TAG = "DiskBitmapCache";
    /**
     * Every cache file is written as PNG, so loadBitmap can decode it with BitmapFactory without
     * knowing the format.
     */
    private static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    /**
     * volatile so the unlocked null check in getInstance sees a fully built instance published by
     * another thread.
     */
    private static volatile DiskBitmapCache instance = null;
    private static ReentrantLock instanceLock = new ReentrantLock();
    /**
     * Guards only uiCheckSum inside computeKey; checkSum in getFileKey is guarded by instanceLock
     * instead.
     */
    private static ReentrantLock keyDigestLock = new ReentrantLock();
    /**
     * MessageDigest keeps internal state between update and digest calls, so each use resets it
     * and runs under one of the locks; stays null until the constructor runs or if MD5 is
     * unavailable.
     */
    private static MessageDigest checkSum = null;
    private static MessageDigest uiCheckSum = null;
    /**
     * Static flag set by the constructor and by refreshCacheDir; writeBitmapToFile refuses to
     * write while it is false.
     */
    private static boolean cacheDirReady = false;
    /**
     * Zero core threads, at most one thread and an unbounded queue, so saves run one at a time in
     * submission order and the idle thread ends after 60 seconds.
     */
    private ExecutorService executor = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue());

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing callers from each building one.
     */
    public static DiskBitmapCache getInstance() {
        if (instance == null) {
            instanceLock.lock();
            try {
                if (instance == null) {
                    instance = new DiskBitmapCache();
                }
                // The lock is released on the normal path here and on the exception path in the
                // catch, which rethrows after unlocking.
                instanceLock.unlock();
            } catch (Throwable throwable) {
                instanceLock.unlock();
                throw throwable;
            }
        }
        return instance;
    }

    /**
     * Called from shutdown while instanceLock is held, so it cannot interleave with getInstance
     * building a new instance.
     */
    private static void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    private static MessageDigest getCheckSum() {
        return checkSum;
    }

    private static void setCheckSum(MessageDigest messageDigest) {
        checkSum = messageDigest;
    }

    private static MessageDigest getUiCheckSum() {
        return uiCheckSum;
    }

    private static void setUiCheckSum(MessageDigest messageDigest) {
        uiCheckSum = messageDigest;
    }

    private static boolean isCacheDirReady() {
        return cacheDirReady;
    }

    private static void setCacheDirReady(boolean ready) {
        cacheDirReady = ready;
    }

    /**
     * Builds a cache key from the path and, when the file exists, its length.
     * Falls back to the path itself if the file does not exist.
     */
    public static String getFileKey(String path) {
        if (path == null) {
            return null;
        }
        File file = DocumentFileHelper.newFileByPath(path);
        boolean exists = file.exists();
        String key = null;
        // The digest is shared across threads, so reset, update and digest must run as one unit
        // under the lock.
        instanceLock.lock();
        try {
            MessageDigest digest = getCheckSum();
            // No instance has been built yet, or MD5 failed; callers then append the string "null"
            // to the file name through StringBuilder.
            if (digest == null) {
                return null;
            }
            digest.reset();
            digest.update(path.getBytes(Charset.defaultCharset()));
            if (exists) {
                // Including the length makes a file rewritten at the same path with a different
                // size map to a different key.
                digest.update(String.valueOf(file.length()).getBytes(Charset.defaultCharset()));
                // BigInteger with signum 1 treats the digest as positive, and toString(16) drops
                // leading zeros, so a key can be shorter than 32 hex digits.
                key = new BigInteger(1, digest.digest()).toString(16);
            }
            if (key != null) {
                path = key;
            }
            // For a missing file this is the original path, separators included, which then
            // becomes part of the cache file name.
            return path;
        } finally {
            instanceLock.unlock();
        }
    }

    /**
     * Hashes the text bytes followed by the decimal digits of number, e.g. text "a" and number 5
     * digest the bytes of "a" then "5", giving the same key as text "a5" with no number.
     */
    public static String computeKey(String text, long number) {
        if (text == null) {
            return null;
        }
        keyDigestLock.lock();
        try {
            MessageDigest digest = getUiCheckSum();
            if (digest == null) {
                return null;
            }
            digest.reset();
            digest.update(text.getBytes(Charset.defaultCharset()));
            digest.update(String.valueOf(number).getBytes(Charset.defaultCharset()));
            return new BigInteger(1, digest.digest()).toString(16);
        } finally {
            keyDigestLock.unlock();
        }
    }

    /**
     * An empty thumbnail directory leaves the cache marked not ready, which later makes every
     * write return early.
     */
    private DiskBitmapCache() {
        boolean ready = false;
        String localThumbnailDir = StoragePathManager.getInstance().getLocalThumbnailDir();
        if (!TextUtils.isEmpty(localThumbnailDir)) {
            ready = ensureCacheDir(localThumbnailDir);
        }
        setCacheDirReady(ready);
        try {
            // A failure only logs and leaves the digest null, which makes getFileKey return null.
            setCheckSum(MessageDigest.getInstance("MD5"));
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "setCheckSum Message error Exception");
            setCheckSum(null);
        }
        try {
            setUiCheckSum(MessageDigest.getInstance("MD5"));
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "setUiCheckSum Message error Exception");
            setUiCheckSum(null);
        }
    }

    /**
     * The executor is nulled so this instance no longer submits work; already queued saves still
     * run because shutdown does not cancel them.
     */
    public void shutdown() {
        ExecutorService executorService = this.executor;
        if (!(executorService == null || executorService.isShutdown())) {
            this.executor.shutdown();
            this.executor = null;
        }
        instanceLock.lock();
        try {
            releaseInstance();
        } finally {
            instanceLock.unlock();
        }
    }

    public void clear() {
    }

    /**
     * Creates the cache directory if needed and places a .nomedia file in it.
     */
    private static boolean ensureCacheDir(String dirPath) {
        // Returns true when the directory exists or was created. A .nomedia file that fails to be
        // created is only logged and does not change the result.
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = DocumentFileHelper.newFileByPath(dirPath);
        boolean ready = false;
        if (dir.exists() && dir.isDirectory()) {
            ready = true;
        } else if (dir.mkdirs()) {
            ready = true;
        }
        if (ready) {
            // The .nomedia marker sits beside the cache files in the same directory.
            File noMediaFile = DocumentFileHelper.newFileByPath(new StringBuilder(dirPath).append(File.separator).append(".nomedia").toString());
            if (!noMediaFile.exists()) {
                try {
                    if (!noMediaFile.createNewFile()) {
                        DriveDocsLogger.error(TAG, "create .nomedia file error!");
                    }
                } catch (IOException e) {
                    DriveDocsLogger.error(TAG, "create .nomedia file error! IOException");
                }
            }
        }
        return ready;
    }

    /**
     * Only rechecks a directory already marked ready, so once the flag is false it stays false
     * until a new instance's constructor sets it again.
     */
    private static void refreshCacheDir() {
        if (isCacheDirReady()) {
            String localThumbnailDir = StoragePathManager.getInstance().getLocalThumbnailDir();
            setCacheDirReady(!TextUtils.isEmpty(localThumbnailDir) && ensureCacheDir(localThumbnailDir));
        }
    }

    /**
     * Carries one save request onto the executor thread; the file name is worked out there, so
     * getFileKey's file length lookup runs off the caller's thread.
     */
    static class SaveBitmapTask implements Runnable {
        private String filePath;
        private Bitmap bitmap;
        private boolean appendSize;

        public SaveBitmapTask(String filePath, Bitmap bitmap, boolean appendSize) {
            this.filePath = filePath;
            this.bitmap = bitmap;
            this.appendSize = appendSize;
        }

        @Override
        public void run() {
            // Name layout is dir + separator + key + optional "128" + ".cache", for example key
            // abc with appendSize gives dir/abc128.cache; loadBitmap must build it the same way.
            StringBuilder sb = new StringBuilder(StoragePathManager.getInstance().getLocalThumbnailDir());
            sb.append(File.separator);
            sb.append(DiskBitmapCache.getFileKey(this.filePath));
            if (this.appendSize) {
                sb.append(128);
            }
            sb.append(".cache");
            DiskBitmapCache.writeBitmapToFile(this.bitmap, sb.toString());
            // Drops the bitmap reference once written so the task does not keep it alive.
            this.bitmap = null;
        }
    }

    /**
     * Callers must not use this after shutdown on the same instance, since the executor field is
     * then null.
     */
    public void saveBitmapAsync(Bitmap bitmap, String path, boolean appendSize) {
        this.executor.execute(new SaveBitmapTask(path, bitmap, appendSize));
    }

    public Bitmap loadBitmap(String path, boolean appendSize) {
        StringBuilder sb = new StringBuilder(StoragePathManager.getInstance().getLocalThumbnailDir());
        sb.append(File.separator);
        // Same key as the save task, so a load finds what was saved only if the source file's
        // length has not changed since.
        sb.append(getFileKey(path));
        if (appendSize) {
            sb.append(128);
        }
        sb.append(".cache");
        File file = DocumentFileHelper.newFileByPath(sb.toString());
        if (!file.exists()) {
            return null;
        }
        // Empty or oversized cache files are discarded.
        if (file.length() > 100*1024 || file.length() == 0) {
            file = DocumentFileHelper.newFileByPath(sb.toString());
            if (!file.delete()) {
                DriveDocsLogger.error(TAG, "delete1 fail!");
                return null;
            }
        }
        Bitmap bitmap = null;
        FileInputStream fileInputStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the image size, without allocating pixels, to check the
            // 168-pixel limit.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(FileDescriptorFactory.getPath(file), options);
            int width = options.outWidth;
            int height = options.outHeight;
            // Anything wider or taller than 168 pixels is removed from the cache; only a failed
            // delete stops the method here.
            if ((width > 168 || height > 168) && !file.delete()) {
                DriveDocsLogger.error(TAG, "delete2 fail!");
                return null;
            }
            options.inJustDecodeBounds = false;
            // A sample size of 1 decodes at full resolution, which the size check above keeps
            // small.
            options.inSampleSize = 1;
            fileInputStream = DocumentFileHelper.newFileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fileInputStream, null, options);
        } catch (RuntimeException e) {
            DriveDocsLogger.error(TAG, "decodeFile RuntimeException： ");
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "decodeFile error Exception");
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    DriveDocsLogger.error(TAG, "decodeFile stream close error IOException");
                }
            }
        }
        // Null when the file is missing, could not be deleted, or decoding failed.
        return bitmap;
    }

    private static void writeBitmapToFile(Bitmap bitmap, String path) {
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // Confirms the directory still exists before each write, since it may have been
            // removed after startup.
            refreshCacheDir();
            if (!isCacheDirReady()) {
                DriveDocsLogger.error(TAG, "setPathExits create cache file error!");
                return;
            }
            // A name that FileUtil.isPathSafe rejects is skipped without logging.
            if (!FileUtil.isPathSafe(path)) {
                return;
            }
            File file = DocumentFileHelper.newFileByPath(path);
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    DriveDocsLogger.error(TAG, "create cache file error!");
                    return;
                }
            } else if (file.length() != 0) {
                DriveDocsLogger.error(TAG, "file exists ,delete and recreate!");
                if (!file.delete()) {
                    return;
                }
                if (!file.createNewFile()) {
                    DriveDocsLogger.error(TAG, "create file error!");
                    return;
                }
            }
            bufferedOutputStream = new BufferedOutputStream(DocumentFileHelper.newFileOutputStream(file));
            // A null or recycled bitmap leaves an empty file, which loadBitmap later deletes as
            // invalid.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.compress(compressFormat, 100, bufferedOutputStream);
                bufferedOutputStream.flush();
            }
        } catch (RuntimeException e) {
            DriveDocsLogger.error(TAG, "writeBitmapToFile RuntimeException: ");
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "writeBitmapToFile error: Exception");
        } finally {
            // Closing also flushes any buffered bytes; a close failure is logged, not thrown.
            closeQuietly(bufferedOutputStream);
        }
    }

    /**
     * Null-tolerant close that swallows IOException, so it can sit in finally blocks without
     * masking an earlier exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                DriveDocsLogger.error(TAG, "inputStream close exception.");
            }
        }
    }
}
