/*
 * Callback contract for HTTP transfer progress, data, completion, cancellation, failures,
 * connection errors and timeouts.
 */
package com.huawei.sns.util.protocol.http.utils;

public interface ISNSHttpListener {
    void onStarted();

    void onProgressChanged(int progress);

    void onDataReceived(boolean isFinish, byte[] data);

    void onCompleted();

    void onCanceled();

    void onFailed(String errorMsg);

    void afterNSPGetUrl(String mediaUrl);

    void onConnError();

    void onTimeOut();
}
