package com.huawei.hms.mlsdk.model.download.okhttp;

import java.io.File;

/**
 * model download listener callback
 *
 */
public interface DownloadListener {

    /**
     * To implement download progress information
     *
     * @param bytesWritten  Number of bytes downloaded
     * @param contentLength Total number of bytes
     */
    void onDownloadProgress(long bytesWritten, long contentLength);

    /**
     * To implement download success information
     *
     * @param modelName the name of the model
     * @param modelFile the temp file path
     */
    void onDownloadSuccess(String modelName, File modelFile);

    /**
     * To implement download fail information
     *
     * @param modelName the name of the model
     * @param exception exception
     */
    void onDownloadFailure(String modelName, Exception exception);
}
