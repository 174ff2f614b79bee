package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of plurals, each the R field of the same name.
 */
public final class PluralRes {
    public static final int conf_duration_format_three = R.plurals.conf_duration_format_three;
    public static final int conf_duration_format_two = R.plurals.conf_duration_format_two;
    public static final int conf_join_permission_input_pwd_hint = R.plurals.conf_join_permission_input_pwd_hint;
    public static final int sns_delete_group_member_info = R.plurals.sns_delete_group_member_info;
    public static final int sns_photo_chosed_num = R.plurals.sns_photo_chosed_num;
}
