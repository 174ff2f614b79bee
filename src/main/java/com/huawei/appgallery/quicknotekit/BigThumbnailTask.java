/*
 * Runs a thumbnail lookup as an AsyncTask. doInBackground builds a key from the file's id and
 * modification time and reads the bitmap from a key-value image store, going through reflection on
 * Honor builds. It corrects the orientation of camera image formats and puts the result in
 * ThumbnailCache under cacheKey. onPostExecute then runs on the UI thread and either shows that
 * bitmap or, when nothing usable came back, hands the file and the view to ThumbnailThread on the
 * IO pool. The bitmap is drawn only when the view's tag equals cacheKey.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.appgallery.drive.docs.model.cloud.FileCache;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.kvdb.KVDatabase;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Loads a cached thumbnail off the UI thread. On a miss it queues a ThumbnailThread. The
 * ImageView is held weakly, so a pending task does not keep a discarded view alive.
 */
public class BigThumbnailTask extends AsyncTask<Void, Void, Bitmap> {
    private byte mediaType;
    private int thumbnailSize;
    private WeakReference<ImageView> imageViewRef;
    private FileCache fileCache;
    private String cacheKey;

    public BigThumbnailTask(byte mediaType, int thumbnailSize, FileCache fileCache, String cacheKey, ImageView imageView) {
        this.mediaType = mediaType;
        this.thumbnailSize = thumbnailSize;
        this.fileCache = fileCache;
        this.cacheKey = cacheKey;
        this.imageViewRef = new WeakReference<>(imageView);
    }

    /**
     * Returns null on a miss or a failed lookup, and doInBackground treats both the same way. On
     * the Honor path each reflective error is logged and swallowed, so a build without that class
     * simply reads as a cache miss.
     */
    private Bitmap queryBitmap(int md5HashCode, long mtime, int sourceType, int sizeInPx, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
            // The Honor variant of the thumbnail database is only reachable through reflection
            try {
                Class<?> bitmapThumbClass = Class.forName("com.hihonor.android.kvdb.KVDatabase");
                // getMethod is given the boxed Integer and Long types, so it matches only a
                // generateKey declared with those wrapper parameters. invoke gets the Class object
                // as its receiver, which Method.invoke ignores for static methods.
                Method generateMethod = bitmapThumbClass.getMethod("generateKey", new Class[]{Integer.class, Long.class, Integer.class, Integer.class});
                long getMd5HashCode = (Long) generateMethod.invoke(bitmapThumbClass, new Object[]{md5HashCode, mtime, sourceType, sizeInPx});
                Method getBitmapMethod = bitmapThumbClass.getMethod("getBitmap", new Class[]{Long.class, BitmapFactory.Options.class});
                bitmap = (Bitmap) getBitmapMethod.invoke(bitmapThumbClass, new Object[]{getMd5HashCode, options});
            } catch (ClassNotFoundException e) {
                DriveDocsLogger.error("BigThumbnailTask", "getImageBitmap: ClassNotFoundException ");
            } catch (NoSuchMethodException e2) {
                DriveDocsLogger.error("BigThumbnailTask", "getImageBitmap: NoSuchMethodException ");
            } catch (IllegalAccessException e3) {
                DriveDocsLogger.error("BigThumbnailTask", "getImageBitmap: IllegalAccessException ");
            } catch (InvocationTargetException e4) {
                DriveDocsLogger.error("BigThumbnailTask", "getImageBitmap: InvocationTargetException ");
            }
            return bitmap;
        } else {
            KVDatabase kvDb = KVDatabase.getInstance(AppContext.getAppContext());
            return kvDb.getBitmap(KVDatabase.generateKey(md5HashCode, mtime, sourceType, sizeInPx), options);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        Bitmap thumbBmp;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (this.fileCache == null) {
            DriveDocsLogger.error("BigThumbnailTask", "filecache is null");
            return null;
        }
        // Source type 1 and size 2 are fixed here. Because the key includes getDateModify, editing
        // a file changes its key and turns the old entry into a miss.
        thumbBmp = queryBitmap(this.fileCache.getId(), this.fileCache.getDateModify(), 1, 2, options);
        if (thumbBmp != null && !thumbBmp.isRecycled()) {
            String filePath = this.fileCache.getFilePath();
            // Suffixes are tested after lower-casing, so "IMG_1.JPG" counts as JPEG. Only jpg,
            // jpeg, dng, heic and heif paths are rotated; a ".png" is cached exactly as read.
            boolean isJpeg = !TextUtils.isEmpty(filePath) && (filePath.toLowerCase(Locale.getDefault()).endsWith(".jpg") || filePath.toLowerCase(Locale.getDefault()).endsWith(".jpeg"));
            boolean isHeif = !TextUtils.isEmpty(filePath) && (filePath.toLowerCase(Locale.getDefault()).endsWith(".heic") || filePath.toLowerCase(Locale.getDefault()).endsWith(".heif"));
            if (!TextUtils.isEmpty(filePath) && (isJpeg || filePath.toLowerCase(Locale.getDefault()).endsWith(".dng") || isHeif)) {
                thumbBmp = ViewFinder.fixOrientation(thumbBmp, filePath);
            }
            // The bitmap is cached here on the background thread, before onPostExecute checks
            // whether any view still wants it.
            ThumbnailCache.getInstance().putBitmapFlagged(thumbBmp, this.cacheKey, true, false);
            return thumbBmp;
        } else {
            // On a miss this request carries no view; the view is attached only by the request
            // made in onPostExecute.
            ThumbnailThread request = new ThumbnailThread(this.mediaType, this.thumbnailSize, this.fileCache, this.fileCache.getFilePath(), null);
            ThreadPoolUtils.executeIo(request);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bmp) {
        // The weak reference is cleared once the view has been collected, so null means there is
        // nothing left to draw into.
        ImageView view = this.imageViewRef == null ? null : this.imageViewRef.get();
        if (view == null) {
            this.thumbnailSize = -1;
        } else if (this.fileCache == null) {
            DriveDocsLogger.error("BigThumbnailTask", "filecache is null");
        } else if (bmp == null || bmp.isRecycled() || view.getTag() == null) {
            ThumbnailThread request = new ThumbnailThread(this.mediaType, this.thumbnailSize, this.fileCache, this.fileCache.getFilePath(), view);
            ThreadPoolUtils.executeIo(request);
        } else if (view.getTag().equals(this.cacheKey)) {
            view.setImageBitmap(bmp);
        }
    }
}
