/*
 * Holds layout resource ids under their resource names, in ASCII order of name, for code that
 * inflates or shows these layouts through this class. Every field here is a layout id, so any of
 * them can go to LayoutInflater.inflate or setContentView.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class LayoutRes2 {
    /**
     * The int is only valid for the build it came from, so don't store it in preferences or saved
     * state that outlives an update.
     */
    public static final int activity_conf_in_meeting = R.layout.activity_conf_in_meeting;
    public static final int apply_no_disturb_dialog_layout = R.layout.apply_no_disturb_dialog_layout;
    /**
     * ASCII order puts the underscore before letters: conf_handsup_remind_window sorts ahead of
     * conference_dialog_counter_fraud because '_' (95) is below 'e' (101).
     */
    public static final int conf_handsup_remind_window = R.layout.conf_handsup_remind_window;
    public static final int conference_dialog_counter_fraud = R.layout.conference_dialog_counter_fraud;
    public static final int conference_dialog_custom_base = R.layout.conference_dialog_custom_base;
    public static final int conference_dialog_custom_content = R.layout.conference_dialog_custom_content;
    /**
     * These entries share the conference_dialog_custom_ prefix and sort with the shorter name
     * first, so _content comes before _content_no_title, which comes before
     * _content_no_title_with_hint.
     */
    public static final int conference_dialog_custom_content_no_title = R.layout.conference_dialog_custom_content_no_title;
    public static final int conference_dialog_custom_content_no_title_with_hint = R.layout.conference_dialog_custom_content_no_title_with_hint;
    public static final int conference_dialog_share_layout = R.layout.conference_dialog_share_layout;
    public static final int conference_popupwindow_user_join_as_firsttime = R.layout.conference_popupwindow_user_join_as_firsttime;
    /**
     * Field names copy the resource names character for character, as spelled here, so a search
     * for the resource name finds this line.
     */
    public static final int conference_popupwindow_user_join_notificaiton = R.layout.conference_popupwindow_user_join_notificaiton;
    public static final int conference_share_dialog = R.layout.conference_share_dialog;
    public static final int crossuikit_assist_half_pop_menu = R.layout.crossuikit_assist_half_pop_menu;
    public static final int crossuikit_assist_half_pop_menu_list_item = R.layout.crossuikit_assist_half_pop_menu_list_item;
    public static final int crossuikit_assist_setting_pop_menu = R.layout.crossuikit_assist_setting_pop_menu;
    public static final int crossuikit_assist_setting_video_pop_menu = R.layout.crossuikit_assist_setting_video_pop_menu;
    public static final int fragment_whiteboard = R.layout.fragment_whiteboard;
    public static final int mediaservice_bundle_activity = R.layout.mediaservice_bundle_activity;
    public static final int mediaservice_bundle_progress_dialog = R.layout.mediaservice_bundle_progress_dialog;
    public static final int uconf_attendee_options_item = R.layout.uconf_attendee_options_item;
    public static final int uconf_bg_replace_item = R.layout.uconf_bg_replace_item;
    public static final int uconf_controller_audio_layout = R.layout.uconf_controller_audio_layout;
    public static final int uconf_controller_bg_option = R.layout.uconf_controller_bg_option;
    /**
     * A name that differs only by a suffix, like uconf_controller_bg_option_h, is a separate
     * resource with its own id, not a configuration variant; variants in qualified folders such as
     * layout-land share one id.
     */
    public static final int uconf_controller_bg_option_h = R.layout.uconf_controller_bg_option_h;
    public static final int uconf_controller_onlyaudio_layout = R.layout.uconf_controller_onlyaudio_layout;
    public static final int uconf_controller_video_layout = R.layout.uconf_controller_video_layout;
    public static final int uconf_dialog_video_quality_info_layout = R.layout.uconf_dialog_video_quality_info_layout;
    public static final int uconf_floating_conf_audio_display = R.layout.uconf_floating_conf_audio_display;
    public static final int uconf_floating_conf_video_display = R.layout.uconf_floating_conf_video_display;
    /**
     * The uconf_fragment_ ids sort before the uconf_framgent_ ids because, at the fourth letter of
     * that word, g comes before m.
     */
    public static final int uconf_fragment_attendee_search = R.layout.uconf_fragment_attendee_search;
    public static final int uconf_fragment_audio_attendee = R.layout.uconf_fragment_audio_attendee;
    public static final int uconf_fragment_broadcast_voice = R.layout.uconf_fragment_broadcast_voice;
    public static final int uconf_fragment_multi_attendee = R.layout.uconf_fragment_multi_attendee;
    public static final int uconf_fragment_only_audio = R.layout.uconf_fragment_only_audio;
    public static final int uconf_fragment_privacy_tips = R.layout.uconf_fragment_privacy_tips;
    public static final int uconf_fragment_share_screen = R.layout.uconf_fragment_share_screen;
    public static final int uconf_fragment_simple_attendee = R.layout.uconf_fragment_simple_attendee;
    public static final int uconf_fragment_user_and_wait_list = R.layout.uconf_fragment_user_and_wait_list;
    public static final int uconf_framgent_holder_list = R.layout.uconf_framgent_holder_list;
    public static final int uconf_framgent_user_list = R.layout.uconf_framgent_user_list;
    public static final int uconf_hold_user_list_item = R.layout.uconf_hold_user_list_item;
    public static final int uconf_toast_layout = R.layout.uconf_toast_layout;
    public static final int uconf_user_list_item = R.layout.uconf_user_list_item;
    public static final int uconf_wait_controller_audio_display = R.layout.uconf_wait_controller_audio_display;
    public static final int uconf_wait_controller_video_display = R.layout.uconf_wait_controller_video_display;
    /**
     * The uconference_ ids follow every uconf_ id because, after the shared "uconf", 'e' sorts
     * above '_'.
     */
    public static final int uconference_dialog_cancle_mute_layout = R.layout.uconference_dialog_cancle_mute_layout;
    public static final int uconference_dialog_changename_layout = R.layout.uconference_dialog_changename_layout;
    public static final int uconference_dialog_conference_info_layout = R.layout.uconference_dialog_conference_info_layout;
    public static final int uconference_dialog_input_layout = R.layout.uconference_dialog_input_layout;
    public static final int uconference_dialog_list_layout = R.layout.uconference_dialog_list_layout;
    public static final int uconference_dialog_share_screen = R.layout.uconference_dialog_share_screen;
    /**
     * Each id resolves to whichever layout file fits the current configuration, so landscape or
     * locale variants of these layouts need no extra field here.
     */
    public static final int uconference_error_dialog_layout = R.layout.uconference_error_dialog_layout;
    public static final int uconference_exit_dialog_layout = R.layout.uconference_exit_dialog_layout;
    public static final int whiteboard_color_list_item = R.layout.whiteboard_color_list_item;
    public static final int whiteboard_dialog_del = R.layout.whiteboard_dialog_del;
    public static final int whiteboard_holder = R.layout.whiteboard_holder;
    /**
     * A new layout gets a line in its sorted place; a repeated field name does not compile.
     */
    public static final int whiteboard_toollist_item = R.layout.whiteboard_toollist_item;
}
