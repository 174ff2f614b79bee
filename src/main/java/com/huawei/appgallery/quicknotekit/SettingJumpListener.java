package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.secure.android.common.intent.IntentUtils;

import java.lang.ref.WeakReference;

/**
 * Confirming the dialog opens this app's system settings page, where denied permissions can be
 * granted. The activity is held weakly; once it is gone the confirm only closes the dialog.
 */
public class SettingJumpListener extends DialogListener {
    private final WeakReference<Activity> activityRef;

    public SettingJumpListener(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
        hwDialogFragment.dismissAllowingStateLoss();
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        IntentUtils.safeStartActivity(activity, intent);
    }
}
