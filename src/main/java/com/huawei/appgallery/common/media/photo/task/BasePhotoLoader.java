/*
 * Shows photos in ImageViews. It serves a drawable from an optional ImageCache when the cache has
 * one; otherwise it loads the bitmap on a shared four-thread pool through the subclass's
 * loadBitmap. displayPhoto puts a LoadingDrawable on the view that weakly points to the task it
 * starts. Before drawing, the task checks that the view still carries that same task, so a view
 * reused for another photo drops stale results. Loaded drawables go into the cache, and a failed
 * load shows the default picture centred on the album background color. Until setImageCache and
 * setDefaultBitmap are called, nothing is cached and the placeholder wraps a null bitmap.
 */
package com.huawei.appgallery.common.media.photo.task;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.huawei.appgallery.common.media.photo.bean.PhotoItem;
import com.huawei.appgallery.common.media.photo.util.ImageCache;
import com.huawei.appgallery.quicknotekit.ColorResources5;
import com.huawei.appgallery.quicknotekit.Drawable2;
import com.huawei.appgallery.quicknotekit.SnsExceptionHandler;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图片加载
 */
public abstract class BasePhotoLoader {
    /**
     * Placeholder bitmap shown while a load runs. It stays null if setDefaultBitmap is never
     * called or if its decode ran out of memory.
     */
    private Bitmap defaultBitmap;

    private ImageCache imageCache;

    /**
     * 默认图片资源
     */
    private static final int DEFAULT_PIC_RES = Drawable2.media_default_pic;

    /**
     * Names pool threads Media-PhotoWorker-1, Media-PhotoWorker-2 and so on, counting from 1, and
     * gives each one an SnsExceptionHandler for uncaught exceptions.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "Media-PhotoWorker-"
                    + threadCount.getAndIncrement());
            thread.setUncaughtExceptionHandler(new SnsExceptionHandler());
            return thread;
        }
    };

    /**
     * 加载图片的线程采用固定4个线程的线程池
     */
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(4, THREAD_FACTORY);

    protected Context context;

    /**
     * @param context Context
     */
    protected BasePhotoLoader(Context context) {
        this.context = context;
    }

    /**
     * 异步加载任务.
     */
    private class ImageLoadTask extends AsyncTask<PhotoItem, Void, Drawable> {

        private PhotoItem photo = null;

        /**
         * Weak, so a pending task does not keep the view alive; once the reference is cleared, the
         * task treats itself as detached.
         */
        private final WeakReference<ImageView> imageViewRef;

        public ImageLoadTask(ImageView imageView) {
            imageViewRef = new WeakReference<ImageView>(imageView);
        }

        /**
         * Returns the view only while the view's current drawable is a LoadingDrawable pointing at
         * this very task. Once a newer load or a cached image replaces that drawable, or the view
         * is gone, it returns null and the result is discarded.
         */
        private ImageView getAttachedView() {
            ImageView imageView = imageViewRef.get();
            ImageLoadTask task = getTaskFromView(imageView);
            if (this == task) {
                return imageView;
            }
            return null;
        }

        @Override
        protected Drawable doInBackground(PhotoItem... params) {
            photo = params[0];
            String key = photo.getCacheKey(); // 缓存的key
            Bitmap bitmap = null;

            // Skipping the load when cancelled or detached avoids decoding a bitmap that would
            // never be shown.
            if (isCancelled() || getAttachedView() == null) {
                bitmap = null;
            } else {
                bitmap = loadBitmap(photo);
            }

            if (bitmap == null) {
                return null;
            }

            // Only successful loads are cached under the photo's key, so a failed photo is loaded
            // again on the next displayPhoto call.
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            if (imageCache != null) {
                imageCache.putDrawable(key, drawable);
            }

            return drawable;
        }

        @Override
        protected void onCancelled(Drawable drawable) {
            super.onCancelled(drawable);
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            if (isCancelled()) {
                drawable = null;
            }
            ImageView imageView = getAttachedView();
            if (null == imageView) {
                return;
            }

            // A null drawable here means the load failed, was skipped or was cancelled. The view
            // then shows the default picture, centred, over the album list background color.
            if (drawable == null) {
                setViewDrawable(imageView, context.getResources().getDrawable(DEFAULT_PIC_RES));
                imageView.setBackgroundColor(context.getResources().getColor(
                        ColorResources5.media_album_list_bg));
                imageView.setScaleType(ScaleType.CENTER);
            } else {
                setViewDrawable(imageView, drawable);
                // Only checked items get the long-image crop applied.
                if (photo.isChecked()) {
                    applyScaleType(imageView, drawable);
                }
            }
        }
    }

    /**
     * The link from view to task lives only in the view's drawable. A null view, any other
     * drawable type, or a task that has already been collected all give null.
     */
    private ImageLoadTask getTaskFromView(ImageView imageView) {
        if (null == imageView) {
            return null;
        }

        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof LoadingDrawable) {
            LoadingDrawable loadedDrawable = (LoadingDrawable) drawable;
            return loadedDrawable.getTask();
        }

        return null;
    }

    private void setViewDrawable(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /**
     * 取消上一个未完成的加载任务.
     * @param photo photo
     * @param imageView image view
     * @return 结果
     */
    private boolean cancelPreviousLoad(PhotoItem photo, ImageView imageView) {
        // Returns false when a task for an equal photo (same photoId and thumbnail flag) is still
        // pending, so no duplicate load starts. Otherwise it cancels the other task, interrupting
        // its thread, and returns true.
        ImageLoadTask task = getTaskFromView(imageView);

        if (task == null) {
            return true;
        } else {
            PhotoItem currentPhoto = task.photo;
            if (currentPhoto == null || !currentPhoto.equals(photo)) {
                // A null photo means the old task's doInBackground has not run yet, so that task
                // is cancelled even if it was started for the same photo.
                task.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    private void applyScaleType(ImageView imageView, Drawable drawable) {
        // 如果是长图，自动切换为centerCrop
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Example: a 1080x2400 drawable gives 2400/1080 ≈ 2.22; with a screen aspect ratio of 2.0
        // the difference of 0.22 exceeds 0.02, so the view switches to CENTER_CROP. Drawables no
        // taller than they are wide, or only slightly taller than the screen ratio, keep their
        // scale type.
        if (height > width && height * 1.0f / width
                - PhotoSizeConfig.getInstance().getAspectRatio() > 0.02) {
            imageView.setScaleType(ScaleType.CENTER_CROP);
        }
    }

    /**
     * 图片加载处理.
     * @param photo 要加载的图片
     * @return Bitmap
     */
    protected abstract Bitmap loadBitmap(PhotoItem photo);

    public void setDefaultBitmap(int id) {
        try {
            // An OutOfMemoryError is only logged and leaves the previous placeholder in place.
            defaultBitmap = BitmapFactory.decodeResource(context.getResources(), id);
        } catch (OutOfMemoryError e) {
            Log.w("PhotoWorker", "decodeResource OutOfMemoryError");
        }
    }

    /**
     * 异步加载图片
     *
     * @param imageView 绑定显示
     * @param photo 待加载图片
     */
    public void displayPhoto (ImageView imageView, PhotoItem photo) {
        if (photo == null) {
            return;
        }

        String key = photo.getCacheKey(); // 缓存的key
        Drawable drawable = null;

        // Without a cache, every call starts a new load.
        if (imageCache != null) {
            drawable = imageCache.getDrawable(key);
        }

        // A cache hit is shown at once and no task is started. Any task still pending for this
        // view loses its LoadingDrawable here, so it discards its result.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            // 如果是长图，自动切换为centerCrop
            if (photo.isChecked()) {
                applyScaleType(imageView, drawable);
            }
        } else {
            // When an equal photo is already loading into this view, nothing more is done.
            // Otherwise the placeholder goes on the view before execution, so the new task finds
            // itself attached when it starts.
            if (cancelPreviousLoad(photo, imageView)) {
                ImageLoadTask loadTask = new ImageLoadTask(imageView);
                setViewDrawable(
                        imageView,
                        new LoadingDrawable(context.getResources(), defaultBitmap, loadTask));

                loadTask.executeOnExecutor(EXECUTOR, photo);
            } // end of cancelPreviousLoad
        } // end of drawable == null
    }

    /**
     * 设置缓存.
     * @param cache 缓存
     */
    public void setImageCache(ImageCache cache) {
        imageCache = cache;
    }

    /**
     * 加载未完成时的默认drawable，并标识加载的task的引用
     */
    public static class LoadingDrawable extends BitmapDrawable {

        /**
         * task引用
         */
        private final WeakReference<ImageLoadTask> taskRef;

        /**
         * @param res Resources
         * @param bitmap Bitmap
         * @param imgLoadTask Task
         */
        public LoadingDrawable(Resources res, Bitmap bitmap, ImageLoadTask imgLoadTask) {
            super(res, bitmap);
            // Weak, so the view's drawable does not hold the task; getTask returns null once the
            // task is collected.
            taskRef = new WeakReference<ImageLoadTask>(imgLoadTask);
        }

        public ImageLoadTask getTask() {
            return taskRef.get();
        }
    }

}
