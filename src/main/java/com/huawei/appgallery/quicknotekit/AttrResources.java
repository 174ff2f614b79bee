package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of attributes, each the R field of the same name.
 */
public final class AttrResources {
    public static final int hwFloatingButtonStyle = R.attr.hwFloatingButtonStyle;
}
