package com.huawei.appgallery.quicknotekit;

import com.huawei.quickcard.views.image.extension.FitMode;
import com.huawei.quickcard.views.image.extension.b;
import com.huawei.quickcard.views.image.extension.c;
import com.huawei.quickcard.views.image.view.FlexImageView;

/**
 * Process-wide image settings held in static fields. A loader or callback set here replaces the
 * previous one for every later caller.
 */
public class ImageConfig {

    private static final FitMode defaultFitMode = FitMode.COVER;
    /**
     * Stays null until setImageLoader is called, so readers must handle null.
     */
    private static c<? extends FlexImageView> imageLoader = null;

    private static b imageCallback = null;

    public static FitMode getDefaultFitMode() {
        return defaultFitMode;
    }

    public static void setImageCallback(b callback) {
        imageCallback = callback;
    }

    public static void setImageLoader(c<? extends FlexImageView> loader) {
        imageLoader = loader;
    }

    public static c<? extends FlexImageView> getImageLoader() {
        return imageLoader;
    }

    public static b getImageCallback() {
        return imageCallback;
    }

}
