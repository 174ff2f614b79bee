package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class PushServiceLayouts {
    public static final int pushservice_bundle_dialog = R.layout.pushservice_bundle_dialog;
    public static final int pushservice_channel_setting_fragment = R.layout.pushservice_channel_setting_fragment;
}
