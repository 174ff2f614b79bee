/*
 * Translates StringEnum keys, which the logic layer asks for through the UIStringCallBack
 * interface, into integer resource ids and into resolved text. A static EnumMap is filled once in
 * the class's static initializer, pairing each listed enum constant with the SnsResource value of
 * the same name; both public methods only read it. getStringId hands back the raw id. getString4
 * looks up the same id and asks the application context from AppContext2 for the text, passing
 * format arguments only when some were given. An unmapped key is logged through HwsnsLogger and
 * answered with a sentinel: -1 for the id, an empty string for the text.
 */
package com.huawei.sns.ui.util;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.UIStringCallBack;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds no instance state, so every instance gives the same answers: all lookups go through the
 * shared static map, and which instance is registered as the callback makes no difference to the
 * result.
 */
public class UiStringManager implements UIStringCallBack {
    /**
     * Stores one id per enum constant, with EnumMap keeping its keys in ordinal order. A null key
     * cannot be stored, so looking up null simply misses. The map is written only in the static
     * block below and only read afterwards, so its contents are fixed once the class has been
     * initialized.
     */
    private static final Map<StringEnum, Integer> stringIdMap = new EnumMap<>(StringEnum.class);

    static {
        // Each put pairs an enum constant with the SnsResource field of the same name, but the
        // compiler only checks that the value is an int, so a new entry has to be matched by eye.
        // Putting the same constant twice would silently keep the later id. These Integer values,
        // unboxed, are what getStringId returns.
        stringIdMap.put(StringEnum.sns_add_friend_error, SnsResource.sns_add_friend_error);
        stringIdMap.put(StringEnum.sns_reply_friend_error, SnsResource.sns_reply_friend_error);
        stringIdMap.put(StringEnum.sns_no_nickname, SnsResource.sns_no_nickname);
        stringIdMap.put(StringEnum.sns_chat_vcard, SnsResource.sns_chat_vcard);
        stringIdMap.put(StringEnum.sns_photo_save_to, SnsResource.sns_photo_save_to);
        stringIdMap.put(StringEnum.sns_file_save_to, SnsResource.sns_file_save_to);
        stringIdMap.put(StringEnum.sns_file_save_fail, SnsResource.sns_file_save_fail);
        stringIdMap.put(StringEnum.sns_photo_save_fail, SnsResource.sns_photo_save_fail);
        stringIdMap.put(StringEnum.sns_add_friend_agree_msg, SnsResource.sns_add_friend_agree_msg);
        stringIdMap.put(StringEnum.sns_group_bot_card, SnsResource.sns_group_bot_card);
        stringIdMap.put(StringEnum.sns_create_group_msg, SnsResource.sns_create_group_msg);
        stringIdMap.put(StringEnum.sns_invite_member_msg, SnsResource.sns_invite_member_msg);
        stringIdMap.put(StringEnum.sns_send_msg_to_blacklist, SnsResource.sns_send_msg_to_blacklist);
        stringIdMap.put(StringEnum.sns_send_call_to_blacklist, SnsResource.sns_send_call_to_blacklist);
        stringIdMap.put(StringEnum.sns_self_join_msg, SnsResource.sns_self_join_msg);
        stringIdMap.put(StringEnum.sns_self_join_msg_search, SnsResource.sns_self_join_msg_search);
        stringIdMap.put(StringEnum.sns_delete_member_msg, SnsResource.sns_delete_member_msg);
        stringIdMap.put(StringEnum.sns_self_quit_msg, SnsResource.sns_self_quit_msg);
        stringIdMap.put(StringEnum.sns_update_group_name_msg, SnsResource.sns_update_group_name_msg);
        stringIdMap.put(StringEnum.sns_update_family_img_msg, SnsResource.sns_update_family_img_msg);
        stringIdMap.put(StringEnum.sns_me_frist_name_msg, SnsResource.sns_me_frist_name_msg);
        stringIdMap.put(StringEnum.sns_assist_not_exist, SnsResource.sns_assist_not_exist);
        stringIdMap.put(StringEnum.sns_someone_recall_message, SnsResource.sns_someone_recall_message);
        stringIdMap.put(StringEnum.sns_cannot_conn_service, SnsResource.sns_cannot_conn_service);
        stringIdMap.put(StringEnum.sns_no_network, SnsResource.sns_no_network);
        stringIdMap.put(StringEnum.sns_server_failed, SnsResource.sns_server_failed);
        stringIdMap.put(StringEnum.sns_server_busy, SnsResource.sns_server_busy);
        stringIdMap.put(StringEnum.sns_no_authority, SnsResource.sns_no_authority);
        stringIdMap.put(StringEnum.sns_group_not_exist, SnsResource.sns_group_not_exist);
        stringIdMap.put(StringEnum.sns_alread_group_member, SnsResource.sns_alread_group_member);
        stringIdMap.put(StringEnum.sns_not_group_member, SnsResource.sns_not_group_member);
        stringIdMap.put(StringEnum.sns_two_dim_code_error, SnsResource.sns_two_dim_code_error);
        stringIdMap.put(StringEnum.sns_not_in_service, SnsResource.sns_not_in_service);
        stringIdMap.put(StringEnum.sns_user_not_exist, SnsResource.sns_user_not_exist);
        stringIdMap.put(StringEnum.sns_invite_overdue, SnsResource.sns_invite_overdue);
        stringIdMap.put(StringEnum.sns_add_friend_more_req, SnsResource.sns_add_friend_more_req);
        stringIdMap.put(StringEnum.sns_cannot_contains_sensitive_word, SnsResource.sns_cannot_contains_sensitive_word);
        stringIdMap.put(StringEnum.sns_qrcode_not_support, SnsResource.sns_qrcode_not_support);
        stringIdMap.put(StringEnum.sns_complain_limited, SnsResource.sns_complain_limited);
        stringIdMap.put(StringEnum.sns_phone_number, SnsResource.sns_phone_number);
        stringIdMap.put(StringEnum.sns_search_email, SnsResource.sns_search_email);
        stringIdMap.put(StringEnum.sns_menu_grp_gallery, SnsResource.sns_menu_grp_gallery);
        stringIdMap.put(StringEnum.sns_member_num_over, SnsResource.sns_member_num_over);
        stringIdMap.put(StringEnum.sns_reconnect_dialog_button, SnsResource.sns_reconnect_dialog_button);
        stringIdMap.put(StringEnum.sns_chat_record_activity, SnsResource.sns_chat_record_activity);
        stringIdMap.put(StringEnum.sns_friend_added_msg, SnsResource.sns_friend_added_msg);
        stringIdMap.put(StringEnum.sns_friend_recommend, SnsResource.sns_friend_recommend);
        stringIdMap.put(StringEnum.sns_friend_recommend_to, SnsResource.sns_friend_recommend_to);
        stringIdMap.put(StringEnum.sns_recall_message, SnsResource.sns_recall_message);
        stringIdMap.put(StringEnum.sns_logged_in_on_multi_devices, SnsResource.sns_logged_in_on_multi_devices);
        stringIdMap.put(StringEnum.sns_logged_in_on_pad, SnsResource.sns_logged_in_on_pad);
        stringIdMap.put(StringEnum.sns_logged_in_on_pc, SnsResource.sns_logged_in_on_pc);
        stringIdMap.put(StringEnum.sns_at_all, SnsResource.sns_at_all);
        stringIdMap.put(StringEnum.sns_card_message, SnsResource.sns_card_message);
        stringIdMap.put(StringEnum.sns_group_bot_tip, SnsResource.sns_group_bot_tip);
        stringIdMap.put(StringEnum.sns_update_the_version, SnsResource.sns_update_the_version);
        stringIdMap.put(StringEnum.sns_special_message, SnsResource.sns_special_message);
        stringIdMap.put(StringEnum.sns_call_record, SnsResource.sns_call_record);
        stringIdMap.put(StringEnum.sns_add_contact_europe_agree_msg,
                SnsResource.sns_add_contact_europe_agree_msg);
        stringIdMap.put(StringEnum.sns_group_member_new_invite_notify,
                SnsResource.sns_group_member_new_invite_notify);
        stringIdMap.put(StringEnum.sns_group_join_memeber_content,
                SnsResource.sns_group_join_memeber_content);
        stringIdMap.put(StringEnum.sns_group_join_member_default,
                SnsResource.sns_group_join_member_default);
        stringIdMap.put(StringEnum.sns_peer_to_peer_encrypted,
                SnsResource.sns_peer_to_peer_encrypted);
        stringIdMap.put(StringEnum.sns_global_group_tip, SnsResource.sns_global_group_tip);
        stringIdMap.put(StringEnum.sns_global_group_tip_cn, SnsResource.sns_global_group_tip_cn);
        stringIdMap.put(StringEnum.sns_send_message_prohibit, SnsResource.sns_send_message_prohibit);
        stringIdMap.put(StringEnum.sns_send_message_prohibit_no_expired_time,
                SnsResource.sns_send_message_prohibit_no_expired_time);
        stringIdMap.put(StringEnum.sns_friend_added_msg_europe,
                SnsResource.sns_friend_added_msg_europe);
        stringIdMap.put(StringEnum.sns_not_friend_notification_europe,
                SnsResource.sns_not_friend_notification_europe);
        stringIdMap.put(StringEnum.sns_invite_non_friend_chat_info_europe,
                SnsResource.sns_invite_non_friend_chat_info_europe);
        stringIdMap.put(StringEnum.sns_assisant_nickname_change,
                SnsResource.sns_assisant_nickname_change);
        stringIdMap.put(StringEnum.sns_group_no_friend_tip, SnsResource.sns_group_no_friend_tip);
        stringIdMap.put(StringEnum.sns_group_no_friend_tip_overseas,
                SnsResource.sns_group_no_friend_tip_overseas);
        stringIdMap.put(StringEnum.sns_join_group_chat_msg, SnsResource.sns_join_group_chat_msg);
        stringIdMap.put(StringEnum.sns_team, SnsResource.sns_team);
        stringIdMap.put(StringEnum.sns_team_you_invite_notify,
                SnsResource.sns_team_you_invite_notify);
        stringIdMap.put(StringEnum.sns_invite_join_group_fail_user,
                SnsResource.sns_invite_join_group_fail_user);
        stringIdMap.put(StringEnum.sns_group_assistant, SnsResource.sns_group_assistant);
        stringIdMap.put(StringEnum.sns_group_member_invitation_notify,
                SnsResource.sns_group_member_invitation_notify);
        stringIdMap.put(StringEnum.sns_group_scan_group_qr_notify,
                SnsResource.sns_group_scan_group_qr_notify);
        stringIdMap.put(StringEnum.sns_group_by_search_notify,
                SnsResource.sns_group_by_search_notify);
        stringIdMap.put(StringEnum.sns_single_chat_history, SnsResource.sns_single_chat_history);
        stringIdMap.put(StringEnum.sns_group_chat_history, SnsResource.sns_group_chat_history);
        stringIdMap.put(StringEnum.sns_merge_transmit_link_item,
                SnsResource.sns_merge_transmit_link_item);
        stringIdMap.put(StringEnum.sns_merge_transmit_file_item,
                SnsResource.sns_merge_transmit_file_item);
        stringIdMap.put(StringEnum.sns_merge_transmit_pic_item,
                SnsResource.sns_merge_transmit_pic_item);
        stringIdMap.put(StringEnum.sns_merge_transmit_audio_item,
                SnsResource.sns_merge_transmit_audio_item);
        stringIdMap.put(StringEnum.sns_cross_invite_join_group_fail_user,
                SnsResource.sns_cross_invite_join_group_fail_user);
        stringIdMap.put(StringEnum.sns_not_friend_notification,
                SnsResource.sns_not_friend_notification);
        stringIdMap.put(StringEnum.sns_group_deteted_name, SnsResource.sns_group_deteted_name);
        stringIdMap.put(StringEnum.sns_intro, SnsResource.sns_intro);
        stringIdMap.put(StringEnum.sns_search_sub_tips_text_user_account,
                SnsResource.sns_search_sub_tips_text_user_account);
        stringIdMap.put(StringEnum.sns_search_sub_tips_text_user_nickname,
                SnsResource.sns_search_sub_tips_text_user_nickname);
        stringIdMap.put(StringEnum.sns_search_sub_tips_text_contain,
                SnsResource.sns_search_sub_tips_text_contain);
        stringIdMap.put(StringEnum.sns_search_sub_tips_text_contact,
                SnsResource.sns_search_sub_tips_text_contact);
        stringIdMap.put(StringEnum.sns_search_sub_tips_text_region,
                SnsResource.sns_search_sub_tips_text_region);
        stringIdMap.put(StringEnum.sns_invite_non_friend_chat_info,
                SnsResource.sns_invite_non_friend_chat_info);
        stringIdMap.put(StringEnum.sns_invite_fail_user_chat_info,
                SnsResource.sns_invite_fail_user_chat_info);
        stringIdMap.put(StringEnum.sns_invite_fail_user_chat_dialog_info,
                SnsResource.sns_invite_fail_user_chat_dialog_info);
        stringIdMap.put(StringEnum.sns_unread_msg_prompt, SnsResource.sns_unread_msg_prompt);
        stringIdMap.put(StringEnum.sns_search_sub_tips_text_group_nickname,
                SnsResource.sns_search_sub_tips_text_group_nickname);
        stringIdMap.put(StringEnum.sns_origin_contact, SnsResource.sns_origin_contact);
        stringIdMap.put(StringEnum.sns_origin_twodimcode, SnsResource.sns_origin_twodimcode);
        stringIdMap.put(StringEnum.sns_origin_vcard, SnsResource.sns_origin_vcard);
        stringIdMap.put(StringEnum.sns_origin_groupchat, SnsResource.sns_origin_groupchat);
        stringIdMap.put(StringEnum.sns_origin_family, SnsResource.sns_origin_family);
        stringIdMap.put(StringEnum.sns_origin_third_business, SnsResource.sns_origin_third_business);
        stringIdMap.put(StringEnum.sns_offline_msg, SnsResource.sns_offline_msg);
        stringIdMap.put(StringEnum.sns_normal_transfer_chat_note,
                SnsResource.sns_normal_transfer_chat_note);
        stringIdMap.put(StringEnum.sns_family_transfer_chat_note,
                SnsResource.sns_family_transfer_chat_note);
        stringIdMap.put(StringEnum.sns_normal_group_transfer_content,
                SnsResource.sns_normal_group_transfer_content);
        stringIdMap.put(StringEnum.sns_family_group_transfer_content,
                SnsResource.sns_family_group_transfer_content);
        stringIdMap.put(StringEnum.sns_add_friend_from, SnsResource.sns_add_friend_from);
        stringIdMap.put(StringEnum.sns_normal_group_dismiss, SnsResource.sns_normal_group_dismiss);
        stringIdMap.put(StringEnum.sns_assistant_unfollow_notification,
                SnsResource.sns_assistant_unfollow_notification);
        // Any StringEnum constant that is not put in this block has no entry, so both methods
        // below log an error for it and return their sentinel instead of an id or text.
        stringIdMap.put(StringEnum.sns_group_apply_notify, SnsResource.sns_group_apply_notify);
    }

    /**
     * Returns the stored resource id for the key. Example: getStringId(StringEnum.sns_no_network)
     * finds the entry put above and returns the int held in SnsResource.sns_no_network. A key with
     * no entry skips the if and returns -1, which callers must check before using the result as an
     * id.
     */
    @Override
    public int getStringId(StringEnum stringEnum) {
        // containsKey is tested before get because the map holds Integer values. A get on a
        // missing key would return null, and unboxing that null into the int return value would
        // throw a NullPointerException.
        if (stringIdMap.containsKey(stringEnum)) {
            return stringIdMap.get(stringEnum);
        }
        // The message names the missing constant through name(). A null argument fails
        // containsKey, reaches this line and throws NullPointerException from name() instead of
        // being logged.
        HwsnsLogger.error("UIStringManager",
                "UI_STRING_MAP not containsKey stringEnum: " + stringEnum.name());
        return -1;
    }

    /**
     * Resolves the key to its resource id and then to text from the application context. With no
     * varargs, getString4(StringEnum.sns_no_network) uses the one-argument getString. With
     * arguments, as in getString4(key, "A", 2), the same id is passed together with the array
     * {"A", 2}, so the resource text can take them as format arguments. An unmapped key yields an
     * empty string after logging.
     */
    @Override
    public String getString4(StringEnum stringEnum, Object... objects) {
        if (stringIdMap.containsKey(stringEnum)) {
            int resId = stringIdMap.get(stringEnum);
            // An empty varargs array selects the plain lookup, so the text comes back as stored
            // and no format arguments are applied. A caller that passes an explicit null array
            // instead of omitting the arguments fails here when length is read.
            if (objects.length == 0) {
                return AppContext2.getAppContext().getString(resId);
            } else {
                // The whole objects array is forwarded as the varargs of getString, so the values
                // are applied in the order the caller gave them.
                return AppContext2.getAppContext().getString(resId, objects);
            }
        }
        HwsnsLogger.error("UIStringManager",
                "UI_STRING_MAP not containsKey stringEnum: " + stringEnum.name());
        // Returning an empty string rather than null lets callers display or concatenate the
        // result without a null check. The log entry above is the only sign in this class that the
        // key was missing.
        return "";
    }
}
