package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of attributes, views, each the R field of the same name.
 */
public final class AttrIds3 {
    public static final int materialThemeOverlay = R.id.materialThemeOverlay;
    public static final int theme = R.attr.theme;
}
