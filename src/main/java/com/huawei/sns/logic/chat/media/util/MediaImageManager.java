package com.huawei.sns.logic.chat.media.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.storage.cache.ImageDirectoryManager;
import com.huawei.sns.storage.cache.ResourceImageCache;

import java.io.File;

/**
 * Loads and caches media images through a shared MediaImageFetcher
 */
public class MediaImageManager {
    public static final Double LARGE_SCALE = 1.5;
    public static final Double SMALL_SCALE = 0.5;

    /**
     * One fetcher is shared by every caller. Its disk cache is attached once, when the class
     * loads, so the app context must exist by then.
     */
    public static final MediaImageFetcher fetcher = new MediaImageFetcher(AppContext2.getAppContext());

    static {
        fetcher.setImageCache(ResourceImageCache.getInstance().getDiskCache());
    }

    /**
     * Display image to imageview
     *
     * @param imageView imageview to display image
     * @param source    the path of the image
     */
    public static void display(final ImageView imageView, final String source) {
        if (imageView != null) {
            // Thumbnail variant, decoded within a square whose side is the bar height.
            ImageRequest request = new ImageRequest(source, true, true);
            int height = ParamManager.getInstance().getBarHeight();
            request.setWidth(height);
            request.setHeight(height);
            fetcher.loadImage(imageView, request);
        }
    }

    public static void displayWithItem(final ImageView imageView, String source,
                                       MessageItem messageItem, boolean isLarge) {
        if (imageView != null) {
            // Sizes scale the configured limits, truncated by the cast. With min 720 and max 1280,
            // large gives 1080x1920 and small gives 360x640. messageItem must not be null; its
            // file name lets loadImage show a cached "_s" or "_o" placeholder.
            ImageRequest request = new ImageRequest(source, true, false);
            double scale = (isLarge) ? LARGE_SCALE : SMALL_SCALE;
            request.setWidth((int) (ParamManager.getInstance().getMinDimension() * scale));
            request.setHeight((int) (ParamManager.getInstance().getMaxDimension() * scale));
            request.setCacheKey(messageItem.getFileName());
            fetcher.loadImage(imageView, request);
        }
    }

    /**
     * Resolves the image file path of the given path and deletes that file, if MediaFileUtil
     * finds it valid
     *
     * @param path Path of the image
     */
    public static void deleteCache(String path) {
        String filepath = ImageDirectoryManager.getInstance().getImageFilePath(path);
        if (MediaFileUtil.isPathValid(filepath)) {
            new File(filepath).delete();
        }
    }

    /**
     * Cropped to a bar-height square before caching under filePath.
     */
    public static void putBitmap(String filePath, Bitmap bitmap) {
        fetcher.cacheBitmap(filePath, bitmap);
    }
}
