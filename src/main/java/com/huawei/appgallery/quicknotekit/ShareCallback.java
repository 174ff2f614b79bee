/*
 * Listener for a screen-share session: request, start, success, cancel and failure events, error
 * codes, progress, view size, offset and config changes, annotation start, and local and remote
 * video statistics.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;

public interface ShareCallback {
    void onConfigChange(int i, int i2, int i3);

    void onEntryUpdate(HwLocalVideoStats hwLocalVideoStats);

    void onErrorCode(int i);

    void onOffsetChange(int i, int i2);

    void onProgress(int i, int i2, int i3);

    void onShareCancel();

    void onShareFail(int i);

    void onShareRequest();

    void onShareStart();

    void onShareSuccess();

    void onStartAnnotation();

    void onStateUpdate(HwRemoteVideoStats hwRemoteVideoStats);

    void onViewSizeChange(int i, int i2);
}
