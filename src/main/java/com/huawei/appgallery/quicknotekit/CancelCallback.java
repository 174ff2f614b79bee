/*
 * Callback interface with one notification for a cancelled operation.
 */
package com.huawei.appgallery.quicknotekit;

public interface CancelCallback {
    void onCanceled();
}
