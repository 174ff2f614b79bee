/*
 * No-op implementation of MediaCallback: every void method ignores its arguments, and
 * trySendBuffer always returns false. A subclass can extend it and override only the callbacks it
 * uses, inheriting empty bodies for all the others. No fields exist, so there is no shared state
 * and no required call order.
 */
package com.huawei.appgallery.quicknotekit;

import java.nio.ByteBuffer;

import com.huawei.cloudservice.mediasdk.capability.bean.HwMediaStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.StreamInfo;

/**
 * Without fields, two instances behave identically unless a subclass overrides something.
 */
public class DefaultMediaCallback implements MediaCallback {
    @Override
    public void cancelFlagState(int i, boolean z) {
    }

    @Override
    public void cancelIndex(int i) {
    }

    @Override
    public void cancelIndexRange(int i, int i2) {
    }

    @Override
    public void cancelQuad(int i, int i2, int i3, int i4) {
    }

    @Override
    public void cancelStringParam(String str, int i, int i2) {
    }

    @Override
    public void cancelTriple(int i, int i2, int i3) {
    }

    @Override
    public void clearBufferFrame(int i, int i2, int i3, int i4, int i5, ByteBuffer byteBuffer) {
    }

    @Override
    public void clearFlagState(int i, boolean z) {
    }

    @Override
    public void clearIndex(int i) {
    }

    @Override
    public void clearIndexRange(int i, int i2) {
    }

    @Override
    public void clearQuad(int i, int i2, int i3, int i4) {
    }

    @Override
    public void clearStringParam(String str, int i, int i2) {
    }

    @Override
    public void clearTriple(int i, int i2, int i3) {
    }

    @Override
    public void handleCapabilityBean(HwMediaStats hwMediaStats) {
    }

    @Override
    public void handleEntryArray(StreamInfo[] streamInfoArr, int i) {
    }

    @Override
    public void handleEntryConfig(HwRemoteVideoStats hwRemoteVideoStats) {
    }

    @Override
    public void handleEntryOption(HwRemoteAudioStats hwRemoteAudioStats) {
    }

    @Override
    public void handleEntryRecord(HwLocalAudioStats hwLocalAudioStats) {
    }

    @Override
    public void handleEntryStatus(HwLocalVideoStats hwLocalVideoStats) {
    }

    @Override
    public void isStuckFlag(int i) {
    }

    @Override
    public void notifyProgress(int i, int i2, int i3) {
    }

    @Override
    public void notifyRange(int i, int i2, int i3, int i4) {
    }

    @Override
    public void notifyStatus(int i) {
    }

    @Override
    public void notifyStatusWithCode(int i, int i2) {
    }

    @Override
    public void onError(int i) {
    }

    @Override
    public void onNetworkTypeChanged(int i) {
    }

    @Override
    public void onLastmileQuality(int i) {
    }

    @Override
    public void onStreamMessage(int i, int i2, String str) {
    }

    @Override
    public void onStreamMessageError(int i, int i2, int i3, int i4, int i5) {
    }

    @Override
    public void onTokenPrivilegeWillExpire(String str) {
    }

    @Override
    public void pauseIndex(int i) {
    }

    @Override
    public void pauseIndexRange(int i, int i2) {
    }

    @Override
    public void release() {
    }

    @Override
    public void removeCapabilityBean(HwMediaStats hwMediaStats) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void resumeIndex(int i) {
    }

    @Override
    public void resumeIndexRange(int i, int i2) {
    }

    @Override
    public void sendBufferFrame(int i, int i2, int i3, int i4, int i5, ByteBuffer byteBuffer) {
    }

    @Override
    public void sendBytes(int i, byte[] bArr, int i2) {
    }

    @Override
    public void setEnabledFlag(boolean z) {
    }

    @Override
    public void setFlagState(int i, boolean z) {
    }

    @Override
    public void setFlagWithCode(int i, boolean z, int i2) {
    }

    @Override
    public void setStringParam(String str, int i) {
    }

    @Override
    public void setStringParamPair(String str, int i, int i2) {
    }

    @Override
    public void setStringPairRange(String str, String str2, int i, int i2) {
    }

    @Override
    public void startIndex(int i) {
    }

    @Override
    public void startIndexRange(int i, int i2) {
    }

    @Override
    public void stopIndex(int i) {
    }

    @Override
    public void stopIndexRange(int i, int i2) {
    }

    @Override
    public boolean trySendBuffer(int i, int i2, int i3, int i4, int i5, ByteBuffer byteBuffer, long j, int i6) {
        return false;
    }

    @Override
    public void updateIndexRange(int i, int i2) {
    }
}
