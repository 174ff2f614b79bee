/*
 * Callbacks a download request's owner receives as the request starts, fails, completes or is
 * cancelled.
 */
package com.huawei.hms.framework.network.download;

public interface DownloadListener {
    void onStart(DownloadRequest request);

    void onFailure(DownloadRequest request, DownloadException exception);

    void onComplete(DownloadRequest request);

    void onCancel(DownloadRequest request);

}
