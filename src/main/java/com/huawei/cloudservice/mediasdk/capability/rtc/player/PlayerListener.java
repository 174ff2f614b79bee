package com.huawei.cloudservice.mediasdk.capability.rtc.player;

/**
 * Events of a CDN live player: state changes and failures, stream messages, freezes and the
 * state of the network under the video.
 */
public interface PlayerListener {
    /**
     * 1 while the picture is frozen, 0 once it plays again.
     */
    void isStuckFlag(int stuck);

    void onPlayerStateChanged(int state, int errorCode);

    void onPlayerFailed(int errorCode);

    void onStreamMessage(int uid, int streamId, String message);

    void onVideoNetworkWeak();

    void onVideoNetworkRestore();
}
