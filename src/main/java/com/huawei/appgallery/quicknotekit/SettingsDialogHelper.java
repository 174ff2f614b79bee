/*
 * Builds and shows a confirm/cancel dialog whose confirm button opens this app's system settings
 * page. showSettingsDialog must run before show, because until then dialogFragment is null and
 * show and dismissDialog do nothing. The fragment's showsDialog flag is set to false after each
 * build and again on dismissal, and show runs only while it is false. Confirming the dialog or
 * dismissing it also closes PermissionTipDialogUtil's tip dialog.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * For dialog control, you need to go to the settings.
 */
public class SettingsDialogHelper {
    private HwDialogFragment dialogFragment;

    private HwDialogFragment.DialogBuilder dialogBuilder;

    public SettingsDialogHelper() {
        createBuilder();
    }

    private void configureDialog(String content, String cancel, String settings,
                                 DialogListener dialogListener) {
        // With any text null nothing is rebuilt, so show keeps using the fragment from an earlier
        // successful call, or does nothing if there was none.
        if (content == null || cancel == null || settings == null) {
            return;
        }
        dialogBuilder.setContent(content);
        dialogBuilder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        dialogBuilder.setEventListener(dialogListener);
        dialogBuilder.setCancelText(cancel);
        dialogBuilder.setConfirmText(settings);
        dialogBuilder.setCancelable(true);
        // Each successful call builds a new fragment from the same builder and replaces the
        // reference, so dismissDialog and isDialogShowing then act only on the newest fragment.
        dialogFragment = dialogBuilder.build();
        dialogFragment.setShowsDialog(false);
    }

    private void createBuilder() {
        dialogBuilder = new HwDialogFragment.DialogBuilder();
    }

    public void dismissDialog() {
        // A null fragment manager means the fragment is not attached, and dismissing it is
        // skipped.
        if (dialogFragment != null && dialogFragment.getFragmentManager() != null) {
            dialogFragment.dismiss();
        }
    }

    public void show(FragmentManager manager, String tag) {
        if (dialogFragment != null && !dialogFragment.getShowsDialog()) {
            dialogFragment.show(manager, tag);
        }
    }

    public void showSettingsDialog(String content, final Activity activity) {
        // Both button labels come from the activity's string resources; the listener keeps the
        // activity to build the settings intent later.
        configureDialog(content, activity.getString(StringRes3.docskit_cancel),
                activity.getString(CrossUiKitStringRes.crossuikit_to_set), new SettingsDialogListener(activity));
    }

    public boolean isDialogShowing() {
        return dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing();
    }

    private class SettingsDialogListener extends DialogListener {
        private final Activity activity;

        public SettingsDialogListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancelClicked(HwDialogFragment hwDialogFragment) {
            super.onCancelClicked(hwDialogFragment);
            if (hwDialogFragment != null && hwDialogFragment.getFragmentManager() != null) {
                hwDialogFragment.dismiss();
            }
        }

        @Override
        public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
            super.onConfirmClicked(hwDialogFragment);
            hwDialogFragment.dismiss();
            // Points at the application details settings page for the activity's own package,
            // launched through the SafeIntent wrapper and IntentUtils.
            Intent intent = new SafeIntent(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
            intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
            IntentUtils.safeStartActivity(this.activity, intent);
            PermissionTipDialogUtil.getInstance().dismissTipDialog();
        }

        @Override
        public void onDismissListener(DialogInterface dialogInterface) {
            super.onDismissListener(dialogInterface);
            PermissionTipDialogUtil.getInstance().dismissTipDialog();
            // This reads the outer helper's current fragment, which may differ from the one being
            // dismissed if the dialog was configured again.
            if (dialogFragment != null) {
                dialogFragment.setShowsDialog(false);
            }
        }
    }
}
