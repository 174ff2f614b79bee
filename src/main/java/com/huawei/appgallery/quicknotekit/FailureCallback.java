/*
 * Receives the exception when an operation fails, through one method.
 */
package com.huawei.appgallery.quicknotekit;

public interface FailureCallback {
    void onFailure(Exception exception);
}
