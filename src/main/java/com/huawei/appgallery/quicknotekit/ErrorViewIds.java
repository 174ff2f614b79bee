package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of views, each the R field of the same name.
 */
public final class ErrorViewIds {
    public static final int go_to_net_diagnose = R.id.go_to_net_diagnose;
    public static final int setting = R.id.setting;
}
