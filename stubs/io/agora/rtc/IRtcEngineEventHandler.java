// Stands in for the Agora RTC SDK 3.x (io.agora.rtc, not served) IRtcEngineEventHandler: the engine's callbacks.
package io.agora.rtc;

import android.graphics.Rect;

/**
 * Receives the events of an RTC engine. Every callback does nothing unless overridden.
 */
public abstract class IRtcEngineEventHandler {
    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }

    public void onApiCallExecuted(int error, String api, String result) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onMediaEngineLoadSuccess() {
    }

    public void onMediaEngineStartCallSuccess() {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
    }

    public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onRequestToken() {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onFirstLocalAudioFramePublished(int elapsed) {
    }

    public void onActiveSpeaker(int uid) {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }

    public void onLocalAudioStats(LocalAudioStats stats) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onLocalAudioStateChanged(int state, int error) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onLocalVideoStateChanged(int localVideoState, int error) {
    }

    public void onCameraFocusAreaChanged(Rect rect) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onLastmileProbeResult(LastmileProbeResult result) {
    }

    public void onLocalUserRegistered(int uid, String userAccount) {
    }

    public void onAudioEffectFinished(int soundId) {
    }

    public void onChannelMediaRelayStateChanged(int state, int code) {
    }

    public void onChannelMediaRelayEvent(int code) {
    }

    public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
    }

    public void onTranscodingUpdated() {
    }

    public void onAudioRouteChanged(int routing) {
    }

    public void onStreamInjectedStatus(String url, int uid, int status) {
    }

    public void onStreamMessage(int uid, int streamId, byte[] data) {
    }

    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
    }

    public void onAudioMixingStateChanged(int state, int reason) {
    }

    /**
     * The volume of one speaker.
     */
    public static class AudioVolumeInfo {
        public int uid;

        public int volume;

        public int vad;

        public String channelId;
    }

    /**
     * The statistics of a call.
     */
    public static class RtcStats {
        public int totalDuration;

        public int txBytes;

        public int rxBytes;

        public int txAudioBytes;

        public int txVideoBytes;

        public int rxAudioBytes;

        public int rxVideoBytes;

        public int txKBitRate;

        public int rxKBitRate;

        public int txAudioKBitRate;

        public int rxAudioKBitRate;

        public int txVideoKBitRate;

        public int rxVideoKBitRate;

        public int users;

        public int lastmileDelay;

        public int txPacketLossRate;

        public int rxPacketLossRate;

        public double cpuTotalUsage;

        public double cpuAppUsage;

        public int gatewayRtt;

        public double memoryAppUsageRatio;

        public double memoryTotalUsageRatio;

        public int memoryAppUsageInKbytes;
    }

    /**
     * The statistics of the local audio stream.
     */
    public static class LocalAudioStats {
        public int numChannels;

        public int sentSampleRate;

        public int sentBitrate;
    }

    /**
     * The statistics of a remote audio stream.
     */
    public static class RemoteAudioStats {
        public int uid;

        public int quality;

        public int networkTransportDelay;

        public int jitterBufferDelay;

        public int audioLossRate;

        public int numChannels;

        public int receivedSampleRate;

        public int receivedBitrate;

        public int totalFrozenTime;

        public int frozenRate;
    }

    /**
     * The statistics of the local video stream.
     */
    public static class LocalVideoStats {
        public int sentBitrate;

        public int sentFrameRate;

        public int encoderOutputFrameRate;

        public int rendererOutputFrameRate;

        public int targetBitrate;

        public int targetFrameRate;

        public int qualityAdaptIndication;

        public int encodedBitrate;

        public int encodedFrameWidth;

        public int encodedFrameHeight;

        public int encodedFrameCount;

        public int codecType;
    }

    /**
     * The statistics of a remote video stream.
     */
    public static class RemoteVideoStats {
        public int uid;

        public int delay;

        public int width;

        public int height;

        public int receivedBitrate;

        public int decoderOutputFrameRate;

        public int rendererOutputFrameRate;

        public int packetLossRate;

        public int rxStreamType;

        public int totalFrozenTime;

        public int frozenRate;
    }

    /**
     * The result of a last-mile network probe.
     */
    public static class LastmileProbeResult {
        public short state;

        public int rtt;
    }
}
