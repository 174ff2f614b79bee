/*
 * Callbacks through which a media channel reports engine events to its owner. In the shown
 * channels, the listener is set with setChannelListener and called only when it is non-null.
 */
package com.huawei.cloudservice.mediasdk.capability.channel;

import com.huawei.cloudservice.mediasdk.capability.bean.HwMediaStats;

/**
 * 通道监听。监听通道加入事件、退出事件和异常事件
 */
public interface ChannelListener {

    void onTranscodingUpdated();

    void onVideoSizeChanged(int x, int y);

    void onRemoteStreamAdded(HwMediaStats stats);

    void onRemoteStreamRemoved(HwMediaStats stats);

    void onLocalVideoStateChanged(int localVideoState, int error);

    void onNetworkTypeChanged(int networkType);

    void onAudioVolumeChanged(int volume);

    void onRemoteVideoStateChanged(int uid, int state);

    void onUserOffline(int uid);

    void onLeaveChannel();

    void onShareStateChanged(int state, int error);

    void onRtmpStreamStateChanged(String url, int state, int errorCode, boolean publishCheck);

    /**
     * The first flag is false from the clearStringParam callback and true from cancelStringParam.
     * ShareChannel passes an empty uid.
     */
    void onJoinChannelSuccess(boolean joinChannel, String uid, int joinChannelSuccess);

    void onConnectionLost();

    void onError(int errorCode);

    void onNetworkQualityChanged(int oldQuality, int newQuality);

    void onTokenPrivilegeWillExpire(String secret);

    void onRequestToken();
}
