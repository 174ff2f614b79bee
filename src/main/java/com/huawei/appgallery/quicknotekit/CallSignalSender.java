/*
 * Callback contract that delivers either a CallEventListener result or an integer code.
 */
package com.huawei.appgallery.quicknotekit;

public interface CallSignalSender {
    void onResult(CallEventListener pushSwitch);

    void onCode(int code);
}
