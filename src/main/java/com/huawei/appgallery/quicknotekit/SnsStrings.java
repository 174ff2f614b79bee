/*
 * Holds int constants that name string resources, for code that passes a resource id wherever
 * Android asks for one; the text is looked up from the app's resources at that point, so these
 * fields carry no wording and no locale.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class SnsStrings {
    /**
     * Fields are kept in alphabetical order of their names, so a new id goes where its name sorts.
     */
    public static final int sns_add_friend_expire_dialog_content = R.string.sns_add_friend_expire_dialog_content;
    public static final int sns_add_friend_limit = R.string.sns_add_friend_limit;
    /**
     * This is its own resource with its own id, apart from sns_add_friend_limit above; choosing
     * between the two is left to the code that reads them.
     */
    public static final int sns_add_friend_limit_europe = R.string.sns_add_friend_limit_europe;
    public static final int sns_add_friend_more_req = R.string.sns_add_friend_more_req;
    public static final int sns_add_member_invite_hint_dialog_info = R.string.sns_add_member_invite_hint_dialog_info;
    public static final int sns_add_member_invite_success_dialog_info = R.string.sns_add_member_invite_success_dialog_info;
    public static final int sns_already_add_friend = R.string.sns_already_add_friend;
    public static final int sns_apply_add_contacts = R.string.sns_apply_add_contacts;
    public static final int sns_apply_add_friend = R.string.sns_apply_add_friend;
    public static final int sns_btn_add = R.string.sns_btn_add;
    public static final int sns_btn_added = R.string.sns_btn_added;
    public static final int sns_btn_invite = R.string.sns_btn_invite;
    /**
     * Values are ids handed out by the Android build, not fixed numbers, so they can change
     * between builds and should never be stored and compared later.
     */
    public static final int sns_btn_verify = R.string.sns_btn_verify;
    public static final int sns_cancel = R.string.sns_cancel;
    public static final int sns_contact = R.string.sns_contact;
    public static final int sns_create_group_bind_phone_common_tip = R.string.sns_create_group_bind_phone_common_tip;
    public static final int sns_delete = R.string.sns_delete;
    /**
     * Each field must carry exactly the name of the resource it reads, because its right-hand side
     * names R.string that way; renaming only the field leaves the resource as it is.
     */
    public static final int sns_delete_member_message = R.string.sns_delete_member_message;
    public static final int sns_delete_member_title = R.string.sns_delete_member_title;
    public static final int sns_edit_family_group_image = R.string.sns_edit_family_group_image;
    public static final int sns_edit_group_name = R.string.sns_edit_group_name;
    public static final int sns_edit_group_nickname = R.string.sns_edit_group_nickname;
    public static final int sns_edit_group_nickname_info = R.string.sns_edit_group_nickname_info;
    public static final int sns_family_group_image = R.string.sns_family_group_image;
    public static final int sns_family_member_name = R.string.sns_family_member_name;
    public static final int sns_get_groupinfo_error = R.string.sns_get_groupinfo_error;
    public static final int sns_greeting_msg = R.string.sns_greeting_msg;
    public static final int sns_group_dissolution_notify = R.string.sns_group_dissolution_notify;
    public static final int sns_have_invited = R.string.sns_have_invited;
    public static final int sns_invite_group_num_limite = R.string.sns_invite_group_num_limite;
    public static final int sns_invite_more_req = R.string.sns_invite_more_req;
    public static final int sns_invite_user_part_member = R.string.sns_invite_user_part_member;
    public static final int sns_know = R.string.sns_know;
    public static final int sns_loading = R.string.sns_loading;
    public static final int sns_member_count = R.string.sns_member_count;
    public static final int sns_no_authority = R.string.sns_no_authority;
    public static final int sns_no_support_split_tip = R.string.sns_no_support_split_tip;
    public static final int sns_normal_group_not_exist = R.string.sns_normal_group_not_exist;
    public static final int sns_not_family_member = R.string.sns_not_family_member;
    public static final int sns_not_null = R.string.sns_not_null;
    /**
     * sns_other_contact_europe_over and sns_please_select_contact_europe are separate resources
     * from the friend entries beside them, each with its own id.
     */
    public static final int sns_other_contact_europe_over = R.string.sns_other_contact_europe_over;
    public static final int sns_other_friend_over = R.string.sns_other_friend_over;
    public static final int sns_please_select_contact_europe = R.string.sns_please_select_contact_europe;
    public static final int sns_please_select_friend = R.string.sns_please_select_friend;
    public static final int sns_removed_by_manager = R.string.sns_removed_by_manager;
    public static final int sns_search_hint = R.string.sns_search_hint;
    /**
     * Removing a string resource that one of these fields reads stops this class from compiling,
     * so remove the field along with it.
     */
    public static final int sns_server_failed = R.string.sns_server_failed;
}
