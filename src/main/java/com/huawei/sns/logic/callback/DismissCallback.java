/*
 * Declares a single no-argument callback, the type ChatDialogCallback.createDismissCallback
 * returns.
 */
package com.huawei.sns.logic.callback;

public interface DismissCallback {
    void onDismiss();
}
