/*
 * Dialog listener that keeps the default confirm handling, ignores cancel clicks and provides a
 * helper that dismisses an HwDialogFragment.
 */
package com.huawei.appgallery.drive.docs.ui.dialog;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;

public class DialogCallback extends DialogListener {
    @Override
    public void onConfirmClicked(HwDialogFragment dialog) {
        super.onConfirmClicked(dialog);
    }

    @Override
    public void onCancelClicked(HwDialogFragment dialog) {
    }

    /**
     * Acts only on a fragment that is attached to a fragment manager; it dismisses the fragment
     * and then stops it from showing as a dialog.
     */
    public static void dismissFragment(HwDialogFragment fragment) {
        if (fragment != null && fragment.getFragmentManager() != null) {
            fragment.dismiss();
            fragment.setShowsDialog(false);
        }
    }
}
