package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of plurals, each the R field of the same name.
 */
public final class ResourcePlurals {
    public static final int media_pics_num_tips = R.plurals.media_pics_num_tips;
}
