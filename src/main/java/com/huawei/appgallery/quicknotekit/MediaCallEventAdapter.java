/*
 * Gives a media call holder empty bodies for its share, video-stats, annotation, error, progress,
 * view-size, offset and config callbacks, so each of these events is received and ignored. The
 * media call passed in goes unchanged to the parent constructor.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.mediacall.MediaCallImpl;

/**
 * The class is public and not final, so a subclass can override just the callbacks it needs and
 * leave the rest as these no-op bodies.
 */
public class MediaCallEventAdapter extends MediaCallHolder implements ShareCallback {
    public MediaCallEventAdapter(MediaCallImpl mediaCall) {
        super(mediaCall);
    }

    @Override
    public void onShareRequest() {

    }

    @Override
    public void onShareStart() {

    }

    @Override
    public void onShareCancel() {

    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareFail(int error) {

    }

    @Override
    public void onStateUpdate(HwRemoteVideoStats hwRemoteVideoStats) {

    }

    @Override
    public void onEntryUpdate(HwLocalVideoStats hwLocalVideoStats) {

    }

    @Override
    public void onStartAnnotation() {

    }

    @Override
    public void onErrorCode(int errorCode) {

    }

    @Override
    public void onProgress(int state, int current, int total) {

    }

    @Override
    public void onViewSizeChange(int width, int height) {

    }

    @Override
    public void onOffsetChange(int offsetX, int offsetY) {

    }

    @Override
    public void onConfigChange(int type, int oldValue, int newValue) {

    }
}
