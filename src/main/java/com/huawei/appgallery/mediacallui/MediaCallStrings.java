/*
 * Copies string resource ids from R into static final int fields of the same names, listed in
 * alphabetical order. Each value is an id, not text. The text comes from a resource lookup with
 * that id, so it follows the device's current configuration, such as its locale.
 */
package com.huawei.appgallery.mediacallui;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class MediaCallStrings {
    /**
     * The name matches an R.string field, so deleting or renaming that string resource makes this
     * line fail to compile. The two must change together.
     */
    public static final int conf_close_beauty = R.string.conf_close_beauty;
    public static final int conf_e2e_encryption_tips = R.string.conf_e2e_encryption_tips;
    public static final int conf_end_to_end = R.string.conf_end_to_end;
    public static final int conf_global = R.string.conf_global;
    public static final int conf_global_tips_new_1 = R.string.conf_global_tips_new_1;
    public static final int conf_open_beauty = R.string.conf_open_beauty;
    /**
     * The hwmediaschedulerui_ names follow the conf_ ones in the alphabetical order the class
     * keeps. A new field should go at its sorted place so that a duplicate stands out.
     */
    public static final int hwmediaschedulerui_blacklisted_rejected = R.string.hwmediaschedulerui_blacklisted_rejected;
    public static final int hwmediaschedulerui_bluetooth = R.string.hwmediaschedulerui_bluetooth;
    public static final int hwmediaschedulerui_conf_set_title = R.string.hwmediaschedulerui_conf_set_title;
    /**
     * Like every field here, it is set once when the class is initialized and is final, so it
     * cannot be reassigned at run time.
     */
    public static final int hwmediaschedulerui_dialog_request_overlay = R.string.hwmediaschedulerui_dialog_request_overlay;
    public static final int hwmediaschedulerui_dialog_request_voice = R.string.hwmediaschedulerui_dialog_request_voice;
    public static final int hwmediaschedulerui_not_friend_rejected = R.string.hwmediaschedulerui_not_friend_rejected;
    public static final int hwmediaschedulerui_permission_tips = R.string.hwmediaschedulerui_permission_tips;
    public static final int hwmediaschedulerui_preview_permission_tips = R.string.hwmediaschedulerui_preview_permission_tips;
    public static final int hwmediaschedulerui_set_text_p2p_notification_sound = R.string.hwmediaschedulerui_set_text_p2p_notification_sound;
    public static final int hwmediaschedulerui_set_text_p2p_notification_vibrate = R.string.hwmediaschedulerui_set_text_p2p_notification_vibrate;
    public static final int hwmediaschedulerui_set_text_show_msg_camera = R.string.hwmediaschedulerui_set_text_show_msg_camera;
    public static final int hwmediaschedulerui_set_text_speak_phone = R.string.hwmediaschedulerui_set_text_speak_phone;
    public static final int hwmediaschedulerui_set_title_p2p = R.string.hwmediaschedulerui_set_title_p2p;
    public static final int hwmediaschedulerui_text_calling_other_refused = R.string.hwmediaschedulerui_text_calling_other_refused;
    public static final int hwmediaschedulerui_text_cancel = R.string.hwmediaschedulerui_text_cancel;
    public static final int hwmediaschedulerui_text_setting = R.string.hwmediaschedulerui_text_setting;
    public static final int hwmediaschedulerui_toast_failed_unsupport = R.string.hwmediaschedulerui_toast_failed_unsupport;
    public static final int hwmediaschedulerui_toast_open_camera_please = R.string.hwmediaschedulerui_toast_open_camera_please;
    /**
     * The names sort as plain strings, so media_common_ comes before mediacall_ and mediasdk_,
     * because '_' sorts before 'c'.
     */
    public static final int media_common_other_session_running = R.string.media_common_other_session_running;
    public static final int mediacall_attack_toast = R.string.mediacall_attack_toast;
    public static final int mediacall_camera_fault_tips = R.string.mediacall_camera_fault_tips;
    /**
     * Inside the mediasdk_ group the names sort by the rest of the name, so mediasdk_btn_close
     * comes before mediasdk_busy because 't' comes before 'u'.
     */
    public static final int mediasdk_btn_close = R.string.mediasdk_btn_close;
    public static final int mediasdk_busy = R.string.mediasdk_busy;
    public static final int mediasdk_calling = R.string.mediasdk_calling;
    public static final int mediasdk_dialog_exit = R.string.mediasdk_dialog_exit;
    public static final int mediasdk_dialog_ok = R.string.mediasdk_dialog_ok;
    public static final int mediasdk_hangup = R.string.mediasdk_hangup;
    public static final int mediasdk_no_answer = R.string.mediasdk_no_answer;
    public static final int mediasdk_no_network_tips = R.string.mediasdk_no_network_tips;
    public static final int mediasdk_other_part_net_poor = R.string.mediasdk_other_part_net_poor;
    public static final int mediasdk_pay_net_tips = R.string.mediasdk_pay_net_tips;
    public static final int mediasdk_self_poor = R.string.mediasdk_self_poor;
    public static final int mediasdk_text_talking = R.string.mediasdk_text_talking;
    /**
     * on_a_call sorts between the mediasdk_ and text_ groups. It and text_calling below are
     * separate ids, so code that uses one does not get the other.
     */
    public static final int on_a_call = R.string.on_a_call;
    public static final int text_calling = R.string.text_calling;
    public static final int text_calling_breaked = R.string.text_calling_breaked;
    public static final int text_calling_current_canceled = R.string.text_calling_current_canceled;
    public static final int text_calling_failed = R.string.text_calling_failed;
    public static final int text_calling_other_busy = R.string.text_calling_other_busy;
    public static final int text_calling_other_canceled = R.string.text_calling_other_canceled;
    public static final int text_calling_refused = R.string.text_calling_refused;
    public static final int text_cut_to_back_camera = R.string.text_cut_to_back_camera;
    public static final int text_cut_to_front_camera = R.string.text_cut_to_front_camera;
    public static final int text_listener = R.string.text_listener;
    /**
     * text_mute_turned_off and text_mute_turned_on are two ids, each held in its own field. The
     * same holds for the speaker pair below and the camera pair above.
     */
    public static final int text_mute_turned_off = R.string.text_mute_turned_off;
    public static final int text_mute_turned_on = R.string.text_mute_turned_on;
    public static final int text_no_nickname = R.string.text_no_nickname;
    public static final int text_speaker = R.string.text_speaker;
    public static final int text_speaker_turned_off = R.string.text_speaker_turned_off;
    public static final int text_speaker_turned_on = R.string.text_speaker_turned_on;
    /**
     * The video and voice fields each come in two forms, ..._call_you and ..._calls, which makes
     * four distinct ids.
     */
    public static final int text_video_call_you = R.string.text_video_call_you;
    public static final int text_video_calls = R.string.text_video_calls;
    public static final int text_voice_call_you = R.string.text_voice_call_you;
    /**
     * This is the last field. The class declares no methods, so it only holds these constants.
     */
    public static final int text_voice_calls = R.string.text_voice_calls;
}
