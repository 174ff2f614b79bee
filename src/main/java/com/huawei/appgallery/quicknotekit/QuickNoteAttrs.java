package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of attributes, each the R field of the same name.
 */
public final class QuickNoteAttrs {
    public static final int recyclerViewStyle = R.attr.recyclerViewStyle;
}
