package com.huawei.appgallery.quicknotekit;

/**
 * Colour resource ids, each the R field of the same name.
 */
public final class VideoKitColors {
    public static final int videokit_update_tips_red = R.color.videokit_update_tips_red;
}
