/*
 * Static facade over one shared ImageFetcher, used for avatar and photo images. The static
 * initializer installs a placeholder bitmap sized from the registered AvatarImageCallback's width
 * and plugs ResourceImageCache's cache in as the fetcher's memory cache, so the callback must be
 * registered before this class is first used or no placeholder is set. Public methods check the
 * URL triple and wrap it in a UserImageRequest or PhotoImageData. They set the target size (1080
 * for HD loads, 180 otherwise) and the circle flag, then pass the request to the fetcher for view
 * binding or drawable or bitmap retrieval.
 */
package com.huawei.sns.storage.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.logic.callback.AvatarImageCallback;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;

/**
 * An util class used to get bitmap and load image. <code>ImageUtils</code>
 * **/
public class ImageUtils {
    /**
     * Created during class initialization with the application context; every method in this class
     * goes through this one instance.
     */
    public static final ImageWorker imageFetcher = new ImageFetcher(AppContext2.getAppContext());

    static {
        AvatarImageCallback imageCallback = CallbackRegistry.getInstance().getImageCallback();
        if (imageCallback != null) {
            // Without a callback no loading bitmap is set, and the fetcher's getLoadingBitmap
            // returns null.
            imageFetcher.setLoadingBitmap(ResourceImageCache.getInstance().getOrLoadBitmap(imageCallback.getWidth()));
        } else {
            HwsnsLogger.error("ImageUtils", "imageManagerCallback is null, setLoadingImage fail.");
        }

        imageFetcher.setMemoryCache(ResourceImageCache.getInstance().getDiskCache());
    }
    public static Bitmap getBitmap(final long userId, final String avatarUrlInChat,
        final String fallbackUrlInChat, final String avatarUrl) {
        // Asynchronous download, with no circle crop.
        return getBitmapInternal(userId, avatarUrlInChat, fallbackUrlInChat, avatarUrl, false, true);
    }


    private static Drawable getDrawableByParams(final long userId,
                                                final String avatarUrlInChat,
                                                final String fallbackUrlInChat,
                                                final String avatarUrl,
                                                final boolean isCircle,
                                                final boolean isAsyncDownload) {
        // Returns null only when all three URLs are empty; any single non-empty URL is enough to
        // go on.
        boolean isParamNull = TextUtils.isEmpty(avatarUrlInChat)
                && TextUtils.isEmpty(fallbackUrlInChat) && TextUtils.isEmpty(avatarUrl);
        if (isParamNull) {
            return null;
        }

        UserImageRequest data = new UserImageRequest(userId, avatarUrl,
                avatarUrlInChat, fallbackUrlInChat);
        // This path always requests the HD 1080x1080 size.
        return loadDrawable(data, isCircle, isAsyncDownload, true);
    }


    private static Drawable loadDrawable(final UserImageRequest data,
                                         final boolean isCircle,
                                         final boolean isAsync,
                                         final boolean isHD) {
        data.setHd(isHD);
        // HD requests ask for 1080x1080, others for 180x180.
        data.width = isHD ? 1080 : 180;
        data.height = isHD ? 1080 : 180;
        // The circle flag is only ever set here, never cleared, so a request stays circular once
        // it is marked.
        if (isCircle) {
            data.setCircle(true);
        }

        return imageFetcher.loadDrawable(data, isAsync);
    }


    public static Drawable getCachedDrawable(final String url) {
        // Memory-cache lookup only; a miss returns null and starts no load.
        return imageFetcher.getDrawableFromMemory(url);
    }

    public static void loadImage(final long userId, final ImageView imageView,
                                 final String avatarUrlInChat,
                                 final String fallbackUrlInChat,
                                 final String avatarUrl) {
        loadImageInternal(userId, imageView, avatarUrlInChat, fallbackUrlInChat, avatarUrl, true);
    }

    private static void loadImageInternal(final long userId, final ImageView imageView,
                                          final String avatarUrlInChat,
                                          final String fallbackUrlInChat,
                                          final String avatarUrl,
                                          final boolean isCircle) {
        boolean isParamNull = TextUtils.isEmpty(avatarUrlInChat)
                && TextUtils.isEmpty(fallbackUrlInChat) && TextUtils.isEmpty(avatarUrl);
        // With no URL at all, the view gets the callback's local icon for this user instead of a
        // network load; in this branch imageView is passed to the callback without a null check.
        if (isParamNull) {
            AvatarImageCallback callback = CallbackRegistry.getInstance().getImageCallback();
            if (callback != null) {
                callback.setImageResource(imageView, callback.getIconResId(userId));
            } else {
                HwsnsLogger.error("ImageUtils", "imageManagerCallback is null, loadLocalImage fail.");
            }
            return;
        }

        // A null view with at least one URL is ignored without logging.
        if (imageView != null) {
            UserImageRequest data = new UserImageRequest(userId, avatarUrl,
                    avatarUrlInChat, fallbackUrlInChat);
            loadImageTask(data, isCircle, imageView);
        }

    }

    public static void loadMoreImage(final ImageView imageView, String url) {
        if(imageView != null) {
            if(url != null) {
                // The head image directory becomes the request's cache directory.
                ImageRequest imageData = new PhotoImageData(url, ImageDirectoryManager.getInstance().getHeadImageDirPath());
                imageData.height = 1080;
                imageData.width = 1080;
                imageFetcher.loadImage(imageData, imageView);
            } else {
                AvatarImageCallback callback = CallbackRegistry.getInstance().getImageCallback();
                if(callback != null) {
                    // A null URL resets the view through the callback rather than loading
                    // anything.
                    callback.resetImage(imageView);
                } else {
                    HwsnsLogger.error("ImageUtils", "imageManagerCallback is null, loadMoreDefaultImg fail.");
                }
            }
        }
    }

    private static void loadImageTask(final UserImageRequest data,
                                      final boolean isCircle, final ImageView imageView) {
        // Every view-bound avatar load goes through here at HD 1080x1080, whatever the caller.
        data.setHd(true);
        data.width = 1080;
        data.height = 1080;
        if (isCircle) {
            data.setCircle(true);
        }
        imageFetcher.loadImage(data, imageView);
    }


    public static void putBitmap(String key, Bitmap bitmap) {
        // Nothing is cached if the key or bitmap is null or if the fetcher has no memory cache.
        imageFetcher.createAndCacheDrawable(key, bitmap);
    }

    public static void putDrawable(String key, Drawable drawable) {
        imageFetcher.cacheDrawable(key, drawable);
    }

    private static Bitmap getBitmapInternal(final long userId,
                                            final String avatarUrlInChat,
                                            final String fallbackUrlInChat,
                                            final String avatarUrl,
                                            final boolean isCircle,
                                            final boolean isAsyncDownload) {
        // Stricter than the drawable path: avatarUrl must be non-empty and at least one of the
        // chat or fallback URLs must be too. For example, avatarUrl "a" with both others empty
        // returns null.
        if ((TextUtils.isEmpty(avatarUrlInChat) && TextUtils.isEmpty(fallbackUrlInChat))
                || TextUtils.isEmpty(avatarUrl)) {
            HwsnsLogger.warn("ImageUtils", "OldImageUrl and NewImageUrl is null, "
                    + "or ImageUrlDownload is null");
            return null;
        }
        UserImageRequest data = new UserImageRequest(userId, avatarUrl,
                avatarUrlInChat,fallbackUrlInChat);
        // Bitmap requests use the small 180x180 size and never set the HD flag here.
        data.width = 180;
        data.height = 180;
        if (isCircle) {
            data.setCircle(true);
        }
        HwsnsLogger.warn("ImageUtils", "Image isAsyncDownload:" + isAsyncDownload);
        return imageFetcher.getBitmap2(data, isAsyncDownload);
    }

    public static Drawable getDrawableFromUrls(final long userId,
                                               final String avatarUrlInChat,
                                               final String fallbackUrlInChat,
                                               final String avatarUrl) {
        // Circular and synchronous (isAsyncDownload false).
        return getDrawableByParams(userId, avatarUrlInChat, fallbackUrlInChat, avatarUrl,
                true, false);
    }

    public static void loadImageSync(final long userId, final ImageView imageView,
                                     final String avatarUrlInChat,
                                     final String fallbackUrlInChat,
                                     final String avatarUrl) {
        // Differs from loadImage only in passing isCircle false.
        loadImageInternal(userId, imageView, avatarUrlInChat, fallbackUrlInChat,
                avatarUrl, false);
    }

    public static void removeDrawable(final String imageUrl) {
        // Removes only the memory-cache entry.
        imageFetcher.removeFromMemory(imageUrl);
    }

    public static Bitmap getBitmapSync(final long userId,
                                       final String avatarUrlInChat,
                                       final String fallbackUrlInChat,
                                       final String avatarUrl) {
        // Same checks as getBitmap, but with isAsyncDownload false.
        return getBitmapInternal(userId, avatarUrlInChat, fallbackUrlInChat, avatarUrl,
                false, false);
    }
}
