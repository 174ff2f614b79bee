/*
 * Loads bitmaps into ImageViews asynchronously and leaves the decoding to a subclass's
 * decodeBitmap. loadBitmap shows a cached drawable at once. Otherwise it cancels any different
 * load still bound to the view, shows an AsyncDrawable carrying the loading bitmap and a weak link
 * to a new BitmapWorkerTask, and runs that task on a shared pool. The task decodes and caches in
 * the background, and it applies the result only if the view's drawable still points at that same
 * task, so a reused view does not show another photo's result.
 */
package com.huawei.sns.ui.photo;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.appgallery.quicknotekit.SnsExceptionHandler;
import com.huawei.sns.logic.chat.media.util.BitmapDecoder;
import com.huawei.sns.storage.cache.ImageCache;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class PhotoWorker {

    /**
     * Numbers the pool threads from 1 and gives each one SnsExceptionHandler for uncaught errors.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable,
                    "Sns-PhotoWorker-" + threadNumber.getAndIncrement());
            thread.setUncaughtExceptionHandler(new SnsExceptionHandler());
            return thread;
        }
    };

    /**
     * Static, so at most four decodes run at once across all PhotoWorker instances.
     */
    private static final Executor EXECUTOR = Executors
            .newFixedThreadPool(4, THREAD_FACTORY);

    private static final int placeholderResId;

    static {
        // Drawable shown when decoding yields nothing.
        placeholderResId = DrawableResources7.sns_pic_overdue_icon;
    }

    private ImageCache imageCache;

    private Bitmap loadingBitmap;

    protected Context context;

    /**
     * Called on a pool thread; returning null makes the view show the placeholder icon.
     */
    protected abstract Bitmap decodeBitmap(PhotoCacheKey data);

    protected PhotoWorker(Context context) {
        this.context = context;
    }

    public void clearCache() {
        if (imageCache != null) imageCache.clearMemCache();
    }

    // Set placeholder bitmap that shows when the the background thread is
    // running.
    public void setLoadingBitmap(int resId) {
        try {
            // An out-of-memory failure is logged and leaves loadingBitmap as it was.
            loadingBitmap = BitmapDecoder.decodeResource(resId);
        } catch (OutOfMemoryError error) {
            HwsnsLogger.warn("PhotoWorker", "decodeResource OutOfMemoryError");
        }
    }

    public void loadBitmap(ImageView imageView, PhotoCacheKey cacheKey) {
        if (cacheKey == null) return;
        Drawable value = null;

        if (imageCache != null) value = imageCache.getDrawable(cacheKey.buildCacheKey());
        if (value != null) { // Bitmap found in cache
            imageView.setImageDrawable(value);
            if (cacheKey.isSelected()) {
                adjustScaleType(imageView, value);
            }
        } else if (cancelPotentialWork(cacheKey, imageView)) {
            // The AsyncDrawable is set on the view before the task starts, so the attachment check
            // in doInBackground already finds the task.
            final BitmapWorkerTask task = new BitmapWorkerTask(imageView);
            final AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), loadingBitmap, task);
            imageView.setImageDrawable(asyncDrawable);
            task.executeOnExecutor(EXECUTOR, cacheKey);
        }
    }

    public void setImageCache(ImageCache cache) {
        this.imageCache = cache;
    }

    private class BitmapWorkerTask extends AsyncTask<PhotoCacheKey, Void, Drawable> {
        /**
         * Weak, so a pending task does not keep a discarded view alive.
         */
        private final WeakReference<ImageView> imageViewReference;
        /**
         * Set only once doInBackground starts; until then cancelPotentialWork sees null and
         * cancels the task.
         */
        private PhotoCacheKey data = null;

        public BitmapWorkerTask(ImageView imageView) {
            imageViewReference = new WeakReference<ImageView>(imageView);
        }

        /**
         * Returns null when the view is gone, or when it now shows a drawable that belongs to
         * another task because it was reused for another photo.
         */
        private ImageView getAttachedImageView() {
            if (this != getBitmapWorkerTask(imageViewReference.get())) {
                return null;
            }
            return imageViewReference.get();
        }

        @Override
        protected Drawable doInBackground(PhotoCacheKey... params) {
            data = params[0];
            String cacheKey = data.buildCacheKey();

            Bitmap bitmap = null;
            // A cancelled or detached task skips the decode. The cache is filled here on the pool
            // thread, so a later request is served from the cache even if this view has moved on.
            if (!isCancelled() && getAttachedImageView() != null) {
                bitmap = decodeBitmap(data);
            }
            if (bitmap == null) return null;
            BitmapDrawable value = new BitmapDrawable(context.getResources(), bitmap);
            if (imageCache != null) {
                imageCache.putDrawable(cacheKey, value);
            }
            return value;
        }

        @Override
        protected void onCancelled(Drawable value) {
            super.onCancelled(value);
        }

        @Override
        protected void onPostExecute(Drawable value) {

            if (isCancelled()) {
                value = null;
            }
            ImageView imageView = getAttachedImageView();
            if (imageView == null) {
                return;
            }
            // On failure the overdue icon is centred over the album list background colour.
            if (value == null) {
                applyDrawable(imageView, context.getResources().getDrawable(placeholderResId));
                imageView.setBackgroundColor(context.getResources().getColor(ColorRes3.sns_album_list_bg));
                imageView.setScaleType(ScaleType.CENTER);
            } else {
                applyDrawable(imageView, value);
                // Only selected (original) loads adjust the scale type, the same as on the
                // cache-hit path in loadBitmap.
                if (data.isSelected()) {
                    adjustScaleType(imageView, value);
                }
            }
        }

    }

    /**
     * For portrait images, picks CENTER_CROP when the height-to-width ratio exceeds the screen
     * ratio by more than 0.02; otherwise the scale type is left as it is. Example: a 1080 by 2400
     * image has ratio 2.22, and against a screen ratio of 1.94 the gap of 0.28 gives CENTER_CROP.
     * A zero width returns early, before the division.
     */
    private void adjustScaleType(ImageView imageView, Drawable value) {
        // 调整预览图的scaleType
        int width = value.getIntrinsicWidth();
        int height = value.getIntrinsicHeight();
        if (width == 0) return;
        if (height > width) {
            float picRatio = 1.0f * height / width;
            float aspectDiff = picRatio - PhotoDisplay.getScreenAspectRatio();
            if (aspectDiff > 0.020) {
                imageView.setScaleType(ScaleType.CENTER_CROP);
            }
        }
    }

    private void applyDrawable(ImageView imageView, Drawable value) {
        imageView.setImageDrawable(value);
    }

    /**
     * Sits in the view while loading: it draws the loading bitmap and holds the task weakly, which
     * is how a view is linked back to its task.
     */
    public static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<BitmapWorkerTask> taskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            taskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return taskReference.get();
        }
    }

    /**
     * Returns null for a null view, a drawable that is not an AsyncDrawable, or a task already
     * collected.
     */
    private BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * Returns false only when the view's task is already loading an equal key (same photoId and
     * thumbnail flag). Any other task is cancelled and true is returned.
     */
    private boolean cancelPotentialWork(PhotoCacheKey cacheKey, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask == null) return true;
        final PhotoCacheKey bitmapData = bitmapWorkerTask.data;
        // If bitmapData is not yet set or it differs from the new data
        if (bitmapData == null || !bitmapData.equals(cacheKey)) {
            // cancel(true) may interrupt a running decode; the caller then replaces the old
            // AsyncDrawable with the new task's.
            bitmapWorkerTask.cancel(true);
        } else {
            // The same work is already in progress
            return false;
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled
        return true;
    }

}
