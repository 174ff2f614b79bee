/*
 * Single-method callback that receives an operation's result on success.
 */
package com.huawei.appgallery.quicknotekit;

public interface SuccessCallback<TResult> {
    void onSuccess(TResult result);
}
