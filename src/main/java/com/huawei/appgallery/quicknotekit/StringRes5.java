/*
 * Maps each of these names to the Android string resource id that R.string declares under the same
 * name. Every field is a static final int copied from R, so the class holds ids and no text. A
 * caller resolves an id through its context's resources to get the text for the current locale.
 * Most entries share the teamservice prefix, though the first two do not.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class StringRes5 {
    /**
     * connect_server_fail_prompt_toast is also declared in StringRes and StringResAlt from the
     * same R field. All three constants are one id, and callers may use any of them for it.
     */
    public static final int connect_server_fail_prompt_toast = R.string.connect_server_fail_prompt_toast;
    /**
     * One of the two entries here without the teamservice prefix. Like the rest, it is copied
     * straight from R.string.
     */
    public static final int stream_more_service = R.string.stream_more_service;
    public static final int teamservice_bot_add = R.string.teamservice_bot_add;
    public static final int teamservice_bot_add_desc = R.string.teamservice_bot_add_desc;
    public static final int teamservice_bot_add_fail = R.string.teamservice_bot_add_fail;
    public static final int teamservice_bot_delete = R.string.teamservice_bot_delete;
    public static final int teamservice_bot_delete_dialog_tip = R.string.teamservice_bot_delete_dialog_tip;
    public static final int teamservice_bot_delete_fail = R.string.teamservice_bot_delete_fail;
    public static final int teamservice_bot_delete_friend_notice = R.string.teamservice_bot_delete_friend_notice;
    public static final int teamservice_bot_delete_friend_notice_title = R.string.teamservice_bot_delete_friend_notice_title;
    public static final int teamservice_bot_delete_success = R.string.teamservice_bot_delete_success;
    public static final int teamservice_bot_detail_add_assistant = R.string.teamservice_bot_detail_add_assistant;
    /**
     * The constant only carries the id. Any placeholders in the resource text are filled by the
     * caller's getString or format call, not here.
     */
    public static final int teamservice_bot_detail_max_num = R.string.teamservice_bot_detail_max_num;
    public static final int teamservice_bot_detail_summary = R.string.teamservice_bot_detail_summary;
    public static final int teamservice_bot_list_is_empty = R.string.teamservice_bot_list_is_empty;
    public static final int teamservice_bot_remove_fail = R.string.teamservice_bot_remove_fail;
    public static final int teamservice_bot_remove_success = R.string.teamservice_bot_remove_success;
    public static final int teamservice_bot_send_msg_fail = R.string.teamservice_bot_send_msg_fail;
    public static final int teamservice_bot_setting_title = R.string.teamservice_bot_setting_title;
    public static final int teamservice_bot_smart_team_assistant_title = R.string.teamservice_bot_smart_team_assistant_title;
    public static final int teamservice_edit_member = R.string.teamservice_edit_member;
    public static final int teamservice_is_not_supported = R.string.teamservice_is_not_supported;
    public static final int teamservice_manage_add = R.string.teamservice_manage_add;
    public static final int teamservice_manage_added = R.string.teamservice_manage_added;
    public static final int teamservice_net_error = R.string.teamservice_net_error;
    public static final int teamservice_no_nickname = R.string.teamservice_no_nickname;
    public static final int teamservice_no_team_service = R.string.teamservice_no_team_service;
    public static final int teamservice_pop_menu_delete_bot = R.string.teamservice_pop_menu_delete_bot;
    public static final int teamservice_pop_menu_send_bot_card = R.string.teamservice_pop_menu_send_bot_card;
    public static final int teamservice_query_all = R.string.teamservice_query_all;
    public static final int teamservice_request_fail = R.string.teamservice_request_fail;
    public static final int teamservice_sensitive_words = R.string.teamservice_sensitive_words;
    public static final int teamservice_stream_content_empty_admin_tips_title = R.string.teamservice_stream_content_empty_admin_tips_title;
    public static final int teamservice_stream_content_empty_tips_diaplay_dynamic = R.string.teamservice_stream_content_empty_tips_diaplay_dynamic;
    /**
     * These three footer entries are separate ids, each from its own R.string field. Picking one
     * of them is up to the caller, and nothing in this class ties them together.
     */
    public static final int teamservice_stream_content_footer_load_failed = R.string.teamservice_stream_content_footer_load_failed;
    public static final int teamservice_stream_content_footer_loading = R.string.teamservice_stream_content_footer_loading;
    public static final int teamservice_stream_content_footer_no_more = R.string.teamservice_stream_content_footer_no_more;
    /**
     * The names keep their R spelling exactly, because each must match its R.string field for the
     * initializer to compile.
     */
    public static final int teamservice_stream_new_course_content_show_this = R.string.teamservice_stream_new_course_content_show_this;
    public static final int teamservice_stream_new_course_job_show_this = R.string.teamservice_stream_new_course_job_show_this;
    public static final int teamservice_team_member = R.string.teamservice_team_member;
    /**
     * The last field in alphabetical order. A new entry goes where its name sorts, and its
     * R.string field must already exist.
     */
    public static final int teamservice_team_notice = R.string.teamservice_team_notice;
}
