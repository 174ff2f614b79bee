package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class UikitStrings {
    public static final int appgallery_theme_emui = R.string.appgallery_theme_emui;
}
