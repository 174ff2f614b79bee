/*
 * Holds layout resource ids under their R names, each an int copied from R when the class
 * initialises, for passing to a layout inflater. The class picks no layout by itself, so any
 * choice between variants rests with its callers.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class SnsLayouts {
    public static final int sns_action_bar_not_meui = R.layout.sns_action_bar_not_meui;
    public static final int sns_activity_group_single_info = R.layout.sns_activity_group_single_info;
    public static final int sns_chat_activity = R.layout.sns_chat_activity;
    public static final int sns_chat_add_friend_message_item = R.layout.sns_chat_add_friend_message_item;
    public static final int sns_fragment_privacy_settings = R.layout.sns_fragment_privacy_settings;
    public static final int sns_fragment_push_message_settings = R.layout.sns_fragment_push_message_settings;
    public static final int sns_fragment_search = R.layout.sns_fragment_search;
    public static final int sns_friendselector_actionbar_customtitle = R.layout.sns_friendselector_actionbar_customtitle;
    /**
     * A separate id from sns_friendselector_actionbar_customtitle above. Nothing here chooses
     * between the two, so the caller decides which title layout to inflate.
     */
    public static final int sns_friendselector_actionbar_customtitle_for_emuifive = R.layout.sns_friendselector_actionbar_customtitle_for_emuifive;
    public static final int sns_group_info_head_view = R.layout.sns_group_info_head_view;
    public static final int sns_merge_chat_msg_item = R.layout.sns_merge_chat_msg_item;
    /**
     * The left and right transmit items are distinct layouts, so a caller inflates one or the
     * other per item rather than sharing a single id.
     */
    public static final int sns_merge_transmit_left_item = R.layout.sns_merge_transmit_left_item;
    public static final int sns_merge_transmit_right_item = R.layout.sns_merge_transmit_right_item;
    public static final int sns_recomment_assist_item = R.layout.sns_recomment_assist_item;
}
