/*
 * Holds named int identifiers whose values are all distinct and close together. Six are
 * initialized inline and the rest in the static block; all are final and fixed once the class has
 * loaded.
 */
package com.huawei.appgallery.quicknotekit;

public final class LayoutIds2 {

    /**
     * Fields assigned in the static block are not compile-time constants, so callers read them at
     * run time and cannot use them as switch case labels.
     */
    public static final int add_group_member;
    public static final int delete;
    public static final int file_download_event;
    public static final int group_application_1_item;
    public static final int head_image_save_item;
    public static final int message_assistant_html_long_click_item;
    public static final int message_assistant_other_long_click_item;
    public static final int message_card_long_click_item;
    public static final int message_file_has_download_long_click_item;
    public static final int message_link_long_click_item;
    public static final int message_other_long_click_item;
    public static final int message_pic_long_click_item;
    public static final int message_text_long_click_item;
    public static final int message_text_long_click_item_translate;
    public static final int message_voice_loudspeaker_long_click_item;
    public static final int message_voice_telephone_receiver_long_click_item;
    public static final int new_invitation_tab_items;
    public static final int new_invitation_tab_items_privacy;
    public static final int remove_invite_member_dialog_items;
    public static final int remove_member_dialog_items;
    /**
     * The eight set_conversation ids run consecutively in row-then-column order from 2130903073:
     * row r, column c gets that value plus 2r + c, so set_conversation_2_1_item is 2130903073 + 4
     * + 1 = 2130903078.
     */
    public static final int set_conversation_0_0_item;
    public static final int set_conversation_0_1_item;
    public static final int set_conversation_1_0_item;
    public static final int set_conversation_1_1_item;
    public static final int set_conversation_2_0_item;
    public static final int set_conversation_2_1_item;
    public static final int set_conversation_3_0_item;
    public static final int set_conversation_3_1_item;
    /**
     * Initialized inline with literals, these are compile-time constants, so other classes copy
     * their values in when compiled.
     */
    public static final int sns_ctrl_message = 2130903082;
    public static final int sns_link_conference_message = 2130903083;
    public static final int sns_link_multimedia_message = 2130903084;
    public static final int sns_live_ctrl_message = 2130903085;
    /**
     * The six user_detail_event ids take 2130903091 to 2130903096, ordered block, friend block,
     * friend unblock, same-org block, same-org unblock, unblock.
     */
    public static final int user_detail_event_block;
    public static final int user_detail_event_friend_block;
    public static final int user_detail_event_friend_unblock;
    public static final int user_detail_event_same_org_member_block;
    public static final int user_detail_event_same_org_member_unblock;
    public static final int user_detail_event_unblock;
    public static final int web_view_detail_event = 2130903097;
    public static final int webview_white_hosts = 2130903098;

    static {
		// No assignment here reads another field, so the order of these lines does not change any
		// value.
		file_download_event = 2130903047;
		group_application_1_item = 2130903048;
		head_image_save_item = 2130903053;
		add_group_member = 2130903040;
		new_invitation_tab_items_privacy = 2130903069;
		delete = 2130903046;
		new_invitation_tab_items = 2130903068;
		set_conversation_2_1_item = 2130903078;
		set_conversation_0_0_item = 2130903073;
		set_conversation_3_1_item = 2130903080;
		set_conversation_1_0_item = 2130903075;
		set_conversation_1_1_item = 2130903076;
		set_conversation_2_0_item = 2130903077;
		set_conversation_0_1_item = 2130903074;
		set_conversation_3_0_item = 2130903079;
		// The message long-click ids fill 2130903057 to 2130903067 with no gaps, and each value
		// appears once.
		message_pic_long_click_item = 2130903063;
		message_text_long_click_item = 2130903064;
		message_file_has_download_long_click_item = 2130903060;
		message_card_long_click_item = 2130903059;
		message_link_long_click_item = 2130903061;
		message_voice_telephone_receiver_long_click_item = 2130903067;
		message_text_long_click_item_translate = 2130903065;
		message_assistant_html_long_click_item = 2130903057;
		message_voice_loudspeaker_long_click_item = 2130903066;
		message_other_long_click_item = 2130903062;
		message_assistant_other_long_click_item = 2130903058;
		user_detail_event_same_org_member_unblock = 2130903095;
		user_detail_event_block = 2130903091;
		user_detail_event_same_org_member_block = 2130903094;
		user_detail_event_friend_unblock = 2130903093;
		user_detail_event_unblock = 2130903096;
		user_detail_event_friend_block = 2130903092;
		remove_invite_member_dialog_items = 2130903071;
		remove_member_dialog_items = 2130903072;
    }
}
