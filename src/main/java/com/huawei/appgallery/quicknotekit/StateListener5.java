/*
 * Callbacks for completion, errors, finish status, progress, result codes and state changes.
 */
package com.huawei.appgallery.quicknotekit;

public interface StateListener5 {
    void onComplete();

    void onError(int i, String str);

    void onFinished(boolean z);

    void onProgress(int i);

    void onResultCode(int i);

    void onStateChanged(int i);
}
