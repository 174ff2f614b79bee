package com.huawei.appgallery.quicknotekit;

/**
 * String resource ids, each the R field of the same name.
 */
public final class UikitStrings {
    public static final int appgallery_theme_emui = R.string.appgallery_theme_emui;
}
