/*
 * Holds integer ids of Android plural resources, so code can pass them to plural lookups by name.
 * Most fields are literal numbers, and the last two take their value from the generated R class.
 * The literal values are correct only while they match the ids in the resource table built with
 * the app; if that table is regenerated with other numbers, these fields point to the wrong
 * plurals or to none.
 */
package com.huawei.appgallery.quicknotekit;

public final class PluralResIds {
    /**
     * The values are not in numeric order and have gaps, so code may not assume order or
     * contiguity; for example total_page is 2131820654, yet the docskit ids below run from
     * 2131820577 to 2131820598.
     */
    public static final int total_page = 2131820654;
    public static final int docskit_select_pic_counts_over_notice_new = 2131820594;
    public static final int docskit_recent_file_unit = 2131820592;
    public static final int docskit_search_result_new = 2131820593;
    public static final int docskit_select_title_new = 2131820595;
    public static final int docskit_netdisk_file_remove_select_file_new3 = 2131820584;
    public static final int docskit_transfer_pause_tip = 2131820597;
    public static final int docskit_transfer_pause_tip_message = 2131820598;
    public static final int docskit_transfer_now_tip_message = 2131820596;
    public static final int docskit_netdisk_upload_notification_content_fail_variable = 2131820586;
    public static final int docskit_netdisk_uploaded_notification_content_all_fail_variable = 2131820588;
    public static final int docskit_netdisk_uploaded_notification_content_variable = 2131820591;
    public static final int docskit_netdisk_uploaded_notification_content_all_success_variable = 2131820589;
    public static final int docskit_netdisk_uploaded_notification_content_no_success_variable = 2131820590;
    public static final int docskit_netdisk_download_notification_content_fail_variable = 2131820579;
    public static final int docskit_netdisk_downloaded_notification_content_variable = 2131820583;
    public static final int docskit_netdisk_download_notification_content_all_cancel_variable = 2131820578;
    public static final int docskit_netdisk_downloaded_notification_content_no_success_variable = 2131820582;
    public static final int docskit_netdisk_downloaded_notification_content_all_fail_variable = 2131820580;
    public static final int docskit_netdisk_downloaded_notification_content_all_success_variable = 2131820581;
    public static final int docskit_mins_ago = 2131820577;
    public static final int docskit_netdisk_uploaded_notification_content_all_cancel_variable = 2131820587;
    public static final int docskit_netdisk_notification_count = 2131820585;
    public static final int page_progress = 2131820613;
    public static final int format_minute = 2131820603;
    public static final int format_hour = 2131820602;
    public static final int mtrl_badge_content_description = 2131820612;

    // Ids below have no fixed number here: each is the R field of the same name.
    public static final int conf_counter_fraud_countdown = R.plurals.conf_counter_fraud_countdown;
    /**
     * Unlike the literals above, this value follows R automatically whenever the resources are
     * rebuilt.
     */
    public static final int conf_waiting_dialog_content = R.plurals.conf_waiting_dialog_content;
}
