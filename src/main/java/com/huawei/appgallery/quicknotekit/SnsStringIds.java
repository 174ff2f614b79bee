package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class SnsStringIds {
    public static final int sns_grs_service_name = R.string.sns_grs_service_name;
    public static final int sns_im_host = R.string.sns_im_host;
}
