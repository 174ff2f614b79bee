/*
 * Loads MediaStore images and video thumbnails into ImageViews off the main thread. Bitmaps go
 * into one shared LRU cache keyed by path or media id, where each key holds a list of entries told
 * apart by width, height and the thumbnail flag. loadImage serves a cache hit at once. Otherwise
 * it cancels the view's current task and binds a new task to the view through a placeholder
 * ThumbnailDrawable. It then runs the task on an on-demand thread pool, or queues it while loading
 * is paused. setPaused(false) starts queued tasks and wakes tasks waiting in doInBackground, and
 * destroyCache empties the queue and cache and shuts the pool down.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huawei.welinklite.framework.util.FileUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LocalImageLoader {
    /**
     * Shared by every instance. With sizes counted in kilobytes, the limit of 2097152 amounts to
     * 2048 MB of bitmaps.
     */
    private static LruCache<String, List<ImageCacheEntry>> thumbnailCache = new LruCache<String, List<ImageCacheEntry>>(2097152) {
        // Entry sizes are counted in kilobytes.
        @Override
        protected int sizeOf(String str, List<ImageCacheEntry> list) {
            // Sums all bitmaps under one key. Each is divided by 1024 on its own, so any bitmap
            // under 1024 units adds 0, and a null or empty list weighs 0.
            int i = 0;
            if (ListUtils.isListEmpty(list)) {
                return 0;
            }
            for (ImageCacheEntry imageCacheEntry : list) {
                if (!(imageCacheEntry == null || imageCacheEntry.bitmap == null)) {
                    i += BitmapMemory.getBitmapSize(imageCacheEntry.bitmap) / 1024;
                }
            }
            return i;
        }
    };
    private static LocalImageLoader instance;
    private ExecutorService executor;
    /**
     * Loads requested while paused, keyed by the view they target, waiting for resumePendingTasks.
     */
    private ExtendedArrayMap<ImageView, PendingTask> pendingTasks = new ExtendedArrayMap<>();
    /**
     * Guards paused; background tasks wait on this lock while paused, and setPaused and
     * onCancelled notify it.
     */
    private final Object pauseLock = new Object();
    private boolean paused = false;

    private static class PendingTask {
        public ThumbnailTask task;
        public ImageInfo imageInfo;

        private PendingTask() {
        }
    }

    private static class LocalImageThreadFactory implements ThreadFactory {
        private LocalImageThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "local-image:" + System.currentTimeMillis());
            return thread;
        }
    }

    /**
     * One cached bitmap together with the request that produced it; the ImageInfo is what cache
     * lookups compare against.
     */
    private static class ImageCacheEntry {
        public Bitmap bitmap;
        public ImageInfo imageInfo;

        private ImageCacheEntry() {
        }
    }

    /**
     * Describes one request. origId is the MediaStore _id, path (when set) is the file to load,
     * and thumbnail selects a MediaStore thumbnail over the full file. Width and height, -1 when
     * unset, are the target size.
     */
    public static class ImageInfo {
        private int rotation;
        private int width = -1;
        private int height = -1;
        private String path = null;
        private int origId = -1;
        private boolean thumbnail = false;
        private String mediaType = "image";

        public int getRotation() {
            return this.rotation;
        }

        public void setOrigId(int origId) {
            this.origId = origId;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setThumbnail(boolean thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ImageInfo)) {
                return false;
            }
            ImageInfo imageInfo = (ImageInfo) obj;
            // Only height, width and thumbnail are compared; path, id, rotation and media type are
            // kept apart by the cache key instead. For example, 96x96 thumbnails of the same key
            // match even if their rotations differ.
            if (this.height == imageInfo.height && this.width == imageInfo.width && this.thumbnail == imageInfo.thumbnail) {
                return true;
            }
            return false;
        }

        // Constant so that equals alone decides a match.
        @Override
        public int hashCode() {
            return 1;
        }
    }

    /**
     * Placeholder set on a view while its task runs. It links the view to its current task, which
     * getThumbnailTask reads back, and holds the task only weakly.
     */
    private static class ThumbnailDrawable extends BitmapDrawable {
        private WeakReference<ThumbnailTask> taskReference;

        public ThumbnailDrawable(Resources resources, Bitmap bitmap, ThumbnailTask thumbnailTask) {
            super(resources, bitmap);
            this.taskReference = new WeakReference<>(thumbnailTask);
        }

        public ThumbnailTask getTask() {
            return this.taskReference.get();
        }
    }

    /**
     * Resolves one ImageInfo in the background to a Bitmap (thumbnails, which are also cached), a
     * file path String (full images, later handed to Glide) or null.
     */
    class ThumbnailTask extends AsyncTask<ImageInfo, Void, Object> {
        private Context context;
        private final WeakReference<ImageView> imageViewReference;
        private String imageKey;

        public ThumbnailTask(ImageView imageView, Context context) {
            this.imageViewReference = new WeakReference<>(imageView);
            this.context = context;
        }

        /**
         * Returns the view only while its drawable still points to this task. A newer loadImage
         * call or a cache hit replaces that drawable, so a stale task cannot overwrite a view that
         * has moved on.
         */
        private ImageView getAttachedImageView() {
            ImageView imageView = this.imageViewReference.get();
            if (this == LocalImageLoader.this.getThumbnailTask(imageView)) {
                return imageView;
            }
            return null;
        }

        // Returns a copy of the cached list for the key without the entry matching imageInfo.
        private List<ImageCacheEntry> getCacheListForUpdate(String key, ImageInfo imageInfo) {
            List<ImageCacheEntry> cached = thumbnailCache.get(key);
            if (cached != null) {
                List<ImageCacheEntry> list = new ArrayList<>(cached);
                Iterator<ImageCacheEntry> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ImageCacheEntry imageCacheEntry = iterator.next();
                    if (imageCacheEntry != null && imageCacheEntry.bitmap != null) {
                        ImageInfo cachedInfo = imageCacheEntry.imageInfo;
                        // Only the first matching entry is removed. Only the copy is changed,
                        // so the cached list stays as it is.
                        if (cachedInfo != null && imageInfo.equals(cachedInfo)) {
                            iterator.remove();
                            return list;
                        }
                    }
                }
                return list;
            }
            return new ArrayList<>();
        }

        @Override
        protected Object doInBackground(ImageInfo... imageInfos) {
            // Paths that return null here end up as a logged no-op in onPostExecute.
            if (imageInfos[0] == null) {
                LogHelper.LOG.error("LocalImageLoader", "doInBackground, params[0] is null!");
                return null;
            }
            ImageInfo imageInfo = imageInfos[0];
            this.imageKey = LocalImageLoader.this.getImageKey(imageInfo);
            if (TextUtils.isEmpty(this.imageKey)) {
                LogHelper.LOG.error("LocalImageLoader", "doInBackground, imageKey isEmpty");
                return null;
            }
            Object result;
            synchronized (LocalImageLoader.this.pauseLock) {
                // Wait while loading is paused.
                while (LocalImageLoader.this.paused && !isCancelled()) {
                    try {
                        LocalImageLoader.this.pauseLock.wait();
                    } catch (InterruptedException e) {
                        LogHelper.LOG.error("LocalImageLoader", "doInBackground, InterruptedException: " + e.toString());
                    }
                }
                result = null;
            }
            Bitmap bitmap = null;
            try {
                result = LocalImageLoader.this.getMediaThumbnail(this.context, imageInfo);
                if (result instanceof Bitmap) {
                    bitmap = (Bitmap) result;
                }
            } catch (OutOfMemoryError e) {
                LogHelper.LOG.error("LocalImageLoader", "doInBackground, OutOfMemoryError: ");
            } catch (Exception e) {
                LogHelper.LOG.error("LocalImageLoader", "doInBackground, Exception: " + e.toString());
            }
            if (bitmap != null) {
                // Drops the old entry equal to this request and appends the new one, so each key
                // keeps at most one bitmap per width, height and thumbnail combination. The list
                // is rebuilt and put again so the cache recomputes its size.
                List<ImageCacheEntry> list = getCacheListForUpdate(this.imageKey, imageInfo);
                ImageCacheEntry imageCacheEntry = new ImageCacheEntry();
                imageCacheEntry.bitmap = bitmap;
                imageCacheEntry.imageInfo = imageInfo;
                list.add(imageCacheEntry);
                thumbnailCache.put(this.imageKey, list);
                return bitmap;
            }
            // A non-null result here is the path String from getMediaThumbnail, which is not
            // cached.
            return result;
        }

        @Override
        protected void onCancelled() {
            // Wakes threads waiting on pauseLock so they recheck isCancelled; others that are
            // still paused go back to waiting.
            synchronized (LocalImageLoader.this.pauseLock) {
                super.onCancelled();
                LocalImageLoader.this.pauseLock.notifyAll();
            }
        }

        @Override
        protected void onPostExecute(Object obj) {
            try {
                // A cancelled task never touches the view, even if it produced a bitmap.
                if (isCancelled()) {
                    obj = null;
                }
                ImageView imageView = getAttachedImageView();
                if (obj == null || imageView == null) {
                    LogHelper.LOG.error("LocalImageLoader", "GetApkIconTask onPostExecute, result = " + obj + ", imageView = " + imageView);
                } else {
                    if (obj instanceof Bitmap) {
                        imageView.setImageBitmap((Bitmap) obj);
                    } else if (obj instanceof String) {
                        // Path results are loaded from the file by Glide rather than decoded here.
                        Glide.with(this.context).load(FileUtil.newFile((String) obj)).into(imageView);
                    }
                }
            } catch (Exception e) {
                LogHelper.LOG.error("LocalImageLoader", "GetApkIconTask onPostExecute error: ", e);
            }
        }
    }

    private LocalImageLoader() {
    }

    /**
     * Rotating by 0 or a null input returns the input unchanged. Otherwise the source is recycled,
     * so callers must use only the returned bitmap. For example, 90 degrees turns a 200x100 bitmap
     * into 100x200.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate((float) degrees);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        bitmap.recycle();
        return rotatedBitmap;
    }

    /**
     * Thumbnail requests need origId of 0 or more and return a bitmap. Other requests return a
     * path: the given one, or one looked up by origId. Every failure returns null.
     */
    private Object getMediaThumbnail(Context context, ImageInfo imageInfo) {
        Bitmap bitmap;
        if (imageInfo == null || (imageInfo.thumbnail && imageInfo.origId <= -1)) {
            LogHelper.LOG.error("LocalImageLoader", "getMediaThumbnail, imageInfo = " + imageInfo + ", origId < -1");
            return null;
        }
        int origId = imageInfo.origId;
        int width = imageInfo.width;
        int height = imageInfo.height;
        if (imageInfo.thumbnail) {
            if ("image".equals(imageInfo.mediaType)) {
                // Kind 1 is MediaStore's MINI_KIND thumbnail.
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), (long) origId, 1, null);
            } else {
                // A media type other than "image" or "video" yields no bitmap, so the method
                // returns null.
                bitmap = "video".equals(imageInfo.mediaType) ? MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), (long) origId, 1, null) : null;
            }
            if (bitmap != null) {
                // Option 2 is OPTIONS_RECYCLE_INPUT, so the MediaStore bitmap is recycled after
                // cropping and scaling to width by height.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, 2);
            }
            if (bitmap == null) {
                return bitmap;
            }
            bitmap = rotateBitmap(bitmap, imageInfo.getRotation());
            return bitmap;
        }
        String str = imageInfo.path;
        if (TextUtils.isEmpty(str)) {
            str = getImagePath(context, origId, imageInfo.mediaType);
        }
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        String message = "getImageThumbnail, not create thumbnail, imagePath = " + str + ", origId = " + origId;
        LogHelper.LOG.error("LocalImageLoader", message);
        return null;
    }

    /**
     * Queries the external image table, or the video table when mediaType is "video", for the row
     * whose _id equals origId and reads its _data column. It returns null when there is no row or
     * the query throws. The cursor is closed on each path, and other Throwables are rethrown after
     * closing.
     */
    private String getImagePath(Context context, int origId, String mediaType) {
        Cursor cursor = null;
        String imagePath = null;
        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {"_data"};
            String[] selectionArgs = {String.valueOf(origId)};
            if ("video".equals(mediaType)) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                projection = new String[]{"_data"};
            }
            cursor = context.getContentResolver().query(uri, projection, "_id=?", selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                imagePath = cursor.getString(cursor.getColumnIndex("_data"));
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception unused) {
                    LogHelper.LOG.warn("LocalImageLoader", "close cursor error");
                }
            }
        } catch (Exception e) {
            LogHelper.LOG.error("LocalImageLoader", "getImagePath, e: " + e);
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception unused) {
                    LogHelper.LOG.warn("LocalImageLoader", "close cursor error");
                }
            }
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception unused) {
                    LogHelper.LOG.warn("LocalImageLoader", "close cursor error");
                }
            }
            throw th;
        }
        return imagePath;
    }

    /**
     * Uses the path when set, otherwise the id as text: origId 42 with no path gives "42", and an
     * unset id gives "-1". Only a null imageInfo yields the empty key.
     */
    private String getImageKey(ImageInfo imageInfo) {
        String str = "";
        if (imageInfo == null) {
            return str;
        }
        String origIdKey = String.valueOf(imageInfo.origId);
        String path = imageInfo.path;
        return TextUtils.isEmpty(path) ? origIdKey : path;
    }

    private synchronized void addPendingTask(ImageView imageView, PendingTask pendingTask) {
        if (pendingTask != null) {
            this.pendingTasks.put(imageView, pendingTask);
        }
    }

    private synchronized void executeTask(ThumbnailTask thumbnailTask, ImageInfo imageInfo) {
        ensureExecutor();
        thumbnailTask.executeOnExecutor(this.executor, new ImageInfo[]{imageInfo});
    }

    /**
     * cancel(true) also interrupts the worker thread, which ends a pause wait in doInBackground.
     * The return value is true in every case.
     */
    private boolean cancelPreviousTask(ImageView imageView) {
        ThumbnailTask thumbnailTask = getThumbnailTask(imageView);
        if (thumbnailTask == null || thumbnailTask.isCancelled()) {
            return true;
        }
        thumbnailTask.cancel(true);
        return true;
    }

    /**
     * Returns null unless the view currently shows a ThumbnailDrawable; once its task has been
     * collected, the weak reference returns null as well.
     */
    private ThumbnailTask getThumbnailTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof ThumbnailDrawable) {
                return ((ThumbnailDrawable) drawable).getTask();
            }
        }
        return null;
    }

    /**
     * Lazily creates the single shared loader.
     */
    public static synchronized LocalImageLoader getInstance() {
        LocalImageLoader localImageLoader;
        synchronized (LocalImageLoader.class) {
            if (instance == null) {
                instance = new LocalImageLoader();
            }
            localImageLoader = instance;
        }
        return localImageLoader;
    }

    /**
     * Creates the pool on first use and again after shutdownExecutor or destroyCache, so loading
     * works after a destroy. Idle threads end after 5 seconds, and the queue is unbounded.
     */
    private void ensureExecutor() {
        if (this.executor == null || this.executor.isShutdown()) {
            this.executor = new ThreadPoolExecutor(0, 6, 5L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new LocalImageThreadFactory());
        }
    }

    private synchronized void resumePendingTasks() {
        // Runs every queued load in the order the map iterates. The queue is cleared before the
        // tasks start, so a task is never started twice.
        ExtendedArrayMap<ImageView, PendingTask> pendingCopy = new ExtendedArrayMap<>(this.pendingTasks);
        this.pendingTasks.clear();
        ensureExecutor();
        for (Map.Entry<ImageView, PendingTask> entry : pendingCopy.entrySet()) {
            PendingTask pendingTask = entry.getValue();
            pendingTask.task.executeOnExecutor(this.executor, new ImageInfo[]{pendingTask.imageInfo});
        }
    }

    public synchronized void clearPendingLoads() {
        this.pendingTasks.clear();
    }

    private synchronized void shutdownExecutor() {
        if (this.executor != null) {
            this.executor.shutdown();
            this.executor = null;
        }
    }

    /**
     * Must get a view, since both the cache hit and the placeholder are set on it directly.
     */
    public void loadImage(Context context, ImageView imageView, ImageInfo imageInfo) {
        if (imageInfo == null) {
            LogHelper.LOG.error("LocalImageLoader", "asynLoadLocalImage, imageInfo == null");
            return;
        }
        String imageKey = getImageKey(imageInfo);
        if (TextUtils.isEmpty(imageKey)) {
            StringBuilder sb = new StringBuilder();
            sb.append("asynLoadLocalImage, imageKey == ");
            sb.append(imageKey);
            LogHelper.LOG.error("LocalImageLoader", sb.toString());
            return;
        }
        Bitmap bitmap = null;
        LruCache<String, List<ImageCacheEntry>> lruCache = thumbnailCache;
        if (lruCache != null) {
            List<ImageCacheEntry> list = lruCache.get(imageKey);
            if (!ListUtils.isListEmpty(list)) {
                Iterator<ImageCacheEntry> it = list.iterator();
                while (true) {
                    if (it.hasNext()) {
                        ImageCacheEntry imageCacheEntry = it.next();
                        // The first cached entry whose width, height and thumbnail flag equal the
                        // request is used.
                        if (imageCacheEntry != null && imageCacheEntry.bitmap != null && imageCacheEntry.imageInfo != null && imageInfo.equals(imageCacheEntry.imageInfo)) {
                            bitmap = imageCacheEntry.bitmap;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // Cancelling first and then installing the new placeholder makes the new task the only one
        // getAttachedImageView accepts for this view.
        cancelPreviousTask(imageView);
        ThumbnailTask thumbnailTask = new ThumbnailTask(imageView, context);
        imageView.setImageDrawable(new ThumbnailDrawable(context.getResources(), null, thumbnailTask));
        // Holding pauseLock here keeps a concurrent setPaused(false) from emptying the queue
        // between the paused check and the enqueue, which would strand the task.
        synchronized (this.pauseLock) {
            if (this.paused) {
                PendingTask pendingTask = new PendingTask();
                pendingTask.task = thumbnailTask;
                pendingTask.imageInfo = imageInfo;
                addPendingTask(imageView, pendingTask);
            } else {
                executeTask(thumbnailTask, imageInfo);
            }
        }
    }

    /**
     * Pausing only sets the flag: tasks already running stop at their wait, and new loads are
     * queued. Resuming runs the queue and wakes the waiting tasks.
     */
    public void setPaused(boolean paused) {
        synchronized (this.pauseLock) {
            this.paused = paused;
            if (!this.paused) {
                resumePendingTasks();
                this.pauseLock.notifyAll();
            }
        }
    }

    /**
     * Queued loads are dropped, and tasks already running still finish and may cache results
     * again. The executor is rebuilt by the next load.
     */
    public void destroyCache() {
        try {
            LogHelper.LOG.debug("LocalImageLoader", "thumbnail destroyCache");
            clearPendingLoads();
            thumbnailCache.evictAll();
            shutdownExecutor();
        } catch (Exception e) {
            LogHelper.LOG.error("LocalImageLoader", "destroy error", e);
        }
    }
}
