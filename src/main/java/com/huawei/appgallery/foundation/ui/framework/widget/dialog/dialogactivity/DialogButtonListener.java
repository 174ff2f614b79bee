package com.huawei.appgallery.foundation.ui.framework.widget.dialog.dialogactivity;

import android.app.AlertDialog;

/**
 * Not called when the hosted dialog is not an AlertDialog.
 */
public interface DialogButtonListener {

    /**
     * Called when one of the dialog buttons is clicked; which is a DialogInterface button id.
     */
    void onButtonClick(AlertDialog dialog, DialogActivity.DialogBuilder builder, int which);

}
