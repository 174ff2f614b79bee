package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of colours, each the R field of the same name.
 */
public final class VideoKitColors {
    public static final int videokit_update_tips_red = R.color.videokit_update_tips_red;
}
