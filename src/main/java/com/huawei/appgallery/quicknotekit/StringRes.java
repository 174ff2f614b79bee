/*
 * Maps each of these names to the Android string resource id that R.string declares under the same
 * name, so callers can reach the ids through this class. Every field is a static final int copied
 * from R and holds only an id, never text. The text is looked up from the id at run time through
 * the calling context's resources. The fields keep the alphabetical order of their names.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class StringRes {
    /**
     * The value is only an id. Passing it to getString of Resources or Context gives the text for
     * the current locale, and an id with no matching resource there raises
     * Resources.NotFoundException.
     */
    public static final int agwebview_not_find_page = R.string.agwebview_not_find_page;
    public static final int agwebview_wap_error_loading = R.string.agwebview_wap_error_loading;
    public static final int agwebview_wap_error_title = R.string.agwebview_wap_error_title;
    public static final int agwebview_wap_unsafe_tips = R.string.agwebview_wap_unsafe_tips;
    public static final int agwebview_wap_unsafe_title = R.string.agwebview_wap_unsafe_title;
    public static final int applistfrg_footer_load_prompt_failed = R.string.applistfrg_footer_load_prompt_failed;
    public static final int applistfrg_loading_prompt = R.string.applistfrg_loading_prompt;
    public static final int applistfrg_nodata_str = R.string.applistfrg_nodata_str;
    /**
     * client_app_name is also declared in StringResAlt from the same R field, so both constants
     * hold one id and a change to the resource shows through either class.
     */
    public static final int client_app_name = R.string.client_app_name;
    /**
     * This field reads the same R field as the fields of this name in StringRes5 and StringResAlt.
     * All three are one id, so the text behind them cannot differ from class to class.
     */
    public static final int connect_server_fail_prompt_toast = R.string.connect_server_fail_prompt_toast;
    public static final int course_accept = R.string.course_accept;
    public static final int course_accepted = R.string.course_accepted;
    public static final int course_ask_question_description = R.string.course_ask_question_description;
    public static final int course_ask_question_dialog_content_new = R.string.course_ask_question_dialog_content_new;
    public static final int course_bad_msg_tip = R.string.course_bad_msg_tip;
    public static final int course_cancled = R.string.course_cancled;
    public static final int course_default_nick_name = R.string.course_default_nick_name;
    public static final int course_edu_course_to_be_started_tips = R.string.course_edu_course_to_be_started_tips;
    public static final int course_edu_course_today_started_tips = R.string.course_edu_course_today_started_tips;
    public static final int course_edu_section_finished_tips = R.string.course_edu_section_finished_tips;
    public static final int course_go_to_learn = R.string.course_go_to_learn;
    public static final int course_go_to_study = R.string.course_go_to_study;
    public static final int course_live_no_camera = R.string.course_live_no_camera;
    public static final int course_msg_tips = R.string.course_msg_tips;
    public static final int course_nick_name = R.string.course_nick_name;
    public static final int course_nick_name_teacher_new = R.string.course_nick_name_teacher_new;
    public static final int course_nick_name_time_formatter = R.string.course_nick_name_time_formatter;
    public static final int course_section_has_stop = R.string.course_section_has_stop;
    public static final int guide_course_function_new = R.string.guide_course_function_new;
    public static final int guide_efficient_function = R.string.guide_efficient_function;
    public static final int guide_meeting_function = R.string.guide_meeting_function;
    /**
     * The field of this name in StringResAlt has the same source, so either class gives the same
     * id here.
     */
    public static final int no_available_network_prompt_title = R.string.no_available_network_prompt_title;
    public static final int pushservice_chanel_new_msg_name = R.string.pushservice_chanel_new_msg_name;
    public static final int pushservice_chanel_others_name = R.string.pushservice_chanel_others_name;
    public static final int pushservice_chanel_voip_name = R.string.pushservice_chanel_voip_name;
    public static final int sns_app_download_url = R.string.sns_app_download_url;
    public static final int teamservice_chat_is_created_tip = R.string.teamservice_chat_is_created_tip;
    public static final int teamservice_contain_limited_text = R.string.teamservice_contain_limited_text;
    /**
     * Each field name here matches its R.string field only by the initializer on its right.
     * Renaming a constant alone keeps its id but breaks every caller that uses the old name.
     */
    public static final int teamservice_number_of_teams_created_reaches_the_upper_limit = R.string.teamservice_number_of_teams_created_reaches_the_upper_limit;
    public static final int teamservice_request_contains_illegal_characters = R.string.teamservice_request_contains_illegal_characters;
    public static final int teamservice_request_contains_illicit_characters = R.string.teamservice_request_contains_illicit_characters;
    public static final int teamservice_team_create = R.string.teamservice_team_create;
    /**
     * Adding an entry needs the resource to exist in R.string first, or this initializer does not
     * compile.
     */
    public static final int teamservice_team_create_failed = R.string.teamservice_team_create_failed;
}
