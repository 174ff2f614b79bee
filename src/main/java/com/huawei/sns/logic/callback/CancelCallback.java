/*
 * Declares a single callback with no arguments and no result.
 */
package com.huawei.sns.logic.callback;

public interface CancelCallback {
    void onCancel();
}
