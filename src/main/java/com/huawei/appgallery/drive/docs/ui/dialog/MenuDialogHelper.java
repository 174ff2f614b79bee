package com.huawei.appgallery.drive.docs.ui.dialog;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;

/**
 * Closes the file menu dialog once one of its items has been chosen.
 */
public final class MenuDialogHelper {
    private MenuDialogHelper() {
    }

    /**
     * Dismisses the menu dialog; a dialog that is gone already, or whose state was saved, is
     * left alone without an error.
     */
    public static void onMenuItemClicked(HwDialogFragment menuDialog) {
        if (menuDialog != null && menuDialog.isAdded()) {
            menuDialog.dismissAllowingStateLoss();
        }
    }
}
