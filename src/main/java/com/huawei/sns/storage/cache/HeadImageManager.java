/*
 * Static front for loading, caching and displaying user head images, all through one shared
 * HeadImageFetcher built with the application context. The static block sizes its memory cache at
 * 5% of the memory limit, and it attaches that cache and a loading placeholder only when an
 * AvatarImageCallback is registered at class load. Every user request is sized 180 by 180. Display
 * methods hand off to the fetcher, and empty URLs fall back to the callback's default icon. The
 * URL arguments are passed to UserImageRequest in a shifted order, so which one becomes the cache
 * key differs between methods.
 */
package com.huawei.sns.storage.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.logic.callback.AvatarImageCallback;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;

public class HeadImageManager {
    private static final String logTag = "m";

    /**
     * Created before the static block below runs, because static initializers execute in source
     * order.
     */
    private static final HeadImageFetcher imageFetcher = new HeadImageFetcher(AppContext2.getAppContext());

    static {
        ImageCache.ImageCacheConfig memCacheConfig = new ImageCache.ImageCacheConfig("SNS Head Cache");
        // 0.05 is the lowest value that setMemCacheSizePercent accepts.
        memCacheConfig.setMemCacheSizePercent(0.05f);

        AvatarImageCallback callback = CallbackRegistry.getInstance().getImageCallback();
        // Without a registered callback the fetcher is never given this memory cache or the
        // loading bitmap, because this block runs only once.
        if (callback != null) {
            Bitmap defaultPhoto = ResourceImageCache.getInstance().getOrLoadBitmap(callback.getWidth());
            imageFetcher.setLoadingBitmap(defaultPhoto);

            imageFetcher.setMemoryCache(new ImageCache(memCacheConfig));
        } else {
            HwsnsLogger.error(logTag, "imageManagerCallback is null, IMAGE_WORKER init defaultPhoto fail.");
        }
    }

    /**
     * A null bitmap is returned unchanged; any other bitmap is rounded by BitmapDecoder.
     */
    public static Bitmap roundBitmap(Bitmap rawBitmap) {
        if (rawBitmap != null) {
            return BitmapDecoder.toRoundBitmap(rawBitmap);
        }

        return rawBitmap;
    }

    /**
     * Returns null when originalUrl is empty or when both defaultUrl and userUrl are empty.
     * originalUrl becomes the request's key URL, defaultUrl the avatar URL and userUrl the
     * fallback.
     */
    private static Drawable loadHeadDrawable(long userId, String defaultUrl, String userUrl, String originalUrl,
        boolean circle) {
        if ((TextUtils.isEmpty(defaultUrl) && TextUtils.isEmpty(userUrl)) || TextUtils.isEmpty(originalUrl)) {
            return null;
        }
        UserImageRequest imageInfo = new UserImageRequest(userId, originalUrl, defaultUrl, userUrl);
        imageInfo.setWidth(180);
        imageInfo.setHeight(180);
        if (circle) {
            imageInfo.setCircle(true);
        }

        return imageFetcher.loadDrawable(imageInfo, false);
    }

    public static Drawable getDrawable(String fileName) {
        return imageFetcher.getDrawableFromMemory(fileName);
    }

    public static void displayHeadImage(long userId, ImageView imageView, String servURL, String imageUrlDefault,
        String uidNick6Digits) {
        // Always requests a circle.
        displayImage(userId, imageView, servURL, imageUrlDefault, uidNick6Digits, true);
    }

    /**
     * With all three values empty, the callback's icon for this user id is set directly. Otherwise
     * the request uses defaultParentDir as its key URL, userAvatar as the avatar URL and
     * defaultSmallAvatar as the fallback.
     */
    private static void displayImage(long userId, ImageView imageView, String userAvatar, String defaultSmallAvatar,
        String defaultParentDir, boolean circle) {
        if (TextUtils.isEmpty(userAvatar) && TextUtils.isEmpty(defaultSmallAvatar) && TextUtils.isEmpty(
            defaultParentDir)) {
            AvatarImageCallback imageManagerCallback = CallbackRegistry.getInstance().getImageCallback();
            if (imageManagerCallback == null) {
                HwsnsLogger.error(logTag, "imageManagerCallback is null, getDefaultPhoto fail.");
                return;
            }
            imageManagerCallback.setImageResource(imageView, imageManagerCallback.getIconResId(userId));
            return;
        }
        // A null view is silently ignored whenever any URL is present.
        if (imageView != null) {
            UserImageRequest imageInfo =
                new UserImageRequest(userId, defaultParentDir, userAvatar, defaultSmallAvatar);
            imageInfo.setWidth(180);
            imageInfo.setHeight(180);
            if (circle) {
                imageInfo.setCircle(true);
            }

            imageFetcher.loadImage(imageInfo, imageView);
        }
    }

    /**
     * Runs getHeadBitmap on ImageWorker.TRIPLE_EXECUTOR and discards the bitmap; nothing is posted
     * back to the caller.
     */
    public static void preloadHead(final long userId, final String servURL, final String imageUrlDefault,
        final String uidNick6Digits) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... args) {
                getHeadBitmap(userId, servURL, imageUrlDefault, uidNick6Digits);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
            }
        }.executeOnExecutor(ImageWorker.TRIPLE_EXECUTOR);
    }

    /**
     * Loads a plain ImageRequest keyed by serverURL in the head image folder. An empty URL sets
     * the callback's resource instead, and a null view does nothing.
     */
    public static void displayLocalImage(ImageView imageView, String serverURL) {
        if (imageView != null) {
            AvatarImageCallback imageManagerCallback = CallbackRegistry.getInstance().getImageCallback();
            if (!TextUtils.isEmpty(serverURL)) {
                ImageRequest imageInfo =
                    new ImageRequest(serverURL, ImageDirectoryManager.getInstance().getHeadImageDirPath());
                imageInfo.setWidth(180);
                imageInfo.setHeight(180);
                imageFetcher.loadImage(imageInfo, imageView);
            } else {
                if (imageManagerCallback != null) {
                    imageManagerCallback.setImageResource(imageView, imageManagerCallback.getWidth());
                } else {
                    HwsnsLogger.error(logTag, "imageManagerCallback is null, loadLocalImage fail.");
                }
            }
        }
    }

    /**
     * Checks the memory cache by getUrl, then fetchBitmap, and downloads only when both miss.
     * Unlike preloadHead, it runs on the calling thread.
     */
    public static void preloadImage(UserImageRequest requestInfo) {
        if (requestInfo == null) {
            return;
        }

        Drawable value = imageFetcher.getDrawableFromMemory(requestInfo.getUrl());
        if (value != null) {
            HwsnsLogger.debug(logTag, "get image drawable from memCache.");
            return;
        }

        // The rounded bitmap from fetchBitmap is discarded; only whether it is null matters.
        if (imageFetcher.fetchBitmap(requestInfo) == null) {
            imageFetcher.downloadImage(requestInfo);
        } else {
            HwsnsLogger.debug(logTag, "get image drawable from disk cache.");
        }
    }

    /**
     * Sets the caller's own object to 180 by 180 before loading; userAvatarInfo must be non-null
     * whenever imageView is.
     */
    public static void displayRequest(UserAvatarData userAvatarInfo, ImageView imageView) {
        if (imageView != null) {
            userAvatarInfo.setWidth(180);
            userAvatarInfo.setHeight(180);
            imageFetcher.loadImage(userAvatarInfo, imageView);
        }
    }

    /**
     * fileName is the memory key that getDrawable and removeDrawable use later.
     */
    public static void putBitmap(String fileName, Bitmap bitmap) {
        imageFetcher.createAndCacheDrawable(fileName, bitmap);
    }

    public static void putDrawable(String fileName, Drawable drawable) {
        imageFetcher.cacheDrawable(fileName, drawable);
    }

    public static void cleanHeadBitmap(String strExisteDir, String url, boolean original) {
        imageFetcher.cleanHeadBitmap(strExisteDir, url, original);
    }

    /**
     * Uses the same empty-URL rule as loadHeadDrawable, but falls back to the user's default icon
     * bitmap from ResourceImageCache, or to null when no callback is registered.
     */
    private static Bitmap loadHeadBitmap(long userId, String defaultUrl, String userUrl, String originalUrl,
        boolean circle) {
        if ((TextUtils.isEmpty(defaultUrl) && TextUtils.isEmpty(userUrl)) || TextUtils.isEmpty(originalUrl)) {
            AvatarImageCallback imageManagerCallback = CallbackRegistry.getInstance().getImageCallback();
            if (imageManagerCallback == null) {
                HwsnsLogger.error(logTag, "imageManagerCallback is null, loadImageForBitmap fail.");
                return null;
            }
            return ResourceImageCache.getInstance().getOrLoadBitmap(imageManagerCallback.getIconResId(userId));
        }
        UserImageRequest imageInfo = new UserImageRequest(userId, originalUrl, defaultUrl, userUrl);
        imageInfo.setWidth(180);
        imageInfo.setHeight(180);
        if (circle) {
            imageInfo.setCircle(true);
        }

        return imageFetcher.getBitmap2(imageInfo, false);
    }

    public static Bitmap getBitmap(UserImageRequest requestInfo) {
        return imageFetcher.fetchBitmap(requestInfo);
    }

    /**
     * A download starts first only when servURL is set and uidNick6Digits is empty; the image is
     * then displayed without setting the circle flag.
     */
    public static void displayHeadImageWithLoad(long userId, ImageView imageView, String servURL,
        String imageUrlDefault, String uidNick6Digits) {
        if (!TextUtils.isEmpty(servURL) && TextUtils.isEmpty(uidNick6Digits)) {
            downloadHeadImage(userId, servURL, imageUrlDefault, uidNick6Digits);
        }

        displayImage(userId, imageView, servURL, imageUrlDefault, uidNick6Digits, false);
    }

    /**
     * uidNick6Digits becomes the key URL, servURL the avatar URL and imageUrlDefault the fallback.
     * Unlike the other entry points, this request keeps the default width and height of -1.
     */
    public static void downloadHeadImage(long userId, String servURL, String imageUrlDefault,
        String uidNick6Digits) {
        UserImageRequest imageInfo =
            new UserImageRequest(userId, uidNick6Digits, servURL, imageUrlDefault);
        ImageWorkerHelper.loadBitmap(imageInfo, true, imageFetcher, AppContext2.getAppContext());
    }

    public static void removeDrawable(String fileName) {
        imageFetcher.removeFromMemory(fileName);
    }

    /**
     * Sets the circle flag; loadHeadDrawable describes how the arguments map.
     */
    public static Drawable loadRoundDrawable(long userId, String defaultUrl, String userUrl, String originalUrl) {
        return loadHeadDrawable(userId, defaultUrl, userUrl, originalUrl, true);
    }

    /**
     * Non-circle variant that returns the default icon bitmap when URLs are missing.
     */
    public static Bitmap getHeadBitmap(long userId, String defaultUrl, String userUrl, String originalUrl) {
        return loadHeadBitmap(userId, defaultUrl, userUrl, originalUrl, false);
    }
}
