package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;

import java.lang.ref.WeakReference;

/**
 * Buttons of the permission tips dialog: confirm opens this app's settings page, where the denied
 * permission can be granted; both buttons close the dialog. Nothing opens once the activity is
 * gone.
 */
public class PermissionTipsDialogListener extends DialogListener {
    private final WeakReference<Activity> activityReference;

    public PermissionTipsDialogListener(WeakReference<Activity> activityReference) {
        this.activityReference = activityReference;
    }

    @Override
    public void onConfirmClicked(HwDialogFragment dialog) {
        super.onConfirmClicked(dialog);
        Activity activity = activityReference.get();
        if (activity != null && !activity.isFinishing()) {
            AppSettingUtils.showInstalledAppDetails(activity, activity.getPackageName());
        }
        dialog.dismiss();
    }

    @Override
    public void onCancelClicked(HwDialogFragment dialog) {
        super.onCancelClicked(dialog);
        dialog.dismiss();
    }
}
