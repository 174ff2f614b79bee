package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class LayoutResIds {
    public static final int hiappbase_layout_default_title = R.layout.hiappbase_layout_default_title;
    public static final int loading_fragment = R.layout.loading_fragment;
}
