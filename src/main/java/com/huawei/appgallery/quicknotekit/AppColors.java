package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of colours, each the R field of the same name.
 */
public final class AppColors {
    public static final int update_tips_red = R.color.update_tips_red;
}
