package com.huawei.appgallery.quicknotekit;

/**
 * Result of a background job, given either as a code or as a text (a message, or the path of the
 * file written).
 */
public interface ValueCallback2 {
    void onIntResult(int errorCode);

    void onStringResult(String value);
}
