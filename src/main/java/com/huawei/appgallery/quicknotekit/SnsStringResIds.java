/*
 * Gathers string resource ids under one holder class. In the first block each id is pinned to a
 * fixed integer literal, while in the second each reads the R.string field of the same name. Both
 * blocks are listed in name order, and the fixed literals rise in step with the names.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Every field is a static final int. The literal-valued ones are compile-time constants, so Java
 * copies their values into each caller at compile time. A changed literal reaches a caller only
 * after that caller is rebuilt.
 */
public final class SnsStringResIds {
    /**
     * Nothing in this block reads from R. If the generated ids for these names change, these
     * literals keep their old values, so they must be kept equal to the ids the resource build
     * assigns.
     */
    public static final int mtrl_badge_content_description = 2131820612;
    public static final int page_progress = 2131820613;
    /**
     * The literals skip a value between page_progress and this one, so they do not form one
     * unbroken run.
     */
    public static final int sns_complain_upload_msg_num = 2131820615;
    public static final int sns_complain_upload_pic_num = 2131820616;
    public static final int sns_confirm_delete = 2131820617;
    public static final int sns_delete_group_member_info = 2131820618;
    public static final int sns_group_card_member_counts = 2131820619;
    public static final int sns_group_member_counts = 2131820620;
    public static final int sns_msg_unread_count = 2131820621;
    public static final int sns_over_msg_toast = 2131820622;
    public static final int sns_over_pic_toast = 2131820623;
    public static final int sns_photo_chosed_num = 2131820624;
    public static final int sns_photo_nums = 2131820625;
    public static final int sns_receive_msg = 2131820626;
    public static final int sns_receive_msg_contact_counts = 2131820627;
    public static final int sns_receive_msg_counts = 2131820628;
    public static final int sns_search_assist_result = 2131820629;
    public static final int sns_search_bot_result = 2131820630;
    public static final int sns_search_conversation_count_result = 2131820631;
    public static final int sns_search_family_group_result = 2131820632;
    public static final int sns_search_user_europe_result = 2131820633;
    public static final int sns_search_user_result = 2131820634;
    public static final int sns_selected_user_max_num = 2131820635;
    public static final int sns_selected_user_num = 2131820636;
    public static final int sns_share_textmsg_too_long = 2131820637;
    public static final int sns_transmit_img_too_long = 2131820638;
    public static final int sns_transmit_multi_file = 2131820639;
    public static final int sns_transmit_multi_image = 2131820640;
    public static final int sns_transmit_multi_msg = 2131820641;
    public static final int sns_transmit_txt_too_long = 2131820642;
    public static final int sns_unread_msg_counts = 2131820643;
    public static final int sns_voice_timeout_hint = 2131820644;
    /**
     * Set 10 above sns_voice_timeout_hint (2131820654 versus 2131820644), so no id in this block
     * should be computed from another by offset.
     */
    public static final int total_page = 2131820654;

    // Ids below have no fixed number here: each is the R field of the same name.
    public static final int sns_btn_invite = R.string.sns_btn_invite;
    /**
     * Unlike the literal block, fields from here down follow the generated ids wherever R.string
     * holds them. A name missing from R.string stops this class from compiling.
     */
    public static final int sns_button_send = R.string.sns_button_send;
    public static final int sns_button_transfer = R.string.sns_button_transfer;
    public static final int sns_cancel = R.string.sns_cancel;
    public static final int sns_chat_all_group_member = R.string.sns_chat_all_group_member;
    public static final int sns_create_group_bind_phone_common_tip = R.string.sns_create_group_bind_phone_common_tip;
    public static final int sns_create_group_failed = R.string.sns_create_group_failed;
    public static final int sns_create_normal_group_max_info = R.string.sns_create_normal_group_max_info;
    public static final int sns_delete = R.string.sns_delete;
    public static final int sns_fail_to_enter_conversation = R.string.sns_fail_to_enter_conversation;
    public static final int sns_grp_invite_dialog_info = R.string.sns_grp_invite_dialog_info;
    public static final int sns_invite_num_limite_normal = R.string.sns_invite_num_limite_normal;
    public static final int sns_invite_to_many_people = R.string.sns_invite_to_many_people;
    public static final int sns_know = R.string.sns_know;
    public static final int sns_loading = R.string.sns_loading;
    public static final int sns_local_search = R.string.sns_local_search;
    public static final int sns_no_network = R.string.sns_no_network;
    public static final int sns_no_nickname = R.string.sns_no_nickname;
    public static final int sns_photo_unchosed = R.string.sns_photo_unchosed;
    public static final int sns_search_hint = R.string.sns_search_hint;
    public static final int sns_selector_new_group_manager = R.string.sns_selector_new_group_manager;
    public static final int sns_selector_new_manager = R.string.sns_selector_new_manager;
    public static final int sns_send_vcard = R.string.sns_send_vcard;
    public static final int sns_server_failed = R.string.sns_server_failed;
    public static final int sns_transfer_family_group_bind_phone_tip = R.string.sns_transfer_family_group_bind_phone_tip;
    public static final int sns_transfer_group = R.string.sns_transfer_group;
    public static final int sns_transfer_group_bind_phone_tip = R.string.sns_transfer_group_bind_phone_tip;
    public static final int sns_transfer_group_failure_toast = R.string.sns_transfer_group_failure_toast;
    public static final int sns_transfer_group_manager_failure_toast = R.string.sns_transfer_group_manager_failure_toast;
    public static final int sns_transfer_manager = R.string.sns_transfer_manager;
    public static final int sns_user_contact_selector = R.string.sns_user_contact_selector;
    public static final int sns_user_friend_selector = R.string.sns_user_friend_selector;
}
