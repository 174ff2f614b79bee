/*
 * Callbacks for one download: start, completion, failure with its slice processor, and
 * computeDelay.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.network.download.DownloadException;

public interface DownloadListener2 {
    long computeDelay(long j);
    void onStart();
    void onFailed(DownloadException exc, DownloadSliceProcessor processor);
    void onComplete();
}
