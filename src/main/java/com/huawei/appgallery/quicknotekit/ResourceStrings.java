package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class ResourceStrings {
    public static final int media_all_selected_pic = R.string.media_all_selected_pic;
}
