package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of plurals, each the R field of the same name.
 */
public final class QuickNotePlurals {
    public static final int conf_duration_format_three = R.plurals.conf_duration_format_three;
    public static final int conf_duration_format_two = R.plurals.conf_duration_format_two;
}
