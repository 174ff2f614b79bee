/*
 * Holds int constants naming view ids, for code that finds views by id; each value is read from
 * R.id when the class is initialised, and which view it reaches depends on the layout that was
 * inflated.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of views, each the R field of the same name.
 */
public final class SnsViewIds {
    /**
     * Fields are sorted alphabetically by name; put a new one where its name sorts to keep that
     * order.
     */
    public static final int addition_layout_placeholder = R.id.addition_layout_placeholder;
    public static final int button_accept = R.id.button_accept;
    public static final int button_add = R.id.button_add;
    public static final int chat_main = R.id.chat_main;
    public static final int chat_message_repeat_btn = R.id.chat_message_repeat_btn;
    public static final int chat_message_unread_tools = R.id.chat_message_unread_tools;
    public static final int chat_name = R.id.chat_name;
    public static final int chat_pic_progress = R.id.chat_pic_progress;
    public static final int checkbox_status_btn = R.id.checkbox_status_btn;
    public static final int content_container = R.id.content_container;
    public static final int head_pic = R.id.head_pic;
    public static final int head_pic_placeholder = R.id.head_pic_placeholder;
    /**
     * An R.id value is not tied to one layout, so looking it up in a view tree that lacks that id
     * gives no view; check which layout the view came from.
     */
    public static final int input_mod = R.id.input_mod;
    public static final int menu_delete = R.id.menu_delete;
    public static final int menu_transmit_by_merge = R.id.menu_transmit_by_merge;
    public static final int menu_transmit_one_by_one = R.id.menu_transmit_one_by_one;
    public static final int merge_chat_msg_content = R.id.merge_chat_msg_content;
    public static final int merge_chat_msg_content_container = R.id.merge_chat_msg_content_container;
    public static final int merge_chat_msg_nick_name = R.id.merge_chat_msg_nick_name;
    public static final int merge_msg_title = R.id.merge_msg_title;
    public static final int message_share_and_delete = R.id.message_share_and_delete;
    public static final int msg_item_view = R.id.msg_item_view;
    public static final int name_textview = R.id.name_textview;
    public static final int nickname_textview = R.id.nickname_textview;
    /**
     * The capital O stays because the field must match the R.id name that it reads.
     */
    public static final int risky_account_tip_Off_btn = R.id.risky_account_tip_Off_btn;
    public static final int risky_account_tip_layout = R.id.risky_account_tip_layout;
    public static final int risky_account_tip_tv = R.id.risky_account_tip_tv;
    public static final int sns_fl_message_view = R.id.sns_fl_message_view;
    public static final int sns_list_divider = R.id.sns_list_divider;
    public static final int sns_text_context = R.id.sns_text_context;
    public static final int time_line_viewstub = R.id.time_line_viewstub;
    public static final int txt_state = R.id.txt_state;
    /**
     * Dropping an id that a field here reads stops this class from compiling, so remove the field
     * with it.
     */
    public static final int user_head_imageview = R.id.user_head_imageview;
}
