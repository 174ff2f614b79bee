/*
 * Holds string resource ids as int constants in three forms: fields with literal values, blank
 * finals filled in the static block, and fields copied from R.string. The form decides how callers
 * see a value. Literal fields are compile-time constants, so javac copies their numbers into every
 * class that reads them, and using them does not initialize this class; the others are read at run
 * time, and the first such read runs the static initializer.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * String resource ids
 */
@SuppressWarnings("checkstyle:ConstantName")
public final class StringIds {

    /**
     * Blank finals: Java requires the static block to assign each exactly once, or compilation
     * fails; they are not constant expressions, so they cannot serve as switch case labels or
     * annotation values.
     */
    public static final int hwid_huawei_login_button_text;
    public static final int hwid_string_camera_permission_description_640;
    public static final int hwid_string_choose_from_gallery;
    public static final int hwid_string_not_support_split;
    public static final int hwid_string_permission_camera;
    public static final int hwid_string_permission_ok_640;
    public static final int hwid_string_permission_storage;
    public static final int hwid_string_permission_tip_640;
    public static final int hwid_string_permission_use_appeal;
    public static final int hwid_string_pic_permission_show_520;
    public static final int hwid_string_storage_permission_description_640;
    /**
     * A literal constant: changing its number takes effect in other classes only after they are
     * recompiled, because each holds its own inlined copy.
     */
    public static final int aimodule_exclude_domain = 2131951681;

    public static final int status_bar_notification_info_overflow = 2131955452;
    /**
     * Blank finals again, though declared among literal constants; what counts is the initializer,
     * not the position.
     */
    public static final int CS_network_connect_error;
    public static final int CS_go_settings;
    public static final int CloudSetting_take_picture;
    /**
     * Literal like its neighbours; a reference to any of these from another class compiles to the
     * number itself, so this class need not be loaded for it.
     */
    public static final int networkkit_httpdns_domain = 2131954497;
    public static final int spec_ip_0 = 2131955446;
    public static final int spec_ip_1 = 2131955447;
    public static final int spec_ip_2 = 2131955448;

    public static final int hms_bindfaildlg_message = 2131953927;
    public static final int hms_bindfaildlg_title = 2131953928;
    public static final int hms_confirm = 2131953929;
    public static final int hms_is_spoof = 2131953930;
    public static final int hms_spoof_hints = 2131953949;
    /**
     * Unlike its hwid neighbours, this one is a literal, so it is inlined, while
     * hwid_string_pic_permission_show_520, assigned in the block, is read at run time; moving a
     * field between forms changes that for every caller.
     */
    public static final int hwid_string_pic_permission_and_520 = 2131953973;

    /**
     * These upsdk ids are literal constants too, so any of them may appear as a case label in a
     * switch over resource ids.
     */
    public static final int upsdk_app_download_info_new = 2131955624;
    public static final int upsdk_app_download_installing = 2131955625;
    public static final int upsdk_app_size = 2131955626;
    public static final int upsdk_app_version = 2131955627;
    public static final int upsdk_appstore_install = 2131955628;
    public static final int upsdk_cancel = 2131955630;
    public static final int upsdk_checking_update_prompt = 2131955631;
    public static final int upsdk_choice_update = 2131955632;
    public static final int upsdk_detail = 2131955633;
    public static final int upsdk_getting_message_fail_prompt_toast = 2131955634;
    public static final int upsdk_mobile_dld_warn = 2131955635;
    public static final int upsdk_no_available_network_prompt_toast = 2131955636;
    public static final int upsdk_ota_app_name = 2131955637;
    public static final int upsdk_ota_cancel = 2131955638;
    public static final int upsdk_ota_force_cancel_new = 2131955639;
    public static final int upsdk_ota_notify_updatebtn = 2131955640;
    public static final int upsdk_ota_title = 2131955641;
    public static final int upsdk_storage_utils = 2131955642;
    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131955644;
    public static final int upsdk_third_app_dl_install_failed = 2131955645;
    public static final int upsdk_third_app_dl_sure_cancel_download = 2131955646;
    public static final int upsdk_update_check_no_new_version = 2131955647;

    static {
        // Static initialization runs in textual order: after the literal initializers above and
        // before the R.string copies below. A field left out of this block, or assigned twice,
        // fails to compile.
        CS_go_settings = 2131951621;
        CS_network_connect_error = 2131951622;
        CloudSetting_take_picture = 2131951623;
        hwid_huawei_login_button_text = 2131953964;
        hwid_string_camera_permission_description_640 = 2131953965;
        hwid_string_choose_from_gallery = 2131953966;
        hwid_string_not_support_split = 2131953967;
        hwid_string_permission_camera = 2131953968;
        hwid_string_permission_ok_640 = 2131953969;
        hwid_string_permission_storage = 2131953970;
        hwid_string_permission_tip_640 = 2131953971;
        hwid_string_permission_use_appeal = 2131953972;
        hwid_string_pic_permission_show_520 = 2131953974;
        hwid_string_storage_permission_description_640 = 2131953975;
    }

    // Ids below have no fixed number here: each is the R field of the same name.
    public static final int connect_server_fail_prompt_toast = R.string.connect_server_fail_prompt_toast;
    /**
     * Each copies the matching R.string field at class initialization; these are constant
     * expressions only if the R fields are, so whether callers inline them follows how R is
     * generated, not this class.
     */
    public static final int course_teacher_can_not_startlive_advance_tips = R.string.course_teacher_can_not_startlive_advance_tips;
    public static final int crossuikit_common_dialog_cancel = R.string.crossuikit_common_dialog_cancel;
    public static final int crossuikit_common_dialog_ok = R.string.crossuikit_common_dialog_ok;
    public static final int docskit_apk_version_name_label = R.string.docskit_apk_version_name_label;
    public static final int docskit_using = R.string.docskit_using;
    public static final int live_service_user_protocol_branchid_cn = R.string.live_service_user_protocol_branchid_cn;
    public static final int media_button_send = R.string.media_button_send;
    public static final int media_chosed_photo_num = R.string.media_chosed_photo_num;
    public static final int mydesk_course_empty_msg = R.string.mydesk_course_empty_msg;
    public static final int mydesk_course_empty_tips = R.string.mydesk_course_empty_tips;
    public static final int netdiagnose_button_testing = R.string.netdiagnose_button_testing;
    public static final int netdiagnose_check_feedback = R.string.netdiagnose_check_feedback;
    public static final int netdiagnose_check_log = R.string.netdiagnose_check_log;
    public static final int netdiagnose_get_cdn_ip = R.string.netdiagnose_get_cdn_ip;
    public static final int netdiagnose_get_dns_ip = R.string.netdiagnose_get_dns_ip;
    public static final int netdiagnose_get_ip = R.string.netdiagnose_get_ip;
    public static final int netdiagnose_get_out_ip = R.string.netdiagnose_get_out_ip;
    public static final int netdiagnose_interrupt_exit_button = R.string.netdiagnose_interrupt_exit_button;
    public static final int netdiagnose_interrupt_tips = R.string.netdiagnose_interrupt_tips;
    public static final int netdiagnose_mobile_data_tips = R.string.netdiagnose_mobile_data_tips;
    public static final int netdiagnose_test_connect = R.string.netdiagnose_test_connect;
    public static final int netdiagnose_test_download = R.string.netdiagnose_test_download;
    public static final int netdiagnose_title = R.string.netdiagnose_title;
    public static final int no_available_network_prompt_title = R.string.no_available_network_prompt_title;
    public static final int organization_contact_footer_load_error = R.string.organization_contact_footer_load_error;
    public static final int organization_contact_footer_no_more = R.string.organization_contact_footer_no_more;
    public static final int organization_contact_loading = R.string.organization_contact_loading;
    public static final int organization_get_data_failed_tips = R.string.organization_get_data_failed_tips;
    public static final int scanserv_cancel = R.string.scanserv_cancel;
    public static final int scanserv_positive_settings_dialog = R.string.scanserv_positive_settings_dialog;
    public static final int sns_no_members = R.string.sns_no_members;
    public static final int video_card_load_failed = R.string.video_card_load_failed;
    public static final int video_no_available_network_prompt_toast = R.string.video_no_available_network_prompt_toast;
    public static final int video_play_or_pause = R.string.video_play_or_pause;
}
