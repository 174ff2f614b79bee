package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class ResourceLayouts {
    public static final int media_activity_app_video = R.layout.media_activity_app_video;
    public static final int media_group_item = R.layout.media_group_item;
}
