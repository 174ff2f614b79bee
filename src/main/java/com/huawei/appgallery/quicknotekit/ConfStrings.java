/*
 * Gathers string resource ids under one class so conference code can name them without touching R
 * directly. Each constant is read from R.string when the class is first initialised and holds the
 * same int, so renaming or removing a resource means renaming or removing its constant here too.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class ConfStrings {
    /**
     * Constants stay in ASCII order of their names, where an underscore sorts before letters, so
     * conf_in_meeting_tips precedes conf_inner_error_tip and conf_join_failure_all_reason precedes
     * conf_joiner_title_and_num; a new entry keeps that order.
     */
    public static final int conf_back_camera_unable = R.string.conf_back_camera_unable;
    public static final int conf_cancel_success_tip = R.string.conf_cancel_success_tip;
    public static final int conf_cannot_join_meeting_tips = R.string.conf_cannot_join_meeting_tips;
    /**
     * The two change_full_model names are separate resources, so holding one id says nothing about
     * the other.
     */
    public static final int conf_change_full_model = R.string.conf_change_full_model;
    public static final int conf_change_full_model_content = R.string.conf_change_full_model_content;
    public static final int conf_conference_not_exit_tip = R.string.conf_conference_not_exit_tip;
    public static final int conf_create_error = R.string.conf_create_error;
    public static final int conf_front_camera_unable = R.string.conf_front_camera_unable;
    public static final int conf_get_info_failed = R.string.conf_get_info_failed;
    /**
     * Five ids share the conf_global prefix: the plain one, two ending in for_cn and two numbered
     * new_1 and new_2, each its own resource.
     */
    public static final int conf_global = R.string.conf_global;
    public static final int conf_global_meeting_for_cn = R.string.conf_global_meeting_for_cn;
    public static final int conf_global_tips_for_cn = R.string.conf_global_tips_for_cn;
    public static final int conf_global_tips_new_1 = R.string.conf_global_tips_new_1;
    public static final int conf_global_tips_new_2 = R.string.conf_global_tips_new_2;
    /**
     * conf_has_end_tip, conf_is_ended and conf_over are three distinct ids, so code comparing an
     * id must use the exact one it expects.
     */
    public static final int conf_has_end_tip = R.string.conf_has_end_tip;
    public static final int conf_has_not_started = R.string.conf_has_not_started;
    public static final int conf_hint_input_join_pass = R.string.conf_hint_input_join_pass;
    public static final int conf_in_meeting_global_uer_join_new = R.string.conf_in_meeting_global_uer_join_new;
    public static final int conf_in_meeting_tips = R.string.conf_in_meeting_tips;
    public static final int conf_inner_error_tip = R.string.conf_inner_error_tip;
    public static final int conf_input_conference_id_tips = R.string.conf_input_conference_id_tips;
    public static final int conf_input_join_code_error = R.string.conf_input_join_code_error;
    public static final int conf_is_ended = R.string.conf_is_ended;
    public static final int conf_join_failure_all_reason = R.string.conf_join_failure_all_reason;
    public static final int conf_joiner_title_and_num = R.string.conf_joiner_title_and_num;
    public static final int conf_meeting_end_for_violation = R.string.conf_meeting_end_for_violation;
    public static final int conf_no_network_tip = R.string.conf_no_network_tip;
    public static final int conf_not_supported = R.string.conf_not_supported;
    public static final int conf_over = R.string.conf_over;
    public static final int conf_participant_title_and_num = R.string.conf_participant_title_and_num;
    public static final int conf_request_attendees_pwd_title = R.string.conf_request_attendees_pwd_title;
    public static final int conf_send_im = R.string.conf_send_im;
    public static final int conf_text_got_it = R.string.conf_text_got_it;
    public static final int conf_title_pop_show = R.string.conf_title_pop_show;
    public static final int conf_topic_risky_creating_failed = R.string.conf_topic_risky_creating_failed;
    public static final int conf_touch_again_exit = R.string.conf_touch_again_exit;
    /**
     * From here the prefixes leave conf_: the three media_common_dialog_ ids, then
     * mediasdk_net_error, on_a_call and uconference_permission_tips, still in the same order.
     */
    public static final int media_common_dialog_cancel = R.string.media_common_dialog_cancel;
    public static final int media_common_dialog_enable = R.string.media_common_dialog_enable;
    public static final int media_common_dialog_ok = R.string.media_common_dialog_ok;
    /**
     * mediasdk_net_error and conf_no_network_tip are different resources, so switching from one to
     * the other changes the text shown.
     */
    public static final int mediasdk_net_error = R.string.mediasdk_net_error;
    public static final int on_a_call = R.string.on_a_call;
    public static final int uconference_permission_tips = R.string.uconference_permission_tips;
}
