/*
 * Global static settings for quick card images. The view factory and the loader callback stay null
 * until their setters run, and the fit mode is fixed to COVER. There is no locking; a value set
 * anywhere is read by every caller.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.quickcard.views.image.extension.FitMode;
import com.huawei.quickcard.views.image.extension.ImageLoader;
import com.huawei.quickcard.views.image.extension.ImageViewFactory;
import com.huawei.quickcard.views.image.view.FlexImageView;

public class ImageConfig {

    private static final FitMode defaultFitMode = FitMode.COVER;
    /**
     * Null until setImageLoader is called.
     */
    private static ImageViewFactory<? extends FlexImageView> imageLoader = null;

    private static ImageLoader imageCallback = null;

    public static FitMode getDefaultFitMode() {
        return defaultFitMode;
    }

    public static void setImageCallback(ImageLoader callback) {
        imageCallback = callback;
    }

    public static void setImageLoader(ImageViewFactory<? extends FlexImageView> loader) {
        imageLoader = loader;
    }

    public static ImageViewFactory<? extends FlexImageView> getImageLoader() {
        return imageLoader;
    }

    public static ImageLoader getImageCallback() {
        return imageCallback;
    }

}
