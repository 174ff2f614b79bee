/*
 * A single callback run after the user confirms a ConfirmDialog, once that dialog has been
 * dismissed.
 */
package com.huawei.appgallery.drive.docs.ui.dialog;

public interface OnConfirmListener {
    public void onConfirm();
}
