/*
 * Static entry points that show MediaStore photos in ImageViews through one shared PhotoFetcher.
 * The fetcher is set up when the class loads, with the default loading picture and
 * ResourceImageCache's disk cache.
 */
package com.huawei.sns.ui.photo;

import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.sns.ui.util.UiUtil;

public class PhotoDisplay {

    public static final PhotoWorker fetcher;

    static {
        fetcher = new PhotoFetcher(AppContext2.getAppContext());
        fetcher.setLoadingBitmap(DrawableResources7.sns_default_pic);
        fetcher.setImageCache(com.huawei.sns.storage.cache.ResourceImageCache.getInstance().getDiskCache());
    }

    public static void clearCache() {
        fetcher.clearCache();
    }

    public static void displayOriginal(ImageView imageView, int photoId) {
        if (imageView != null) {
            PhotoCacheKey cacheKey = new PhotoCacheKey(photoId, false);
            // Marking the key selected lets the worker switch tall originals to CENTER_CROP;
            // displayThumbnail leaves the flag false.
            cacheKey.setSelected(true);
            fetcher.loadBitmap(imageView, cacheKey);
        }
    }

    /**
     * Divides the long screen side by the short one. Before EMUI 11, the status bar and action bar
     * heights are first subtracted from the long side. Example: 2340 and 1080 with an 80 px status
     * bar and a 160 px action bar give 2100 / 1080, about 1.94.
     */
    public static float getScreenAspectRatio() {
        int screenWidth = ParamManager.getInstance().getMaxDimension();
        int screenHeight = ParamManager.getInstance().getMinDimension();

        if (!EmuiHelper.isEmui11OrLater()) {
            screenWidth -= UiUtil.getStatusBarHeight(AppContext2.getAppContext());
            screenWidth -= UiUtil.getActionBarSize(AppContext2.getAppContext());
        }

        float scrRatio = 1.0f * screenWidth / screenHeight;
        return scrRatio;
    }

    public static void displayThumbnail(ImageView imageView, int photoId) {
        if (imageView != null) {
            PhotoCacheKey cacheKey = new PhotoCacheKey(photoId, true);
            fetcher.loadBitmap(imageView, cacheKey);
        }
    }
}
