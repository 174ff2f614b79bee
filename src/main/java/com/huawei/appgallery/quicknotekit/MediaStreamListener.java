/*
 * Receives events from a media stream: local and remote audio statistics, stream info lists,
 * state, progress, rate, size, region and track changes, text and stream messages with their
 * errors, and raw frames delivered as a ByteBuffer.
 */
package com.huawei.appgallery.quicknotekit;

import java.nio.ByteBuffer;

import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.StreamInfo;

public interface MediaStreamListener {
    void onCapabilityChanged(HwLocalAudioStats hwLocalAudioStats);

    void onCompleted(int i);

    void onEntryReceived(String str, HwRemoteAudioStats hwRemoteAudioStats);

    /**
     * The only callback that returns a value; its boolean goes back to whoever delivers the frame.
     */
    boolean onFrameAvailable(int i, int i2, int i3, int i4, int i5, ByteBuffer byteBuffer, long j, int i6);

    void onFlagChanged(String str, boolean z);

    void onItemsReceived(StreamInfo[] streamInfoArr, int i);

    void onProgress(int i);

    void onRateChanged(int i, int i2);

    void onRegionUpdated(int i, int i2, int i3);

    void onSizeChanged2(int i, int i2);

    void onStateChanged(int i);

    void onStreamMessage(int p0, int p1, String p2);

    void onStreamMessageError(int p0, int p1, int p2, int p3, int p4);

    void onTextReceived(String str);

    void onTrackUpdated(String str, int i, int i2, int i3);
}
