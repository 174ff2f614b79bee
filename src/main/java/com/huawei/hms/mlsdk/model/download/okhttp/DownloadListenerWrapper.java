/*
 * Forwards download callbacks to an optional listener. On success or failure it also removes the
 * model's entry from the shared task map, which is keyed by model name, so a finished download no
 * longer appears there. Progress calls are only forwarded.
 */
package com.huawei.hms.mlsdk.model.download.okhttp;

import java.io.File;
import java.util.Map;

/**
 * the DownloadListenerWrapper class
 *
 */
public class DownloadListenerWrapper implements DownloadListener {

    protected Map<String, OkHttpDownloader> tasks;

    private DownloadListener delegate;

    public DownloadListenerWrapper(Map<String, OkHttpDownloader> tasks, DownloadListener listener) {
        this.delegate = listener;
        this.tasks = tasks;
    }

    @Override
    public void onDownloadProgress(long bytesWritten, long contentLength) {
        if (delegate != null) {
            delegate.onDownloadProgress(bytesWritten, contentLength);
        }
    }

    @Override
    public void onDownloadSuccess(String modelName, File modelFile) {
        if (delegate != null) {
            delegate.onDownloadSuccess(modelName, modelFile);
        }
        // Removal happens after the delegate returns, so the task entry is still in the map while
        // the delegate's callback runs.
        tasks.remove(modelName);
    }

    @Override
    public void onDownloadFailure(String modelName, Exception exception) {
        if (delegate != null) {
            delegate.onDownloadFailure(modelName, exception);
        }
        tasks.remove(modelName);
    }
}
