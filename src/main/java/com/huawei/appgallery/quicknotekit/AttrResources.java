package com.huawei.appgallery.quicknotekit;

/**
 * Attribute resource ids, each the R field of the same name.
 */
public final class AttrResources {
    public static final int hwFloatingButtonStyle = R.attr.hwFloatingButtonStyle;
}
