package com.huawei.appgallery.quicknotekit;

/**
 * Compile-time int constants, so javac copies each value into every class that reads it; changing
 * a value here takes effect only after those callers are recompiled.
 */
public final class SnsStringResIds {
    /**
     * Values rise in steps of one but skip 2131820614 and everything between 2131820644 and
     * 2131820654; a new entry needs its own matching value rather than the next free number.
     */
    public static final int mtrl_badge_content_description = 2131820612;
    public static final int page_progress = 2131820613;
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
    public static final int total_page = 2131820654;
}
