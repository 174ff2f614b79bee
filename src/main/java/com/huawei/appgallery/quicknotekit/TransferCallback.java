/*
 * A transfer callback: onResult carries a success flag, and onDone signals completion.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 传输结果回调
 */

public interface TransferCallback {
    void onResult(boolean result);

    void onDone();
}
