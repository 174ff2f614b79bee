package com.huawei.appgallery.quicknotekit;

/**
 * The handle of a submitted upload or download task, through which the task is cancelled.
 */
public interface UploadCancellable {
    void cancel();
}
