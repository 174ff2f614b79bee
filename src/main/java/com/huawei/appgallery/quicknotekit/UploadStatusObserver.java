package com.huawei.appgallery.quicknotekit;

/**
 * Observes every upload by the local id of its record.
 */
public interface UploadStatusObserver {
    void onUploadPrepare(int localId);

    /**
     * progress holds the bytes sent and the file size, in that order.
     */
    void onUploadProgress(int localId, long[] progress);

    void onUploadFinish(int localId);

    void onUploadError(int localId, int errorCode, int arg);

    void onUploadStop(int localId);
}
