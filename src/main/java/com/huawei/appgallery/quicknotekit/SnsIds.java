/*
 * Holds view resource ids for the SNS screens, each field named after and copied from the R field
 * of the same name when the class first initialises. The ints are plain lookup keys for views in
 * inflated layouts. The class keeps no other state, has no methods and never touches a view, so
 * changing a layout's ids means changing only the matching lines here. A renamed or removed R
 * entry breaks the build at the line that reads it.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of views, each the R field of the same name.
 */
public final class SnsIds {
    public static final int assistant_icon = R.id.assistant_icon;
    public static final int assistant_name = R.id.assistant_name;
    public static final int black_list_divider = R.id.black_list_divider;
    public static final int fl_live_privacy_fragment = R.id.fl_live_privacy_fragment;
    public static final int friendselector_fragment_layout_id = R.id.friendselector_fragment_layout_id;
    public static final int friendselector_searchbar = R.id.friendselector_searchbar;
    public static final int group_head_tag = R.id.group_head_tag;
    public static final int image_arrow_image = R.id.image_arrow_image;
    public static final int image_arrow_name = R.id.image_arrow_name;
    public static final int image_group = R.id.image_group;
    public static final int img_receive_new_message = R.id.img_receive_new_message;
    public static final int layout_add_my_way = R.id.layout_add_my_way;
    public static final int layout_black_list = R.id.layout_black_list;
    public static final int layout_family_image = R.id.layout_family_image;
    public static final int layout_family_name = R.id.layout_family_name;
    public static final int layout_notification_manager_fragment = R.id.layout_notification_manager_fragment;
    public static final int layout_notification_set_detail = R.id.layout_notification_set_detail;
    public static final int layout_verify = R.id.layout_verify;
    public static final int list_group = R.id.list_group;
    /**
     * Same R field as SnsId.no_data_layout, so both constants always hold one id.
     */
    public static final int no_data_layout = R.id.no_data_layout;
    public static final int no_friend_data_layout = R.id.no_friend_data_layout;
    public static final int notification_title = R.id.notification_title;
    public static final int organization_contact_fragment = R.id.organization_contact_fragment;
    public static final int privacy_title = R.id.privacy_title;
    /**
     * Also read from the R field that SnsId.search_view uses, so the two are equal.
     */
    public static final int search_view = R.id.search_view;
    /**
     * The start and end slots each have separate ids for the layout and its icon, so a caller that
     * needs both the container and the icon reads two constants.
     */
    public static final int sns_action_bar_end_icon = R.id.sns_action_bar_end_icon;
    public static final int sns_action_bar_end_layout = R.id.sns_action_bar_end_layout;
    public static final int sns_action_bar_start_icon = R.id.sns_action_bar_start_icon;
    public static final int sns_action_bar_start_layout = R.id.sns_action_bar_start_layout;
    public static final int sns_action_bar_title_one = R.id.sns_action_bar_title_one;
    public static final int sns_fast_search_list = R.id.sns_fast_search_list;
    public static final int sns_friend_selector_text = R.id.sns_friend_selector_text;
    public static final int sns_menu_ab_confirm = R.id.sns_menu_ab_confirm;
    /**
     * The three switch ids are distinct R entries, so each switch view is found on its own.
     */
    public static final int switch_message = R.id.switch_message;
    public static final int switch_show_msg_detail = R.id.switch_show_msg_detail;
    public static final int switch_verify = R.id.switch_verify;
    public static final int text_family_name = R.id.text_family_name;
    public static final int text_title = R.id.text_title;
    public static final int text_verify = R.id.text_verify;
}
