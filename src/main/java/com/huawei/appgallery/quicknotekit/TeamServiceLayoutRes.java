/*
 * Gives the team service and stream screens one class to import for their layout resource ids, so
 * inflate and setContentView calls name TeamServiceLayoutRes instead of R. Each field copies the
 * R.layout field of the same name, so renaming or deleting a layout file means changing the
 * matching line here too.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class TeamServiceLayoutRes {
    /**
     * Holds the same id as TeamServiceLayouts.hispace_hasbutton_title; both read the same R field,
     * so either can be used.
     */
    public static final int hispace_hasbutton_title = R.layout.hispace_hasbutton_title;
    public static final int stream_content_empty = R.layout.stream_content_empty;
    /**
     * A separate resource with its own id, not a configuration variant of stream_content_empty, so
     * the code that inflates them chooses one of the two explicitly.
     */
    public static final int stream_content_empty_land = R.layout.stream_content_empty_land;
    public static final int stream_content_footer = R.layout.stream_content_footer;
    public static final int stream_content_loading = R.layout.stream_content_loading;
    public static final int stream_content_quickcard = R.layout.stream_content_quickcard;
    public static final int stream_service_entry = R.layout.stream_service_entry;
    public static final int stream_service_fragment = R.layout.stream_service_fragment;
    /**
     * Ids are plain ints generated at build time, fit for passing to inflation calls but not for
     * storing across builds.
     */
    public static final int teamservice_activity_bot_detail = R.layout.teamservice_activity_bot_detail;
    public static final int teamservice_activity_bot_setting = R.layout.teamservice_activity_bot_setting;
    public static final int teamservice_activity_bots_list = R.layout.teamservice_activity_bots_list;
    public static final int teamservice_activity_notice_read_team = R.layout.teamservice_activity_notice_read_team;
    public static final int teamservice_activity_notice_team = R.layout.teamservice_activity_notice_team;
    public static final int teamservice_activity_query_all = R.layout.teamservice_activity_query_all;
    public static final int teamservice_activity_team_member = R.layout.teamservice_activity_team_member;
    public static final int teamservice_activity_team_template = R.layout.teamservice_activity_team_template;
    public static final int teamservice_add_card_item = R.layout.teamservice_add_card_item;
    public static final int teamservice_appcentercard_add_layout = R.layout.teamservice_appcentercard_add_layout;
    public static final int teamservice_appcentercard_item_layout = R.layout.teamservice_appcentercard_item_layout;
    public static final int teamservice_appcentercard_layout = R.layout.teamservice_appcentercard_layout;
    public static final int teamservice_bot_list_item = R.layout.teamservice_bot_list_item;
    public static final int teamservice_fragment_small_entrance = R.layout.teamservice_fragment_small_entrance;
    public static final int teamservice_fragment_smart_team_assistant = R.layout.teamservice_fragment_smart_team_assistant;
    public static final int teamservice_fragment_todo_cell = R.layout.teamservice_fragment_todo_cell;
    public static final int teamservice_manage_item = R.layout.teamservice_manage_item;
    public static final int teamservice_small_entrance_item = R.layout.teamservice_small_entrance_item;
    public static final int teamservice_team_member_layout = R.layout.teamservice_team_member_layout;
    public static final int teamservice_team_member_view = R.layout.teamservice_team_member_view;
    public static final int teamservice_team_template_card_item = R.layout.teamservice_team_template_card_item;
    /**
     * A layout that no longer exists in R makes its line here fail to compile.
     */
    public static final int teamservice_todo_item = R.layout.teamservice_todo_item;
}
