/*
 * Static facade over one ImageFetcher shared by all callers and created when the class is first
 * used. If an image callback is registered at that moment, the static block sets the callback's
 * default resource bitmap as the loading placeholder. It also shares ResourceImageCache's
 * ImageCache as the fetcher's memory cache. getDrawable, putBitmap and getBitmap delegate straight
 * to the fetcher. loadAssistImage either loads a URL into a view or asks the callback to clear it.
 */
package com.huawei.sns.storage.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.sns.logic.callback.AvatarImageCallback;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;

public class AssistImageUtils {
    public static final ImageWorker imageFetcher;

    static {
        // A static block runs only once. A callback registered after this class is first touched
        // never supplies the placeholder or the shared cache.
        imageFetcher = new ImageFetcher(AppContext2.getAppContext());
        AvatarImageCallback imageCallback = CallbackRegistry.getInstance().getImageCallback();
        if (imageCallback != null) {
            imageFetcher.setLoadingBitmap(ResourceImageCache.getInstance().getOrLoadBitmap(imageCallback.getDefaultResId()));
            // The object named getDiskCache is handed in as the memory cache, so this fetcher and
            // ResourceImageCache read and write the same ImageCache.
            imageFetcher.setMemoryCache(ResourceImageCache.getInstance().getDiskCache());
        } else {
            HwsnsLogger.error("AssistImageUtils", "imageManagerCallback is null, getAssistDefaultResId fail.");
        }
    }

    public static Drawable getDrawable(String imagePath) {
        return imageFetcher.getDrawableFromMemory(imagePath);
    }

    public static void putBitmap(String key, Bitmap bitmap) {
        imageFetcher.createAndCacheDrawable(key, bitmap);
    }

    public static Bitmap getBitmap(ImageRequest imageRequest) {
        return imageFetcher.getCachedBitmap(imageRequest);
    }

    public static void loadAssistImage(ImageView imageView, String url, long userId) {
        if (imageView == null) {
            return;
        }
        if (url != null) {
            // Cached files go into a directory looked up by the user id as a string, so each
            // user's images are kept apart.
            String imagePath = ImageDirectoryManager.getInstance().getImagePath(String.valueOf(userId));
            ImageRequest request = new ImageCacheKey(url, imagePath);
            // Width and height both take the content width, so decoding is bounded by a square.
            // For example, a width of 1080 limits sampling to a 1080x1080 target.
            request.width = ParamManager.getInstance().getContentWidth();
            request.height = ParamManager.getInstance().getContentWidth();
            AssistImageUtils.imageFetcher.loadImage(request, imageView);
        } else {
            // A null url clears the view through the callback instead of loading anything.
            AvatarImageCallback imageCallback = CallbackRegistry.getInstance().getImageCallback();
            if (imageCallback != null) {
                imageCallback.clearImage(imageView);
            } else {
                HwsnsLogger.error("AssistImageUtils", "imageManagerCallback is null, loadAssistDefaultImg fail.");
            }
        }
    }
}
