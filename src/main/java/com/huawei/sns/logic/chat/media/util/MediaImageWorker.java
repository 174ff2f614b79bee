/*
 * Loads images into ImageViews off the main thread, with an optional drawable cache in front.
 * loadImage first tries the cache under the request's variant name and shows a hit at once. On a
 * miss, it shows a cached small or original variant as a placeholder, binds a new BitmapWorkerTask
 * to the view through an AsyncDrawable, and runs the task on a shared two-thread pool. The task
 * calls the subclass's processBitmap and caches the result. It hands the result to the registered
 * image callback only if the view is still bound to that task, so a reused view does not show a
 * stale image. Without setImageCache, nothing is read from or written to a cache.
 */
package com.huawei.sns.logic.chat.media.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.quicknotekit.SnsExceptionHandler;
import com.huawei.sns.logic.callback.AvatarImageCallback;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.storage.cache.ImageCache;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class MediaImageWorker {
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // Numbers threads from 1 so each worker's name is distinct.
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "Sns-MediaImageWorker-"
                + threadNumber.getAndIncrement());
            thread.setUncaughtExceptionHandler(new SnsExceptionHandler());
            return thread;
        }
    };

    /**
     * Static, so every worker instance shares these two threads and at most two decodes run at
     * once.
     */
    private static final Executor executor = Executors.newFixedThreadPool(2, threadFactory);

    private Context context;
    private ImageCache imageCache;

    protected MediaImageWorker(Context context) {
        this.context = context;
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable != null) {
            // Any drawable that is not a BitmapDrawable is rendered through the quicknotekit
            // BitmapDecoder's drawableToBitmap.
            return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap()
                : BitmapDecoder.drawableToBitmap(drawable);
        } else {
            return null;
        }
    }

    private BitmapWorkerTask getAttachedTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            // A view points to its task only while its drawable is an AsyncDrawable placed by
            // loadImage. The weak reference can also yield null once the task has been collected.
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getTask();
            }
        }

        return null;
    }

    private void applyDrawable(final ImageView imageView, Drawable result) {
        // The drawable is not set on the view here. If no callback is registered, the view keeps
        // what it shows, such as the placeholder.
        final AvatarImageCallback iImageManagerCallback = CallbackRegistry.getInstance().getImageCallback();
        if (iImageManagerCallback != null) {
            iImageManagerCallback.setImageDrawable(imageView, result, context);
        } else {
            HwsnsLogger.error("MediaImageWorker", "iImageManagerCallback is null, setImageDrawable fail.");
        }
    }

    private boolean cancelPotentialWork(ImageRequest request, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getAttachedTask(imageView);

        if (bitmapWorkerTask != null) {
            final ImageRequest src = bitmapWorkerTask.request;
            // The task's request is set only when doInBackground starts, so a task that is still
            // queued has a null request and is cancelled even for the same source.
            if (src != null && src.equals(request)) {
                // Returning false skips a new load, because the same source, as
                // ImageRequest.equals compares it, is already being fetched for this view.
                return false;
            } else {
                bitmapWorkerTask.cancel(true);
            }
        }
        return true;
    }

    protected abstract Bitmap processBitmap(ImageRequest data);

    public void loadImage(ImageView imageView, ImageRequest request) {
        if (request == null) {
            return;
        }

        Drawable drawable = null;
        if (imageCache != null) {
            drawable = imageCache.getDrawable(request.getVariantName());
        }

        if (drawable != null) {
            applyDrawable(imageView, drawable);
        } else {
            if (imageCache != null) {
                // The small variant key is tried before the original. Either hit serves only as a
                // placeholder, and the full load still runs.
                drawable = imageCache.getDrawable(request.getVariantKey(true));
                if (drawable == null) {
                    drawable = imageCache.getDrawable(request.getVariantKey(false));
                }
            }

            if (cancelPotentialWork(request, imageView)) {
                final BitmapWorkerTask task = new BitmapWorkerTask(imageView);
                // A null placeholder still gets an AsyncDrawable, because that drawable is what
                // links the view to its task.
                final Bitmap bitmap = toBitmap(drawable);
                final AsyncDrawable asyncDrawable =
                    new AsyncDrawable(context.getResources(), bitmap, task);
                imageView.setImageDrawable(asyncDrawable);
                task.executeOnExecutor(executor, request);
            }
        }
    }

    public void setImageCache(ImageCache cacheCallback) {
        this.imageCache = cacheCallback;
    }

    public void cacheBitmap(String filePath, Bitmap bitmap) {
        if (bitmap != null && filePath != null) {
            int height = ParamManager.getInstance().getBarHeight();
            // Center-crops to a square whose side is the bar height, then caches it with the given
            // path as the key.
            Bitmap cropBitmap = ThumbnailUtils.extractThumbnail(bitmap, height, height);
            final BitmapDrawable drawable =
                new BitmapDrawable(context.getResources(), cropBitmap);
            if (imageCache != null) {
                imageCache.putDrawable(filePath, drawable);
            }
        }
    }

    private class BitmapWorkerTask extends AsyncTask<ImageRequest, Void, Drawable> {
        private final WeakReference<ImageView> imageViewReference;
        private ImageRequest request;

        public BitmapWorkerTask(ImageView imageView) {
            imageViewReference = new WeakReference<>(imageView);
        }

        private ImageView getAttachedImageView() {
            final ImageView imageView = imageViewReference.get();
            final BitmapWorkerTask bitmapWorkerTask = getAttachedTask(imageView);

            if (this == bitmapWorkerTask) {
                return imageView;
            }
            return null;
        }

        @Override
        protected Drawable doInBackground(ImageRequest... params) {
            // Stored here so cancelPotentialWork can compare against it. The key comes from the
            // same getVariantName that loadImage looks up first.
            request = params[0];
            String keyName = request.getVariantName();
            Bitmap bitmap = null;
            // Skips the decode when the task was cancelled, or when the view has since been given
            // another task or has been collected.
            if (!isCancelled() && getAttachedImageView() != null) {
                bitmap = processBitmap(request);
            }

            Drawable drawable = null;
            // Only a non-null bitmap becomes a drawable. Otherwise onPostExecute receives null.
            if (bitmap != null && request.isCacheable()) {
                drawable = new BitmapDrawable(context.getResources(), bitmap);

                if (imageCache != null) {
                    imageCache.putDrawable(keyName, drawable);
                }
            }

            return drawable;
        }

        @Override
        protected void onCancelled(Drawable drawable) {
            super.onCancelled(drawable);
        }

        @Override
        protected void onPostExecute(Drawable value) {
            // A cancelled task passes null, and the result is applied only if the view still
            // points to this task.
            if (isCancelled()) {
                value = null;
            }

            final ImageView imageView = getAttachedImageView();
            if (imageView != null) {
                applyDrawable(imageView, value);
            }
        }
    }

    public static class AsyncDrawable extends BitmapDrawable {
        /**
         * Weak, so the drawable held by the view does not keep a finished or cancelled task
         * reachable.
         */
        private final WeakReference<BitmapWorkerTask> taskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            taskReference = new WeakReference<>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getTask() {
            return taskReference.get();
        }
    }
}
