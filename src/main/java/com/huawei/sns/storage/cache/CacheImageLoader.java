package com.huawei.sns.storage.cache;

import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.ParamManager;

/**
 * Loads the pictures of the photo pager through the shared image fetcher. Each URL is downloaded
 * once into the temp image directory under ImageCache.hashKey(url), the file the pager sends and
 * saves, and its drawable stays in the memory cache until removeDrawable.
 */
public final class CacheImageLoader {
    private CacheImageLoader() {
    }

    /**
     * An empty URL or a missing view loads nothing.
     */
    public static void loadMoreImage(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest request = new ImageRequest(url, ImageDirectoryManager.getInstance().getTempDirPath());
        request.setWidth(ParamManager.getInstance().getMinDimension());
        request.setHeight(ParamManager.getInstance().getMaxDimension());
        ImageUtils.imageFetcher.loadImage(request, imageView);
    }

    public static void removeDrawable(String url) {
        ImageUtils.imageFetcher.removeFromMemory(url);
    }
}
