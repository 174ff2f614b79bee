package com.huawei.appgallery.quicknotekit;

/**
 * Colour resource ids, each the R field of the same name.
 */
public final class AppColors {
    public static final int update_tips_red = R.color.update_tips_red;
}
