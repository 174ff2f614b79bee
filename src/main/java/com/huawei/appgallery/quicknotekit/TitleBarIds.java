package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of views, each the R field of the same name.
 */
public final class TitleBarIds {
    public static final int default_title = R.id.default_title;
    public static final int hiappbase_arrow_layout = R.id.hiappbase_arrow_layout;
    public static final int title_text = R.id.title_text;
    public static final int up = R.id.up;
}
