package com.huawei.appgallery.quicknotekit;

/**
 * String resource ids, each the R field of the same name.
 */
public final class CrossUiKitStringRes {
    public static final int crossuikit_to_set = R.string.crossuikit_to_set;
}
