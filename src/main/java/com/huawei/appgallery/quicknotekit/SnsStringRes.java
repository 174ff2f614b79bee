package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class SnsStringRes {
    public static final int sns_im_host = R.string.sns_im_host;
}
