package com.huawei.appgallery.quicknotekit;

/**
 * Delivers either a CallEventListener result or an int code.
 */
public interface ResultCallback4 {
    void onResult(CallEventListener pushSwitch);

    void onCode(int code);
}
