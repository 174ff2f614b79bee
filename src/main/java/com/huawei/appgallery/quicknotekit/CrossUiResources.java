package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class CrossUiResources {
    public static final int crossuikit_title_settings_dialog_camera_permission_harmony = R.string.crossuikit_title_settings_dialog_camera_permission_harmony;
    public static final int crossuikit_title_settings_dialog_storage_permission_harmony = R.string.crossuikit_title_settings_dialog_storage_permission_harmony;
}
