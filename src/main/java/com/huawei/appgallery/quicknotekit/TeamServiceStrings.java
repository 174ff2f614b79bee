/*
 * Collects the string resource ids the team service screens use, each copied from the R.string
 * field of the same name, so callers pass these fields to getString, setText or toast helpers.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class TeamServiceStrings {
    /**
     * These are ids, not text: the shown string is looked up in the current locale's resources
     * each time an id is resolved.
     */
    public static final int netdiagnose_button_text = R.string.netdiagnose_button_text;
    public static final int setting_network_prompt_title = R.string.setting_network_prompt_title;
    public static final int teamservice_bot_add_fail = R.string.teamservice_bot_add_fail;
    public static final int teamservice_bot_delete_fail = R.string.teamservice_bot_delete_fail;
    public static final int teamservice_contain_limited_text = R.string.teamservice_contain_limited_text;
    public static final int teamservice_manage_add_up_limit_tip = R.string.teamservice_manage_add_up_limit_tip;
    public static final int teamservice_manage_adjust_order_tip = R.string.teamservice_manage_adjust_order_tip;
    public static final int teamservice_manage_list_tip = R.string.teamservice_manage_list_tip;
    public static final int teamservice_manage_more = R.string.teamservice_manage_more;
    public static final int teamservice_manage_more_error_no_connect_service_tip = R.string.teamservice_manage_more_error_no_connect_service_tip;
    public static final int teamservice_manage_more_error_no_network_tip = R.string.teamservice_manage_more_error_no_network_tip;
    public static final int teamservice_manage_save_button = R.string.teamservice_manage_save_button;
    public static final int teamservice_manage_save_tip = R.string.teamservice_manage_save_tip;
    public static final int teamservice_manage_sort_fail_tip = R.string.teamservice_manage_sort_fail_tip;
    public static final int teamservice_manage_sort_list_tip = R.string.teamservice_manage_sort_list_tip;
    public static final int teamservice_manage_title = R.string.teamservice_manage_title;
    public static final int teamservice_no_team_service = R.string.teamservice_no_team_service;
    /**
     * Deleting a string from the resources makes its line here stop compiling, which flags every
     * caller that goes through this class.
     */
    public static final int teamservice_query_all = R.string.teamservice_query_all;
}
