package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class ResStrings {
    public static final int crossuikit_common_dialog_cancel = R.string.crossuikit_common_dialog_cancel;
    public static final int crossuikit_permission_read_external_storage_tip = R.string.crossuikit_permission_read_external_storage_tip;
    public static final int crossuikit_title_settings_dialog_storage_permission_harmony = R.string.crossuikit_title_settings_dialog_storage_permission_harmony;
    public static final int crossuikit_to_set = R.string.crossuikit_to_set;
    public static final int foundation_group_frist_tips = R.string.foundation_group_frist_tips;
}
