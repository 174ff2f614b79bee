/*
 * Static helpers for the scan screens: sizing against the status bar, a permission-refused dialog
 * that sends the user to the app's settings page, and checks for installed packages, settings
 * compatibility, runtime permissions and an internet-capable network. The helpers share no state
 * and can be called in any order. Each needs a Context or PackageManager from the caller.
 */
package com.huawei.appgallery.scankit.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.AppSettingUtils;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.DimenIds;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.ResourceIds4;
import com.huawei.appgallery.quicknotekit.ScanService;
import com.huawei.appgallery.quicknotekit.StringIds;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

public class CommonUtil {

    public static int getStatusBarHeight(Context context) {
        // The module's own dimension is the fallback, used when the platform does not expose one.
        int statusBarHeight = context.getResources().getDimensionPixelSize(DimenIds.scanserv_status_bar_height);

        int resourceId =
                context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform resource is absent, so the fallback is kept in
        // that case.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    /**
     * The dialog is shown before it is returned, and setCancelable(false) means back or outside
     * taps cannot close it; only the two buttons can. title fills the prompt view and message
     * fills the rationale view.
     */
    public static Dialog showPermissionDialog(final Activity activity, final int request, String title, String message, final DialogInterface.OnClickListener onClickListener) {
        View layout = View.inflate(activity, LayoutIds.scanserv_refuse_permission_dialog, null);
        TextView rationale = (TextView) layout.findViewById(ResourceIds4.text_rationale);
        TextView mPrompt = (TextView) layout.findViewById(ResourceIds4.text_prompt);
        mPrompt.setText(title);
        rationale.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(layout).setCancelable(false);

        builder.setPositiveButton(StringIds.scanserv_positive_settings_dialog,
                (dialog, which) -> {
                    // Opens this app's details page in system settings; the result comes back to
                    // the activity under the caller's request code.
                    Intent permissionIntent = new SafeIntent(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS"));
                    permissionIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    IntentUtils.safeStartActivityForResultStatic(activity, permissionIntent, request);
                    // Also closes any permission tip dialog, so neither dialog stays on top when
                    // the user returns from settings.
                    PermissionTipDialogUtil.getInstance().dismissTipDialog();
                    dialog.dismiss();
        });

        // The caller's listener decides what cancel does beyond closing the dialog.
        builder.setNegativeButton(StringIds.scanserv_cancel,onClickListener);

        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static void setViewMargins(final View view, final int left, final int top, final int right, final int bottom) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views without layout params are left alone. Params that are not MarginLayoutParams make
        // the cast throw ClassCastException.
        if (null != lp) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
            // This call is needed so the new margins take effect on the next layout pass.
            view.requestLayout();
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks only for basic package data. An unknown package surfaces as
            // NameNotFoundException rather than as null.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (RuntimeException e) {
            ScanService.INSTANCE.error("CommonUtil","isAppInstalled RuntimeException");
            return false;
        }
    }

    public static boolean isSettingsCompatible(PackageManager packageManager) {
        // All five conditions must hold: an own-brand device, a settings package version code of
        // at least 11100300, no brand customization, either optB turned off or no GMS core, and HM
        // service not disabled.
        boolean isHuaweiMobile = DeviceInfo2.isOwnBrandDevice();
        long settingsVersionCode = AppSettingUtils.getPkgVersionCode(packageManager, "com.android.settings");
        boolean isClevoVersionOk = settingsVersionCode >= 11100300;
        boolean isNotBrandCustomized = !DeviceInfo2.isBrandCustomized();
        boolean isOptBClosedOrNoGmsCore = !DeviceInfo2.isOptBEnabled()
                || !DeviceInfo2.hasGmsCore();
        boolean isHmsServiceEnabled = !DeviceInfo2.isHmServiceDisabled();
        return isHuaweiMobile && isClevoVersionOk && isNotBrandCustomized
                && isOptBClosedOrNoGmsCore && isHmsServiceEnabled;
    }
    public static boolean hasCameraPermission(Context context) {
        return checkPermission(context, "android.permission.CAMERA");
    }

    private static boolean checkPermission(Context context, String permission) {
        // True only for PERMISSION_GRANTED, so a denied or never-requested permission gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;    }

    public static boolean hasStoragePermission(Context context) {
        return checkPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is examined, and no active network means offline.
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        } else {
            NetworkCapabilities nc = cm.getNetworkCapabilities(network);
            // Requires the INTERNET capability, which says the network claims internet access, not
            // that access has been validated.
            return nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }

    }
}
