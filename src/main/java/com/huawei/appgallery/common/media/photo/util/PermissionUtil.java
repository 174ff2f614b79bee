/*
 * Checks the external-storage write permission and reports the outcome through a
 * PermissionCallback. When the permission is held, it closes the shared tip dialog and reports
 * granted. When it is not held and the system would show no rationale, it calls onShowRationale
 * and then opens a settings dialog. That dialog's confirm button opens this app's details page in
 * system settings, and its cancel button reports denial. In every other case it reports denial at
 * once.
 */
package com.huawei.appgallery.common.media.photo.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.ResStrings;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * 权限工具类
 *
 */
public final class PermissionUtil
{
    /**
     * Confirm starts the settings page for a result under requestCode, so any re-check of the
     * permission falls to whoever receives that result.
     */
    private static void showSettingsDialog(final Activity activity, final int requestCode, String title,
                                           String content, final PermissionCallback callback)
    {
        showPermissionDialog(activity, title, content, new DialogListener()
        {
            @Override
            public void onCancelClicked(HwDialogFragment hwDialogFragment)
            {
                super.onCancelClicked(hwDialogFragment);
                PermissionTipDialogUtil.getInstance().dismissTipDialog();
                if (hwDialogFragment != null)
                {
                    hwDialogFragment.dismiss();
                }
                // The callback may be null here, so denial is reported only when one was passed.
                if (callback != null)
                {
                    callback.onPermissionDenied();
                }
            }

            @Override
            public void onConfirmClicked(final HwDialogFragment hwDialogFragment)
            {
                Intent intent =
                        new SafeIntent(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)).setData(
                                Uri.fromParts("package", activity.getPackageName(), null));
                IntentUtils.safeStartActivityForResultStatic(activity, intent, requestCode);
                PermissionTipDialogUtil.getInstance().dismissTipDialog();
                hwDialogFragment.dismiss();
            }
        });
    }

    /**
     * 权限检测
     */
    public static void checkStoragePermission(Activity activity, PermissionCallback permissionCallback)
    {
        // permissionCallback is called without a null check, so callers must always pass one.
        if (hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            PermissionTipDialogUtil.getInstance().dismissTipDialog();
            permissionCallback.onPermissionGranted();
        }
        else
        {
            // shouldShowRequestPermissionRationale is false both after the user chose not to be
            // asked again and before the permission was ever requested, so both cases reach the
            // settings dialog.
            if (isPermissionPermanentlyDenied(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                permissionCallback.onShowRationale();
                String title = activity.getString(ResStrings.crossuikit_title_settings_dialog_storage_permission_harmony);
                String content = activity.getString(ResStrings.crossuikit_permission_read_external_storage_tip);
                // Request code 16 is the one the settings activity result comes back with.
                showSettingsDialog(activity, 16, title, content, permissionCallback);
            }
            else
            {
                permissionCallback.onPermissionDenied();
            }
        }
    }

    private static void showPermissionDialog(final Activity activity, String title, String content,
                                             DialogListener dialogListener)
    {
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setTitle(title);
        builder.setContent(content);
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setEventListener(dialogListener);
        builder.setCancelText(activity.getString(ResStrings.crossuikit_common_dialog_cancel));
        builder.setConfirmText(activity.getString(ResStrings.crossuikit_to_set));
        // Not cancelable, so the dialog closes only through its two buttons, each of which
        // dismisses it and reports denial or opens settings.
        builder.setCancelable(false);
        HwDialogFragment fragment = builder.build();
        // Shown through the activity's platform fragment manager under a fixed tag.
        fragment.show(activity.getFragmentManager(), "PermissionsUtil");
    }

    /**
     * 权限是否 拒绝 勾选 不在询问框
     */
    public static boolean isPermissionPermanentlyDenied(Activity activity, String permission)
    {
        // True whenever the system would not show a rationale, which is the reverse of
        // shouldShowRequestPermissionRationale.
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /*
     * 检查是否有此permission
     */
    public static boolean hasPermission(Context context, String permission)
    {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 权限回调
     */
    public interface PermissionCallback
    {
        /**
         * 权限被同意
         */
        void onPermissionGranted();

        /**
         * 权限被弹框提示信息
         */
        void onShowRationale();

        /**
         * 权限被拒绝
         */
        void onPermissionDenied();
    }
}
