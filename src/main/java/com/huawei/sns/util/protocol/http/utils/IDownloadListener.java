package com.huawei.sns.util.protocol.http.utils;

/**
 * Callbacks of a file download: started, progress in percent, completed with the saved file's
 * path, cancelled, or failed with a reason and an error code (-1 when there is none).
 */
public interface IDownloadListener {
    void onStarted();

    void onProgressChanged(int progress);

    void onCompleted(String filePath);

    void onCanceled();

    void onFailed(String reason, int errorCode);
}
