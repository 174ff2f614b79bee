package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of booleans, each the R field of the same name.
 */
public final class BoolRes {
    public static final int sns_config_is_pad = R.bool.sns_config_is_pad;
}
