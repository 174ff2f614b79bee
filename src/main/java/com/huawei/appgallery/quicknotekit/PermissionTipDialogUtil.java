/*
 * Shows a top tip dialog that explains why one or several permissions are needed. One shared
 * instance keeps the last dialog in tipDialog. Each show call first dismisses a tip that is still
 * showing, then builds a new cancelable dialog whose text comes from getPermissionTip.
 * isTipDialogShowing and dismissTipDialog look at the same field, so only the most recent dialog
 * can be dismissed through this class.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.dialog.HwTopTipDialogFragment;
import com.huawei.welinknow.R;

/**
 * 权限Utils
 *
 */
public class PermissionTipDialogUtil {
    /**
     * The most recently built dialog; it is replaced on every show call.
     */
    private HwTopTipDialogFragment tipDialog;

    /**
     * Maps a permission string to its tip text. Storage read and write share one tip, and calendar
     * read and write share another. Unknown strings give an empty string, and a null string makes
     * the switch throw NullPointerException.
     */
    private String getPermissionTip(Context context, String permission) {
        int item;
        switch (permission) {
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                item = R.string.crossuikit_permission_read_external_storage_tip;
                break;
            case "android.permission.CAMERA":
                item = R.string.crossuikit_permission_camera_tip;
                break;
            case "android.permission.RECORD_AUDIO":
                item = R.string.crossuikit_permission_microphone_tip;
                break;
            // This case matches the overlay settings action, which is not a permission name.
            case "android.settings.action.MANAGE_OVERLAY_PERMISSION":
                item = R.string.crossuikit_permission_floating_window_tip;
                break;
            case "android.permission.READ_CONTACTS":
                item = R.string.crossuikit_permission_address_book_tip;
                break;
            case "android.permission.WRITE_CALENDAR":
            case "android.permission.READ_CALENDAR":
                item = R.string.crossuikit_permission_calendar_tip;
                break;
            default:
                return "";
        }
        return context.getString(item);
    }

    /**
     * 获取单例
     *
     * @return PermissionTipDialogUtil
     */
    public static PermissionTipDialogUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void dismissTipDialog() {
        // Dismisses only when the fragment's dialog exists and is showing; a dialog that was never
        // shown or is already closed is left alone.
        if (tipDialog != null && tipDialog.getDialog() != null && tipDialog.getDialog().isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * 权限请求提示
     *
     * @param permission 权限
     */
    public void showPermissionTip(Context context, FragmentManager fragmentManager, String permission) {
        // Dismissing first keeps only one tip on screen.
        if (isTipDialogShowing()) {
            dismissTipDialog();
        }
        String text = getPermissionTip(context, permission);
        HwTopTipDialogFragment.TopTipBuilder builder = new HwTopTipDialogFragment.TopTipBuilder();
        builder.title(context.getString(R.string.crossuikit_permission_tip));
        builder.content(text);
        builder.cancelable(true);
        tipDialog = builder.build();
        // The fragment's own toString is used as its tag.
        tipDialog.show(fragmentManager, tipDialog.toString());
    }

    /**
     * 权限请求提示
     *
     * @param permissionNames 权限
     */
    public void showPermissionTips(Context context, FragmentManager fragmentManager, String[] permissionNames) {
        if (isTipDialogShowing()) {
            dismissTipDialog();
        }
        // The earlier tip has already been dismissed at this point, so a call with a null array
        // just closes any open tip.
        if (permissionNames == null) {
            CrossUiKitModule.INSTANCE.warn("PermissionDialogUtil", "permissionNames is null");
            return;
        }
        StringBuilder contentBuilder = new StringBuilder();
        // Tips are joined with the system line separator, with none after the last one. For
        // example, CAMERA then RECORD_AUDIO gives the camera tip, a line break, then the
        // microphone tip. An unknown permission adds an empty line. An empty array still shows a
        // dialog with empty content.
        for (int i = 0; i < permissionNames.length; i++) {
            contentBuilder.append(getPermissionTip(context, permissionNames[i]));
            if (i == permissionNames.length - 1) {
                break;
            }
            contentBuilder.append(System.lineSeparator());
        }
        String text = contentBuilder.toString();
        HwTopTipDialogFragment.TopTipBuilder builder = new HwTopTipDialogFragment.TopTipBuilder();
        builder.title(context.getString(R.string.crossuikit_permission_tip));
        builder.content(text);
        builder.cancelable(true);
        tipDialog = builder.build();
        tipDialog.show(fragmentManager, tipDialog.toString());
    }

    public boolean isTipDialogShowing() {
        DialogFragment dialog = tipDialog;
        // Checks the same conditions as dismissTipDialog, so the two always agree on whether a tip
        // is showing.
        return dialog != null && dialog.getDialog() != null && tipDialog.getDialog().isShowing();
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization makes that thread-safe.
     */
    private static class SingletonHolder {
        private static final PermissionTipDialogUtil INSTANCE = new PermissionTipDialogUtil();
    }
}
