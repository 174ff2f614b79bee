/*
 * Wraps a reusable two-button confirmation dialog. showConfirmDialog checks its arguments, stores
 * the callback and builds a new HwDialogFragment from one shared builder, and showDialog then puts
 * it on screen. The showsDialog flag works as a gate: showConfirmDialog and every dismissal set it
 * back to false, and showDialog shows the dialog only while it reads false. Confirm dismisses the
 * dialog and then calls the stored OnConfirmListener, while cancel only dismisses.
 */
package com.huawei.appgallery.drive.docs.ui.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;

public class ConfirmDialog {
    private HwDialogFragment dialog;

    private HwDialogFragment.DialogBuilder builder;

    private OnConfirmListener listener;

    public ConfirmDialog() {
        initBuilder();
    }

    private void initBuilder() {
        builder = new HwDialogFragment.DialogBuilder();
    }

    /**
     * Does nothing until showConfirmDialog has built a dialog, and does nothing while the flag
     * reads true.
     */
    public void showDialog(FragmentManager fragmentManager, String tag) {
        if (dialog != null && !dialog.getShowsDialog()) {
            dialog.show(fragmentManager, tag);
        }
    }

    public void showConfirmDialog(String title, String message, String cancelLabel, String confirmLabel,
                                  OnConfirmListener confirmListener) {
        // The title may be null. Any other null argument returns early and leaves the previous
        // dialog and listener in place.
        if (message == null || cancelLabel == null || confirmLabel == null || confirmListener == null) {
            return;
        }
        listener = confirmListener;
        ConfirmDialogEvent hwDialogListener = new ConfirmDialogEvent();
        builder.setTitle(title);
        builder.setContent(message);
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setEventListener(hwDialogListener);
        builder.setButtonCaution(true);
        builder.setCancelText(cancelLabel);
        builder.setConfirmText(confirmLabel);
        builder.setCancelable(true);
        dialog = builder.build();
        dialog.setShowsDialog(false);
    }

    private class ConfirmDialogEvent extends DialogListener {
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
            // With no fragment manager the dialog is detached, so the click neither dismisses nor
            // reaches the listener.
            if (listener == null || dialog.getFragmentManager() == null) {
                return;
            }
            dialog.dismiss();
            listener.onConfirm();
        }

        @Override
        public void onDismissListener(DialogInterface dialogInterface) {
            super.onDismissListener(dialogInterface);
            // Here dialog is the outer field, not a parameter, so the flag reset applies to the
            // dialog that was built last.
            if (dialog != null) {
                dialog.setShowsDialog(false);
            }
        }
    }
}
