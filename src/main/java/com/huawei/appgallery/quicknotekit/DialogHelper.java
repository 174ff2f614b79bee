/*
 * Builds a confirm/cancel dialog from text and a listener, and shows or dismisses it through a
 * fragment manager. The show methods only build the dialog, and displaying it takes a separate
 * showDialogFragment call. showDialogWithListener routes button presses through ButtonListener,
 * which dismisses the dialog and forwards to the stored DialogActionListener. showDialog hands the
 * caller's listener to the dialog directly.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;

public class DialogHelper {

    private HwDialogFragment dialog;

    private HwDialogFragment.DialogBuilder builder;

    private DialogActionListener listener;

    /**
     * Passes dialog events on to the outer listener field, and on dismiss resets the shows-dialog
     * flag so that a later showDialogFragment call can display the dialog again.
     */
    private class ButtonListener extends DialogListener {

        @Override
        public void onCancelClicked(HwDialogFragment hwDialogFragment) {
            super.onCancelClicked(hwDialogFragment);
            // Dismisses and forwards only while the dialog is still attached to a fragment
            // manager.
            if (hwDialogFragment != null && hwDialogFragment.getFragmentManager() != null) {
                hwDialogFragment.dismiss();

                listener.onCancel();
            }
        }

        @Override
        public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
            super.onConfirmClicked(hwDialogFragment);
            if (listener != null) {
                hwDialogFragment.dismiss();

                listener.onConfirm();
            }
        }

        @Override
        public void onDismissListener(DialogInterface dialogInterface) {
            super.onDismissListener(dialogInterface);
            if (dialog != null) {
                dialog.setShowsDialog(false);
            }
        }
    }

    public DialogHelper() {
        createBuilder();
    }

    private void buildDialog(String content, String cancelText, String okText, boolean buttonCaution, DialogListener dialogListener) {
        // If any text is missing, the previous dialog, if there is one, stays in place.
        if (content == null || cancelText == null || okText == null) {
            return;
        }
        builder.setTitle("");
        builder.setContent(content);
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setEventListener(dialogListener);
        builder.setButtonCaution(buttonCaution);
        builder.setCancelText(cancelText);
        builder.setConfirmText(okText);
        builder.setCancelable(true);
        // Each call builds a new dialog from the same builder and replaces the earlier one in the
        // field.
        dialog = builder.build();

        // showDialogFragment shows the dialog only while this flag is false.
        dialog.setShowsDialog(false);
    }

    private void createBuilder() {
        builder = new HwDialogFragment.DialogBuilder();
    }

    public void dismissDialog() {
        // Skips the dismissal when nothing was built or the dialog is not attached.
        DialogFragment current = dialog;
        if (current != null && current.getFragmentManager() != null) {
            dialog.dismiss();
        }
    }

    public void showDialogFragment(FragmentManager fragmentManager, String tag) {
        DialogFragment current = dialog;
        if (current != null && !current.getShowsDialog()) {
            dialog.show(fragmentManager, tag);
        }
    }

    public void showDialog(String content, String cancelText, String okText, DialogListener dialogListener) {
        buildDialog(content, cancelText, okText, false, dialogListener);
    }

    public void showDialogWithListener(String content, String cancelText, String okText, DialogActionListener listener) {
        // The listener must be set before the build, because ButtonListener reads it when buttons
        // are pressed.
        this.listener = listener;
        buildDialog(content, cancelText, okText, true, new ButtonListener());
    }
}
