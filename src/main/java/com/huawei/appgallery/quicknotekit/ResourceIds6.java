/*
 * Holds fixed int resource ids, two of which are assigned in a static initializer.
 */
package com.huawei.appgallery.quicknotekit;

public final class ResourceIds6 {
    public static final int common_google_play_services_unknown_issue = 2131951892;
    public static final int inland_dns;
    public static final int oversea_dns;
    public static final int status_bar_notification_info_overflow = 2131955452;

    static {
        inland_dns = 2131954036;
        oversea_dns = 2131954540;
    }
}
