package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class CrossUiKitStringRes {
    public static final int crossuikit_to_set = R.string.crossuikit_to_set;
}
