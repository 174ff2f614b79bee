package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class ConfLayouts {
    public static final int conf_add_joiner_item = R.layout.conf_add_joiner_item;
    public static final int overseasconference_joiner_layout = R.layout.overseasconference_joiner_layout;
}
