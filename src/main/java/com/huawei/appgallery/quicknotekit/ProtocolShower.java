package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.huawei.appgallery.agreementimpl.impl.protocol.dialog.PermissionDialogView;

/**
 * Shows the permission notice (PermissionDialogView) over an activity. The notice can only be
 * closed with its button, which reports true to the listener; an activity that is gone gets no
 * notice and reports false.
 */
class ProtocolShower {
    private final Activity activity;

    private final ToggleListener listener;

    ProtocolShower(Activity activity, ToggleListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    void show() {
        if (activity == null || activity.isFinishing()) {
            AgreementItem.instance.warn("ProtocolShower", "activity is finishing, permission notice not shown");
            listener.onToggle(false);
            return;
        }
        PermissionDialogView content = new PermissionDialogView(activity);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(content).setCancelable(false).create();
        View okButton = content.findViewById(QuickNoteResourceIds.ok_negative_button);
        okButton.setOnClickListener(view -> {
            dialog.dismiss();
            listener.onToggle(true);
        });
        dialog.show();
    }
}
