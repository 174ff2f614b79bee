/*
 * A callback that receives one CallbackResult through onResult.
 */
package com.huawei.appgallery.quicknotekit;

public interface CallbackResultListener {

    void onResult(CallbackResult result);

}
