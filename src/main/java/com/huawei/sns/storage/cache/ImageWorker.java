/*
 * Abstract image loader that serves drawables and bitmaps from an injected memory cache and falls
 * back to background tasks on fixed thread pools. loadImage checks the cache, then for
 * PhotoImageData tries fetchBitmap on the calling thread, then cancels any different pending task
 * on the view and starts a task chosen by request type. ImageLoadTask tries fetchBitmap, then
 * decodeFromDisk, caches the result and binds it only if the view still points at that task.
 * DownloadCacheTask serves avatars and tags the view with the request URL before a network
 * download, whose result is bound only if the tag still matches.
 */
package com.huawei.sns.storage.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.CacheFileUtil;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.ReleaseConfig;
import com.huawei.appgallery.quicknotekit.SnsExceptionHandler;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Abstract image fetcher with a memory cache.
 *
 */

public abstract class ImageWorker {
    /**
     * One factory feeds all three pools, so the counter numbers threads across pools; each thread
     * gets an SnsExceptionHandler for uncaught exceptions.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {

        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            Thread t = new Thread(runnable, "Sns-ImageWorker-" + counter.getAndIncrement());
            t.setUncaughtExceptionHandler(new SnsExceptionHandler());
            return t;
        }
    };

    public static final Executor SINGLE_EXECUTOR = Executors.newFixedThreadPool(1,
            THREAD_FACTORY);

    /**
     * Runs DownloadCacheTask, so at most two avatar cache lookups run at once.
     */
    public static final Executor DUAL_EXECUTOR = Executors.newFixedThreadPool(2,
            THREAD_FACTORY);

    /**
     * Runs every ImageLoadTask started by startTask, up to three at once.
     */
    public static final Executor TRIPLE_EXECUTOR = Executors.newFixedThreadPool(3,
            THREAD_FACTORY);

    /**
     * Supplies Resources for new drawables and is handed to every task.
     */
    protected Context Context;

    /**
     * Null until setMemoryCache is called; every method copies it to a local and skips caching
     * when it is null.
     */
    private ImageCache memoryCache;

    /**
     * Placeholder shown while tasks run; it may be null if never set.
     */
    private  Bitmap loadingBitmap;

    protected ImageWorker(Context context) {
        this.Context = context;
    }
    public static Drawable createDrawable(Bitmap bitmap, Context context) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * The key depends on the request type: HD user requests use getSizedUrl, other user requests
     * getUrl5, ImageCacheKey its image URL, and anything else the url field. loadImage derives its
     * key the same way, so both must change together.
     */
    private Drawable getCachedDrawable(ImageRequest data) {
        Drawable drawable = null;
        ImageCache memoryCache = this.memoryCache;
        if (memoryCache != null) {
            String imageUrl;

            if (data instanceof UserImageRequest) {
                UserImageRequest userImageRequest = (UserImageRequest) data;
                imageUrl = userImageRequest.isHd() ? userImageRequest.getSizedUrl() : userImageRequest.getUrl5();
            } else if (data instanceof ImageCacheKey) {
                imageUrl = ((ImageCacheKey) data).getImageUrl();
            } else {
                imageUrl = data.url;
            }
            drawable = memoryCache.getDrawable(imageUrl);
        }
        return drawable;
    }



    private void  setImageDrawableSafe(ImageView imageView, Drawable drawable) {
        if (imageView != null) {
            // ImageView skips a drawable identical to its current one; clearing first makes the
            // following call apply the drawable in every case.
            imageView.setImageDrawable(null);
            imageView.setImageDrawable(drawable);
        }
    }
    /**
     * Returns false, leaving the task running, when the view's current task already holds an equal
     * request. A different request is cancelled with interruption and true is returned, and so is
     * a task whose data is still null because doInBackground has not begun. True is also returned
     * when the view has no task.
     */
    public static boolean cancelPotentialWork(ImageRequest data, ImageView imageView) {
        ImageLoadTask bitmapWorkerTask = ImageUrlHelper.getWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            ImageRequest bitmapData = bitmapWorkerTask.data;
            if (bitmapData == null || !bitmapData.equals(data)) {
                bitmapWorkerTask.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }
    /**
     * The branches are tested in order, so a UserImageRequest never reaches the storage-permission
     * check. Every branch except the first dereferences imageView, so callers must pass a non-null
     * view.
     */
    private void startTask(ImageRequest data, ImageView imageView){
        if (data instanceof UserImageRequest) {
            // No TaskDrawable is installed for this task; its placeholder is handled in
            // onPreExecute instead.
            new DownloadCacheTask(this, Context, imageView).executeOnExecutor(DUAL_EXECUTOR,
                    (UserImageRequest) data);
        } else if (data instanceof PhotoImageData) {
            final ImageLoadTask task = new ImageLoadTask(imageView, this, Context);
            // The TaskDrawable is installed before execute, linking the view to the task so
            // getAttachedImageView can match it; for photos the request's own bitmap is the
            // placeholder.
            imageView.setImageDrawable(
                    new TaskDrawable(
                            Context.getResources(),
                            ((PhotoImageData) data).getBitmap(), task));
            task.executeOnExecutor(TRIPLE_EXECUTOR, data);

        } else if (!TextUtils.isEmpty(data.getCacheDir())
                && data.getCacheDir().startsWith(CacheFileUtil.getExternalCacheDirPath())) {
            final ImageLoadTask task = new ImageLoadTask(imageView, this, Context);
            imageView.setImageDrawable(new TaskDrawable(Context.getResources(), getLoadingBitmap(), task));
            task.executeOnExecutor(TRIPLE_EXECUTOR, data);
        } else {
            boolean isPermission = StoragePermissionChecker.getInstance()
                    .checkStoragePermission(AppContext2.getAppContext());
            // Without storage permission nothing is started and the view is left unchanged; the
            // URL is logged only in non-release builds.
            if (isPermission) {
                final ImageLoadTask task = new ImageLoadTask(imageView, this, Context);
                imageView.setImageDrawable(new TaskDrawable(Context.getResources(), getLoadingBitmap(), task));
                task.executeOnExecutor(TRIPLE_EXECUTOR, data);
            } else {
                boolean isRel = ReleaseConfig.isReleaseBuild();
                if (!isRel) {
                    HwsnsLogger.warn("ImageWorker", "don't have Permission url is "
                            + data.getUrl());
                }
            }
        }
    }

    public Drawable loadDrawable(ImageRequest data, boolean isAsyncDownload) {
        if (data == null) {
            return null;
        }

        // A memory hit returns immediately; a miss goes to ImageWorkerHelper with the same async
        // flag.
        Drawable drawable = getCachedDrawable(data);
        if (drawable != null) {
            return drawable;
        }
        return ImageWorkerHelper.loadDrawable(data, isAsyncDownload, this, Context);

    }

    public Drawable getDrawableFromMemory(String imageUrl) {
        Drawable drawable = null;
        // A null URL returns null without touching the cache.
        if (imageUrl == null) {
            return null;
        }
        ImageCache memoryCache = this.memoryCache;
        if (memoryCache != null) {
            drawable = memoryCache.getDrawable(imageUrl);
        }
        return drawable;
    }

    public Drawable createAndCacheDrawable(String imageUrl, Bitmap bitmap) {
        Drawable drawable = null;
        if (bitmap != null && imageUrl != null) {
            // The drawable is returned even when no memory cache is set, just without being
            // stored.
            drawable = new BitmapDrawable(Context.getResources(), bitmap);
            ImageCache memoryCache = this.memoryCache;
            if (memoryCache != null) {
                memoryCache.putDrawable(imageUrl, drawable);
            }
        }
        return drawable;
    }

    public ImageCache getMemoryCache() {
        return memoryCache;
    }

    public void setLoadingBitmap(Bitmap loadingBitmap) {
        this.loadingBitmap = loadingBitmap;
    }

    public void setMemoryCache(ImageCache memoryCache) {
        this.memoryCache = memoryCache;
    }


    /**
     * Precondition: imageView must be non-null whenever a drawable is found or a task is started.
     */
    public void loadImage(ImageRequest data, ImageView imageView) {
        if (data == null) {
            return;
        }

        Drawable drawable = null;
        ImageCache memoryCache = this.memoryCache;
        if (memoryCache != null) {
            String url = null;
            if (data instanceof UserImageRequest) {
                UserImageRequest userImageRequest = (UserImageRequest) data;
                url = userImageRequest.isHd() ? userImageRequest.getSizedUrl() : userImageRequest.getUrl5();
            } else if (data instanceof ImageCacheKey) {
                url = ((ImageCacheKey) data).getImageUrl();
            } else {
                url = data.url;
            }
            drawable = memoryCache.getDrawable(url);
        }

        if (drawable == null) {
            // Only photo requests get this synchronous fetchBitmap attempt on the calling thread;
            // its result is shown but not put in the memory cache.
            if (data instanceof PhotoImageData) {
                Bitmap bitmap = fetchBitmap((PhotoImageData) data);
                if (bitmap != null) {
                    drawable = new BitmapDrawable(Context.getResources(), bitmap);
                }
            }
        }

        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            // Marks the avatar as loaded and sends the same empty message the tasks send after a
            // successful bind.
            if (data instanceof UserAvatarData) {
                ((UserAvatarData)data).setLoaded(true);
                HandlerRegistry.sendEmptyMessage(11, 1003);
            }
        } else if (cancelPotentialWork(data, imageView)) {
            startTask(data, imageView);
        }
    }

    public void cacheDrawable(String key, Drawable drawable) {
        if (drawable != null && key != null) {
            ImageCache memoryCache = this.memoryCache;
            if (memoryCache != null) {
                memoryCache.putDrawable(key, drawable);
            }
        }
    }

    protected abstract void writeCache(String src, String path);

    /**
     * The first source tried by ImageLoadTask, and by loadImage for photos.
     */
    protected abstract Bitmap fetchBitmap(Object data);

    /**
     * Used by DownloadCacheTask with ImageCache.hashKey of a URL as the key.
     */
    protected abstract Bitmap fetchBitmapWithKey(Object data, String key);

    /**
     * Fallback in ImageLoadTask when fetchBitmap returns null.
     */
    protected abstract Bitmap decodeFromDisk(Object imageData);

    public Bitmap getLoadingBitmap() {
        return loadingBitmap;
    }

    public Bitmap getBitmap2(ImageRequest data, boolean isAsyncDownload) {
        if (data == null) {
            HwsnsLogger.warn("ImageWorker", "ImageData null");
            return null;
        }
        Bitmap bitmap = getCachedBitmap(data);
        if (bitmap != null) {
            HwsnsLogger.warn("ImageWorker", "Bitmap is from CacheDrawable");
            return bitmap;
        }

        // On a memory miss, ImageWorkerHelper loads the bitmap with the given async flag.
        return ImageWorkerHelper.loadBitmap(data, isAsyncDownload, this, Context);
    }

    /**
     * The memory-cached image as a Bitmap, or null on a miss.
     */
    public Bitmap getCachedBitmap(ImageRequest data) {
        Drawable drawable = getCachedDrawable(data);
        if (drawable == null) {
            return null;
        }
        // Drawables that are not BitmapDrawables are converted through BitmapDecoder.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap()
                : BitmapDecoder.drawableToBitmap(drawable);
    }


    public void removeFromMemory(String imageUrl) {
        if (imageUrl != null) {
            ImageCache memoryCache = this.memoryCache;
            if (memoryCache != null) {
                memoryCache.removeDrawable(imageUrl);
            }
        }
    }
    /**
     * Placeholder drawable that links a view to its ImageLoadTask; the weak reference does not
     * keep the task alive, and getTask returns null once it is collected.
     */
    public static class TaskDrawable extends BitmapDrawable {

        private final WeakReference<ImageLoadTask> weakTask;

        public TaskDrawable(Resources resources, Bitmap bitmap, ImageLoadTask workerTask) {
            super(resources, bitmap);
            weakTask = new WeakReference<ImageLoadTask>(workerTask);
        }

        public ImageLoadTask getTask() {
            return weakTask.get();
        }
    }


    /**
     * Static, so it holds no outer ImageWorker; the view is held weakly so a load does not keep a
     * discarded view alive.
     */
    static class ImageLoadTask extends AsyncTask<ImageRequest, Void, Drawable> {

        private final WeakReference<ImageView> imageViewRef;

        private ImageRequest data = null;

        private ImageWorker fetcher;

        private android.content.Context Context;

        ImageLoadTask(ImageView imageView, ImageWorker fetcher, Context Context) {
            imageViewRef = new WeakReference<>(imageView);
            this.fetcher = fetcher;
            this.Context = Context;
        }

        @Override
        protected Drawable doInBackground(ImageRequest... params) {
            // Stored in the field so onPostExecute, updateCache and cancelPotentialWork can read
            // it; until this line runs the field is null.
            data = params[0];
            final String key = ImageUrlHelper.getImageUrl(data);
            Bitmap bitmap = null;
            boolean isFromDisk = false;
            // Each stage re-checks cancellation and that the view still belongs to this task, so
            // recycled views trigger no further work.
            if (!isCancelled() && getAttachedImageView() != null) {
                bitmap = fetcher.fetchBitmap(params[0]);
            }

            if (bitmap == null && !isCancelled() && getAttachedImageView() != null) {
                bitmap = fetcher.decodeFromDisk(params[0]);
                // Marks the bitmap as disk-decoded; it is passed on to handleImageUrlChange as
                // isFromLocal.
                isFromDisk = true;
            }

            return (bitmap != null) ? updateCache(key, bitmap, isFromDisk) : null;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            // A cancelled task shows nothing, though updateCache may already have stored its
            // drawable in the memory cache.
            if (isCancelled()) {
                drawable = null;
            }

            // Re-checked on the UI thread so that a view rebound to a newer task is not
            // overwritten.
            ImageView imageView = getAttachedImageView();
            if (drawable != null && imageView != null) {
               fetcher.setImageDrawableSafe(imageView,drawable);
                if (data instanceof UserAvatarData) {
                    ((UserAvatarData) data).setLoaded(true);
                    HandlerRegistry.sendEmptyMessage(11, 1003);
                }
            }
        }

        @Override
        protected void onCancelled(Drawable drawable) {
            super.onCancelled(drawable);
        }

        private ImageView getAttachedImageView() {
            final ImageView imageView = imageViewRef.get();
            // Returns the view only if the task linked from the view is this one; otherwise it
            // returns null.
            final ImageLoadTask bitmapWorkerTask = ImageUrlHelper.getWorkerTask(imageView);

            if (this == bitmapWorkerTask) {
                return imageView;
            }

            return null;
        }


        private Drawable updateCache(final String key, final Bitmap bitmap, final boolean isFromLocal) {

            // The drawable is cached under key and returned only when handleImageUrlChange returns
            // true. False leaves the cache alone and yields null, so nothing is shown.
            boolean isUpdateCacheImage = ImageWorkerHelper.handleImageUrlChange(data, fetcher, Context, isFromLocal);
            HwsnsLogger.info("ImageWorker", "UpdateCacheImage is " + isUpdateCacheImage);
            if (isUpdateCacheImage) {
                Drawable drawable = new BitmapDrawable(Context.getResources(), bitmap);
                ImageCache memoryCache = fetcher.getMemoryCache();
                if (memoryCache != null) {
                    memoryCache.putDrawable(key, drawable);
                }
                return drawable;
            }

            return null;
        }
    }

    /**
     * Inner class: it reads the loading bitmap and cache through ImageWorker.this and holds the
     * view strongly, unlike ImageLoadTask.
     */
    private class DownloadCacheTask extends AsyncTask<UserImageRequest, Void, Drawable> {

        private final ImageWorker fetcher;

        private final android.content.Context context;

        private final ImageView imageView;

        private UserImageRequest data = null;

        public DownloadCacheTask(ImageWorker fetcher, Context context, ImageView imageView) {
            this.fetcher = fetcher;
            this.context = context;
            this.imageView = imageView;
        }

        @Override
        protected Drawable doInBackground(final UserImageRequest... params) {

            data = params[0];
            Drawable drawable = null;
            ImageCache memoryCache = null;
            // This lookup is keyed by the avatar URL, not by the getSizedUrl or getUrl5 key used
            // in getCachedDrawable.
            if (!TextUtils.isEmpty(data.getAvatarUrl())) {
                memoryCache = ImageWorker.this.getMemoryCache();
                if (memoryCache != null) {
                    drawable = memoryCache.getDrawable(data.getAvatarUrl());
                }
            }

            if (drawable == null && !isCancelled()) {
                String avatarUrl = data.getAvatarUrl();
                // On a miss, the bitmap is fetched with the hashed avatar URL and cached under the
                // raw avatar URL.
                Bitmap bitmap = fetcher.fetchBitmapWithKey(data, ImageCache.hashKey(avatarUrl));
                memoryCache = fetcher.getMemoryCache();

                if (bitmap != null && memoryCache != null) {
                    drawable = ImageWorker.createDrawable(bitmap, context);
                    memoryCache.putDrawable(avatarUrl,drawable);
                }
            }

            // Set whether or not a drawable was found, and even when cancelled.
            data.setOriginal(true);
            return drawable;
        }

        private Drawable buildDrawable(final String key, final Bitmap bitmap) {
            // Same rule as ImageLoadTask.updateCache, but always with isFromLocal true.
            boolean isUpdateCacheImage = ImageWorkerHelper.handleImageUrlChange(data, fetcher, context, true);
            if (isUpdateCacheImage) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                ImageCache memoryCache = fetcher.getMemoryCache();
                if (memoryCache != null) {
                    memoryCache.putDrawable(key, bitmapDrawable);
                }
                return bitmapDrawable;
            }
            return null;
        }

        /**
         * Called from onPostExecute after the view has been tagged with getUrl5; it returns early
         * without downloading if data or context is null.
         */
        private void downloadImage() {
            if (data == null) {
                HwsnsLogger.info("ImageWorker", "BitmapWorkerCacheTask download pic data = null.");
                return;
            }

            if (context == null) {
                HwsnsLogger.info("ImageWorker", "BitmapWorkerCacheTask download pic mContext = null.");
                return;
            }


            HeadImageDownloadTask.downloadHeadImage(data, new HeadImageDownloadTask.DownloadCallback(){
                @Override
                public void onSuccess() {
                    HwsnsLogger.info("ImageWorker", "netWorkDownloadCallback: onSuccess");
                    if (data != null) {

                        // After a successful download, the bitmap is read again using the hashed
                        // getUrl5 as the key.
                        final Bitmap bitmap = fetcher.fetchBitmapWithKey(data, ImageCache.hashKey(data.getUrl5()));
                        final String imageKey = ImageUrlHelper.getImageUrl(data);

                        final Drawable drawable = bitmap != null ? buildDrawable(imageKey, bitmap) : null;

                        // The tag comparison drops the result if the view has since been tagged
                        // for another URL; a null tag compares as the string "null". post runs the
                        // bind on the view's UI thread.
                        if (drawable != null && TextUtils.equals(String.valueOf(imageView.getTag()), data.getUrl5())) {
                            imageView.post( () -> {
                                    fetcher.setImageDrawableSafe(imageView,drawable);
                                    if (data instanceof UserAvatarData) {
                                    ((UserAvatarData) data).setLoaded(true);
                                    HwsnsLogger.info("ImageWorker", "BitmapWorkerTask setImage true");
                                    HandlerRegistry.sendEmptyMessage(11, 1003);
                                    }
                                    });
                            }
                    } else {
                        HwsnsLogger.info("ImageWorker", "netWorkDownloadCallback: onSuccess but data = null.");
                    }
                }

                @Override
                public void onFail() {
                    HwsnsLogger.info("ImageWorker", "netWorkDownloadCallback: onFail");
                }
            });

        }

        /**
         * Special users never reload. Otherwise a reload happens unless both URLs are non-empty
         * and equal: avatar "a" with fallback "a" gives false, while "a" with "b" or with an empty
         * fallback gives true.
         */
        private boolean needsReload(UserImageRequest data) {
            String origin = data.getAvatarUrl();
            String newUrl = data.getFallbackUrl();

            boolean isSpecialUser = data.isSpecialUser();
            if (isSpecialUser) {
                return false;
            }

            if (TextUtils.isEmpty(newUrl)
                    || TextUtils.isEmpty(origin)
                    || !newUrl.equals(origin)) {
                return true;
            }
            return false;
        }

        @Override
        protected void onPreExecute() {

            // An existing drawable is kept during the load; the placeholder is shown only on an
            // empty view.
            if (imageView.getDrawable() == null) {
                imageView.setImageBitmap(ImageWorker.this.getLoadingBitmap());
            }
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            int state;
            Bitmap loadingBitmap = ImageWorker.this.getLoadingBitmap();
            // State 1 means download: a reload is needed, nothing was found, or the request is HD.
            // State 0 shows the found drawable directly.
            boolean condition = needsReload(data) || (drawable == null || data.isHd());
            if (condition) {
                state = 1;
            } else {
                state = 0;
            }

            if (drawable != null) {
                // The found drawable becomes the placeholder. For example, an HD request with a
                // cached drawable gets state 1, so the drawable is shown as a plain
                // BitmapDrawable, the view is tagged and the fresh image downloads.
                loadingBitmap = BitmapDecoder.drawableToBitmap(drawable);
                if (state == 0) {
                    fetcher.setImageDrawableSafe(imageView,drawable);
                    if (data instanceof UserAvatarData) {
                        ((UserAvatarData) data).setLoaded(true);
                        HandlerRegistry.sendEmptyMessage(11, 1003);
                    }
                }
            }

            if (state != 0) {
                BitmapDrawable drawable1 = new BitmapDrawable(context.getResources(), loadingBitmap);
                imageView.setImageDrawable(drawable1);
                // The tag set here is what onSuccess compares before binding the downloaded image.
                imageView.setTag(data.getUrl5());
                downloadImage();
            }

        }


    }

}
