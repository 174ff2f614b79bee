/*
 * Builds and shows a dialog whose confirm button opens this app's details page in system settings.
 * showSettingsDialog builds it with an empty title and labels read from the activity, and
 * showDialog shows it while the showsDialog flag reads false. Confirming, or any dismissal, also
 * closes the tip dialog held by PermissionTipDialogUtil, and a dismissal resets the flag for the
 * next show.
 */
package com.huawei.appgallery.drive.docs.ui.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.CrossUiStrings;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

public class PermissionSettingsDialog {
    private HwDialogFragment.DialogBuilder builder;

    private HwDialogFragment dialog;

    public PermissionSettingsDialog() {
        initBuilder();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.getFragmentManager() != null) {
            dialog.dismiss();
        }
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        if (dialog != null && !dialog.getShowsDialog()) {
            dialog.show(fragmentManager, tag);
        }
    }

    public void showSettingsDialog(String message, Activity activity) {
        // The title is empty rather than null, so the builder gets a blank title.
        String title = "";
        buildDialog(title, message, activity.getString(DocsKitResources.docskit_cancel),
                activity.getString(CrossUiStrings.crossuikit_to_set), new GoToSettingsEvent(activity));
    }

    private void buildDialog(String title, String message, String cancelLabel, String confirmLabel,
                             DialogListener dialogListener) {
        // A null label skips the build and leaves dialog as it was, which is null on first use, so
        // showDialog then does nothing.
        if (message == null || cancelLabel == null || confirmLabel == null) {
            return;
        }
        builder.setTitle(title);
        builder.setContent(message);
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setEventListener(dialogListener);
        builder.setCancelText(cancelLabel);
        builder.setConfirmText(confirmLabel);
        builder.setCancelable(true);
        dialog = builder.build();
        dialog.setShowsDialog(false);
    }

    private void initBuilder() {
        builder = new HwDialogFragment.DialogBuilder();
    }

    private class GoToSettingsEvent extends DialogListener {
        /**
         * Used for the package name in the intent and to start the settings activity.
         */
        private final Activity activity;

        public GoToSettingsEvent(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancelClicked(HwDialogFragment dialog) {
            super.onCancelClicked(dialog);
            if (dialog != null && dialog.getFragmentManager() != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void onConfirmClicked(HwDialogFragment dialog) {
            super.onConfirmClicked(dialog);
            dialog.dismiss();
            // Opens the system settings page of this app
            SafeIntent intent = new SafeIntent(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS"));
            // Example: a package named com.example.app gives the URI package:com.example.app,
            // which the settings action uses to choose the app.
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            IntentUtils.safeStartActivity(activity, intent);
            // Closes the separate tip dialog after launching settings. onDismissListener does the
            // same whenever this dialog is dismissed.
            PermissionTipDialogUtil.getInstance().dismissTipDialog();
        }

        @Override
        public void onDismissListener(DialogInterface dialogInterface) {
            super.onDismissListener(dialogInterface);
            PermissionTipDialogUtil.getInstance().dismissTipDialog();
            // dialog is the outer field here, and resetting its flag lets showDialog show it
            // again.
            if (dialog != null) {
                dialog.setShowsDialog(false);
            }
        }
    }
}
