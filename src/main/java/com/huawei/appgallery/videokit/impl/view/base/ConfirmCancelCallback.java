/*
 * Callback for a dialog's confirm and cancel actions and its dismissal.
 */
package com.huawei.appgallery.videokit.impl.view.base;

public interface ConfirmCancelCallback {

    void performConfirm();

    void performCancel();

    void onDismiss();
}
