/*
 * Holds fixed integer resource ids for two named resources, for code that refers to them by
 * constant.
 */
package com.huawei.appgallery.quicknotekit;

public final class ResourceIds23 {
    public static final int devicekit_cust_deviceinfo = 2131953363;
    public static final int status_bar_notification_info_overflow = 2131955452;
}
