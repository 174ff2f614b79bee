package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class FeedbackResources {
    public static final int init_fail = R.string.init_fail;
}
