/*
 * Holds Android resource ids under their resource names, so other code can reach these layouts,
 * and one colour, through this class. Entries run in ASCII order of name.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, colours, each the R field of the same name.
 */
public final class LayoutRes {
    /**
     * Layout ids go to LayoutInflater.inflate or setContentView. Resource ids can change from one
     * build to the next, so anything saved should keep the name, not the int.
     */
    public static final int agwebview_webview_activity = R.layout.agwebview_webview_activity;
    public static final int applistfrg_list_desk_fragment_layout = R.layout.applistfrg_list_desk_fragment_layout;
    public static final int applistfrg_list_fragment_layout = R.layout.applistfrg_list_fragment_layout;
    public static final int applistfrg_listitem_footer = R.layout.applistfrg_listitem_footer;
    public static final int applistfrg_pulluplistview_header = R.layout.applistfrg_pulluplistview_header;
    public static final int child_recyclerview_docskit_layout = R.layout.child_recyclerview_docskit_layout;
    public static final int child_recyclerview_layout = R.layout.child_recyclerview_layout;
    public static final int guide_tips_step4_land_view = R.layout.guide_tips_step4_land_view;
    public static final int guide_tips_step4_view = R.layout.guide_tips_step4_view;
    public static final int sns_activity_add_my_way = R.layout.sns_activity_add_my_way;
    public static final int sns_alert_editdialog_text_entry = R.layout.sns_alert_editdialog_text_entry;
    public static final int sns_chat_text_left_item = R.layout.sns_chat_text_left_item;
    public static final int sns_chat_text_right_item = R.layout.sns_chat_text_right_item;
    public static final int sns_custom_dialog_base_layout = R.layout.sns_custom_dialog_base_layout;
    public static final int sns_custom_layout = R.layout.sns_custom_layout;
    public static final int sns_delete_group_member_activity = R.layout.sns_delete_group_member_activity;
    public static final int sns_friendselector_actionbar_customtitle = R.layout.sns_friendselector_actionbar_customtitle;
    public static final int sns_friendselector_actionbar_customtitle_for_emuifive = R.layout.sns_friendselector_actionbar_customtitle_for_emuifive;
    public static final int sns_group_member_delete_item = R.layout.sns_group_member_delete_item;
    public static final int sns_search_list_activity = R.layout.sns_search_list_activity;
    /**
     * This is a colour id, not a layout: use it with colour lookups such as getColor or
     * getColorStateList, not with an inflater.
     */
    public static final int sns_user_link_item = R.color.sns_user_link_item;
    public static final int teamservice_activity_base = R.layout.teamservice_activity_base;
    public static final int teamservice_activity_create_team = R.layout.teamservice_activity_create_team;
    /**
     * Keep new entries in name order, as above, so a duplicate name sits next to its twin; a
     * duplicate field name fails to compile.
     */
    public static final int uconf_attendee_view_display = R.layout.uconf_attendee_view_display;
}
