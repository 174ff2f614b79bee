/*
 * Names plural string resources, each constant copied from the R.plurals field of the same name.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of plurals, each the R field of the same name.
 */
public final class DocsKitPlurals {
    /**
     * A plurals id is read with Resources.getQuantityString(id, count, args), where the count
     * picks the form and the args fill its format, so in English a count of 1 takes the one form
     * and 3 the other form.
     */
    public static final int docskit_netdisk_download_notification_content_all_cancel_variable = R.plurals.docskit_netdisk_download_notification_content_all_cancel_variable;
    public static final int docskit_netdisk_download_notification_content_fail_variable = R.plurals.docskit_netdisk_download_notification_content_fail_variable;
    public static final int docskit_netdisk_downloaded_notification_content_all_fail_variable = R.plurals.docskit_netdisk_downloaded_notification_content_all_fail_variable;
    public static final int docskit_netdisk_downloaded_notification_content_all_success_variable = R.plurals.docskit_netdisk_downloaded_notification_content_all_success_variable;
    public static final int docskit_netdisk_downloaded_notification_content_no_success_variable = R.plurals.docskit_netdisk_downloaded_notification_content_no_success_variable;
    public static final int docskit_netdisk_downloaded_notification_content_variable = R.plurals.docskit_netdisk_downloaded_notification_content_variable;
    public static final int docskit_netdisk_notification_count = R.plurals.docskit_netdisk_notification_count;
}
