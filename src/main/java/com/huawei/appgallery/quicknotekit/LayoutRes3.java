/*
 * Holds layout resource ids under their resource names, in ASCII order of name, for callers to
 * pass to an inflater or to setContentView; every value here is a layout id.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class LayoutRes3 {
    /**
     * Do not save these ints across builds, because ids are renumbered when resources change.
     */
    public static final int activity_conference_join_permission = R.layout.activity_conference_join_permission;
    public static final int approuter_progress_dialog = R.layout.approuter_progress_dialog;
    public static final int conf_fragment_privacy_dialog = R.layout.conf_fragment_privacy_dialog;
    public static final int conf_history_id_layout = R.layout.conf_history_id_layout;
    public static final int conf_permission_password_input_layout = R.layout.conf_permission_password_input_layout;
    public static final int conf_start_video_conf_preview_activity = R.layout.conf_start_video_conf_preview_activity;
    public static final int conference_detail_share_dialog = R.layout.conference_detail_share_dialog;
    public static final int conference_dialog_meeting_type = R.layout.conference_dialog_meeting_type;
    public static final int conference_edit_conference = R.layout.conference_edit_conference;
    public static final int conference_item_divider = R.layout.conference_item_divider;
    public static final int conference_reminder_card = R.layout.conference_reminder_card;
    public static final int conference_reminder_item = R.layout.conference_reminder_item;
    /**
     * The overseasconference_ entries come before overseaseconference_schedule_conference because
     * the names part at the ninth letter, where 'c' comes before 'e'.
     */
    public static final int overseasconference_conf_detail = R.layout.overseasconference_conf_detail;
    public static final int overseasconference_conference_qrcode = R.layout.overseasconference_conference_qrcode;
    public static final int overseasconference_joiner_list = R.layout.overseasconference_joiner_list;
    public static final int overseasconference_mainview = R.layout.overseasconference_mainview;
    public static final int overseaseconference_schedule_conference = R.layout.overseaseconference_schedule_conference;
    /**
     * refresh_header has no shared prefix and sorts by its first letter, between the overseas
     * entries and the uconf entries.
     */
    public static final int refresh_header = R.layout.refresh_header;
    public static final int uconf_comui_picker_time = R.layout.uconf_comui_picker_time;
    public static final int uconf_comui_popupwindow_timezone_item = R.layout.uconf_comui_popupwindow_timezone_item;
    /**
     * New layouts go in their sorted place; a repeated field name does not compile.
     */
    public static final int uconf_popup_history_conf_id = R.layout.uconf_popup_history_conf_id;
}
