package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of attributes, each the R field of the same name.
 */
public final class AttrRes {
    public static final int chatPopImageViewStyle = R.attr.chatPopImageViewStyle;
}
