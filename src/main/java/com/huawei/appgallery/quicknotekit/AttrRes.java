package com.huawei.appgallery.quicknotekit;

/**
 * Attribute resource ids, each the R field of the same name.
 */
public final class AttrRes {
    public static final int chatPopImageViewStyle = R.attr.chatPopImageViewStyle;
}
