/*
 * Declares the methods an implementer receives media data through: integer codes and counters,
 * boolean flags, byte arrays and ByteBuffer payloads, string-keyed integer values, and media SDK
 * statistics objects such as HwMediaStats, local and remote audio and video stats, and StreamInfo
 * arrays. Every method returns void except trySendBuffer, which returns a boolean. No call order
 * or threading rule is defined here.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.bean.HwMediaStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.StreamInfo;

import java.nio.ByteBuffer;

public interface MediaCallback {
    void notifyStatus(int status);

    void notifyStatusWithCode(int status, int code);

    void notifyProgress(int progress, int total, int duration);

    void notifyRange(int start, int end, int step, int total);

    /**
     * Shares its frame parameters with trySendBuffer and clearBufferFrame: a stream type, four
     * integers and a ByteBuffer payload.
     */
    void sendBufferFrame(int streamType, int start, int end, int step, int total, ByteBuffer payload);

    void setFlagState(int index, boolean flag);

    void setFlagWithCode(int index, boolean flag, int count);

    void sendBytes(int streamType, byte[] data, int length);

    void handleCapabilityBean(HwMediaStats stats);

    /**
     * Each of these four handlers takes a different SDK stats type: local audio, local video,
     * remote audio and remote video.
     */
    void handleEntryRecord(HwLocalAudioStats stats);

    void handleEntryStatus(HwLocalVideoStats stats);

    void handleEntryOption(HwRemoteAudioStats stats);

    void handleEntryConfig(HwRemoteVideoStats stats);

    /**
     * The string-keyed setters take a key or prefix with one or two integers, and
     * setStringPairRange also takes a mode string.
     */
    void setStringParam(String key, int value);

    void setStringParamPair(String prefix, int first, int second);

    void setStringPairRange(String prefix, String mode, int first, int second);

    void setEnabledFlag(boolean enabled);

    /**
     * count is passed separately from the array, and the signature does not tie it to
     * streams.length.
     */
    void handleEntryArray(StreamInfo[] streams, int count);

    /**
     * Takes the same frame parameters as sendBufferFrame, plus a delay in milliseconds and an
     * attempt count.
     */
    boolean trySendBuffer(int streamType, int start, int end, int step, int total, ByteBuffer payload, long delayMs, int attempts);

    void reset();

    /**
     * The clear and cancel groups take one index, a first and last pair, three or four integers, a
     * flag state or a string parameter. The pause, resume, stop and start groups take only an
     * index or a pair.
     */
    void clearIndex(int index);

    void clearIndexRange(int first, int last);

    void clearTriple(int a, int b, int c);

    void clearQuad(int a, int b, int c, int d);

    void clearBufferFrame(int streamType, int start, int end, int step, int total, ByteBuffer payload);

    void clearFlagState(int index, boolean flag);

    void removeCapabilityBean(HwMediaStats stats);

    void clearStringParam(String key, int value1, int value2);

    void release();

    void cancelIndex(int index);

    void cancelIndexRange(int first, int last);

    void cancelTriple(int a, int b, int c);

    void cancelQuad(int a, int b, int c, int d);

    void cancelFlagState(int index, boolean flag);

    void cancelStringParam(String key, int value1, int value2);

    void pauseIndex(int index);

    void pauseIndexRange(int first, int last);

    void resumeIndex(int index);

    void resumeIndexRange(int first, int last);

    void stopIndex(int index);

    void stopIndexRange(int first, int last);

    void startIndex(int index);

    void startIndexRange(int first, int last);

    void updateIndexRange(int first, int last);

    void isStuckFlag(int index);

    void onError(int errorCode);

    void onNetworkTypeChanged(int networkType);

    void onLastmileQuality(int quality);

    void onStreamMessage(int start, int end, String message);

    void onStreamMessageError(int start, int end, int code, int submitSuccess, int submitFail);

    void onTokenPrivilegeWillExpire(String token);
}
