package com.huawei.appgallery.quicknotekit;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This class including getting permissions utils.
 */
public final class PermissionsUtil2 {
    /**
     * Only one settings dialog is tracked. Either button dismisses it and clears this field.
     */
    private static AlertDialog permissionDialog;

    /**
     * open app setting
     *
     * @param activity activity
     */
    public static void openAppSettings(Activity activity) {
        // Opens this app's system details page, using request code 1. Any exception is logged and
        // swallowed.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        try {
            IntentUtils.safeStartActivityForResultStatic(activity, intent, 1);
            HwsnsLogger.info("PermissionsUtil", "ACTION_APPLICATION_DETAILS_SETTINGS.");
        } catch (Exception exp) {
            HwsnsLogger.warn("PermissionsUtil", "startActivity ACTION_APPLICATION_DETAILS_SETTINGS Exception");
        }
    }

    /**
     * Show permission dialog
     *
     * @param activity activity
     * @param resId res id
     * @param resName res name
     */
    public static void showPermissionDialog(final Activity activity, final int resId, final int resName) {
        // Both buttons dismiss the pending tip dialog before closing this dialog.
        DialogHelper.ConfirmCancelListener listener = new DialogHelper.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                openAppSettings(activity);
                cancelPendingRequests();
                if (PermissionsUtil2.permissionDialog != null) {
                    PermissionsUtil2.permissionDialog.dismiss();
                    PermissionsUtil2.permissionDialog = null;
                }
            }

            @Override
            public void performCancel() {
                HwsnsLogger.info("PermissionsUtil", "cancel permission:" + activity.getString(resId));
                cancelPendingRequests();
                if (PermissionsUtil2.permissionDialog != null) {
                    PermissionsUtil2.permissionDialog.dismiss();
                    PermissionsUtil2.permissionDialog = null;
                }
            }
        };
        // A second call replaces this reference without dismissing the earlier dialog.
        permissionDialog = DialogHelper.showRefusePermissionViewDialog(
                activity,
                resId,
                resName,
                SnsResource.sns_cancel,
                SnsResource.sns_go_to_settings,
                listener);
    }

    /**
     * Request permissions
     *
     * @param activity activity
     * @param reqCode get req code
     * @param perms perms
     */
    public static void requestPermissions(Activity activity, int reqCode, String[] perms) {
        ActivityCompat.requestPermissions(activity, perms, reqCode);
    }

    /**
     * request permissions and show permission dialog
     *
     * @param activity activity
     * @param perms perms
     */
    public static void requestPermissionsWithDialog(Activity activity, String[] perms) {
        List<String> missPermsList = findDeniedPermissions(activity, perms);
        // A tip dialog that is already showing is dismissed first, so the new tips replace it.
        if (PermissionTipDialogUtil.getInstance().isTipDialogShowing()) {
            PermissionsUtil2.cancelPendingRequests();
        }
        String[] permissionsArray = missPermsList.toArray(new String[]{});
        // toArray never returns null here, so only the length matters. Nothing is shown when every
        // permission is granted.
        if (permissionsArray != null && permissionsArray.length > 0) {
            PermissionTipDialogUtil.getInstance().showPermissionTips(activity, activity.getFragmentManager(),
                    permissionsArray);
        }
    }

    /**
     * more than android 6.0 and user refuse permission, should check if show permission dialog
     *
     * @param activity activity
     * @param perms perms
     * @param resId res id
     * @param strId str id
     */
    public static void requestIfDenied(Activity activity, String[] perms, int resId, int strId) {
        // Does nothing below Marshmallow.
        if (VersionInfo.isMarshmallow()) {
            List<String> list = PermissionsUtil2.findDeniedPermissions(activity, perms);
            String[] permissionsArray = list.toArray(new String[list.size()]);
            // A false rationale for every denied permission routes the user to settings. This
            // happens after "don't ask again", and also when nothing was asked yet. With an empty
            // denied list, shouldShowRationale is false, so the dialog is still shown.
            if (!shouldShowRationale(permissionsArray, activity)) {
                showPermissionDialog(activity, resId, strId);
            } else {
                PermissionsUtil2.cancelPendingRequests();
            }
        }
    }

    /**
     * Check if app has camera permission
     *
     * @param activity activity
     * @return true if has Camera permission, otherwise false.
     */
    public static boolean hasCameraPermission(Context activity) {
        // Before Marshmallow, permissions are granted at install time, so this reports true
        // without checking.
        if (VersionInfo.isMarshmallow()) {
            List<String> missList = findDeniedPermissions(activity, Manifest.permission.CAMERA);
            if (missList.size() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if app has specific permission
     *
     * @param context context
     * @param permissions permissions
     * @return true if app has specific permission, otherwise false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Returns true for an empty argument list.
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * request missing permissions
     *
     * @param activity activity
     * @param reqCode req code
     * @param permissions permissions
     * @return if have missing permissions, return false, otherwise true.
     */
    public static boolean requestMissingPermissions(SNSBaseActivity activity, int reqCode,
                                                    String[] permissions) {
        // This has no version check. False means a request was started with reqCode, and the
        // outcome arrives through the activity's permission result callback.
        List<String> missPermsList = findDeniedPermissions(activity, permissions);
        String[] missPermissions = missPermsList.toArray(new String[]{});
        if (missPermissions.length > 0) {
            requestPermissions(activity, reqCode, missPermissions);
            return false;
        }
        return true;
    }

    /**
     * Request missing permission
     *
     * @param activity Context
     * @param perms permissions
     * @param reqCode req code
     * @return true if no permission is missing, otherwise false.
     */
    public static boolean requestMissingPermissionsForCode(SNSBaseActivity activity, String[] perms,
                                                           int reqCode) {
        // Before Marshmallow this returns true without checking or requesting.
        if (VersionInfo.isMarshmallow()) {
            List<String> deniedPerms = PermissionsUtil2.findDeniedPermissions(activity, perms);
            String[] missPerms = deniedPerms.toArray(new String[]{});
            if (missPerms.length <= 0) {
                return true;
            }
            PermissionsUtil2.requestPermissions(activity, reqCode, missPerms);
            return false;
        }
        return true;
    }

    /**
     * Whether all the permissions are granted
     */
    public static boolean allGranted(final int[] grantResults) {
        // An empty array yields true.
        boolean res = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                res = false;
                break;
            }

        }
        return res;
    }

    /**
     * True as soon as any permission needs a rationale. An empty array yields false.
     */
    private static boolean shouldShowRationale(String[] permissions, Activity activity) {
        for (String perm : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Find denied permissions
     *
     * @param context Context
     * @param permissions String
     * @return permissions list
     */
    public static List<String> findDeniedPermissions(Context context, String... permissions) {
        // Keeps the input order, and duplicates appear once per occurrence.
        List<String> result = new ArrayList<String>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                result.add(perm);
            }
        }
        return result;
    }

    public static void cancelPendingRequests() {
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
    }

    /**
     * Confirms permission before carrying out action else asks for a permission
     *
     * @param activity activity
     * @param requiredPermissions Permissions that are required to perform actions
     * @param requestCode Permissions request code
     * @return Returns true if the permissions are already obtained or false if they are required
     */
    public static boolean requestMissingPermissionsStrict(SNSBaseActivity activity, String[] requiredPermissions,
                                                    int requestCode) {
        // Requests only the missing permissions, so the result callback lists just those.
        if (VersionInfo.isMarshmallow()) {
            List<String> deniedPerms = findDeniedPermissions(activity, requiredPermissions);
            String[] missPerms = deniedPerms.toArray(new String[] {});
            if (missPerms.length > 0) {
                requestPermissions(activity, requestCode, missPerms);
                return false;
            }
        }
        return true;

    }

    /**
     * Dismisses all open dialogs while granting or denying permissions
     */
    public static void dismissAllDialogs() {
        cancelPendingRequests();
        // Unlike the button handlers, this leaves the permissionDialog reference set after
        // dismissing.
        if (permissionDialog != null && permissionDialog.isShowing()) {

            permissionDialog.dismiss();
        }
    }
}
