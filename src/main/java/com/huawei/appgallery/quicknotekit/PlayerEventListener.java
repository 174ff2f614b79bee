/*
 * Callback contract for a player or video session built on the cloud media SDK types. A listener
 * receives preparation stats, errors as a code pair, size changes and buffering progress. It also
 * receives a family of events keyed by a String name that carry booleans, ints, strings, bytes or
 * VideoFrame data.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.bean.VideoFrame;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;

public interface PlayerEventListener {
    void onPrepared(HwLocalVideoStats hwLocalVideoStats);

    void onError(int errCode, int subErrorCode);

    void onObjectEvent(String event, HwRemoteVideoStats info);

    void isStuckFlag(int arg);

    void onSizeChanged(int width, int height, int orientation);

    void onBooleanEvent(String event, boolean flag);

    void onDataEvent(String event, VideoFrame video);

    void onIntEvent(String event, int i);

    void onStringEvent(String event, String str, int i, int arg2);

    void onBytesEvent(String event, byte[] data, int flag);

    void onStateChanged(String event, boolean flag);

    void onBooleanUpdate(String event, boolean flag);

    void onDataUpdate(String event, VideoFrame videoFrame);

    void onTrackEvent(String event, int i, int arg1, int arg2);

    void onTrackStatus(String event, int i, int arg0, int arg1);

    /**
     * Buffering progress arrives with an int event code rather than the String names the other
     * event callbacks use.
     */
    void onBufferUpdate(int event, int progress);

    void onFlagChanged(boolean arg);

}
