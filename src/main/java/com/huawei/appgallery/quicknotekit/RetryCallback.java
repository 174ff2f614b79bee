/*
 * Declares a single-method callback that receives an integer error code.
 */
package com.huawei.appgallery.quicknotekit;

public interface RetryCallback {

    void onRetry(int errorCode);
}
