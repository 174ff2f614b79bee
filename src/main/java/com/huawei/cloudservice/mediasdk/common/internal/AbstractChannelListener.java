/*
 * Gives each callback declared here an empty body, so a subclass of ChannelListener overrides only
 * the events it handles and ignores the rest. Callbacks not defined here, such as
 * onJoinChannelSuccess, onError and onTokenPrivilegeWillExpire, get no body from this class and
 * are left for a concrete subclass to provide.
 */
package com.huawei.cloudservice.mediasdk.common.internal;

import com.huawei.cloudservice.mediasdk.capability.bean.HwMediaStats;
import com.huawei.cloudservice.mediasdk.capability.channel.ChannelListener;

public abstract class AbstractChannelListener implements ChannelListener {
    @Override
    public void onAudioVolumeChanged(int result) {}

    @Override
    public void onRemoteVideoStateChanged(int reason, int state) {}

    @Override
    public void onShareStateChanged(int state, int reason) {}

    @Override
    public void onTranscodingUpdated() {}

    @Override
    public void onVideoSizeChanged(int stats, int uid) {}

    @Override
    public void onRemoteStreamAdded(HwMediaStats status) {}

    @Override
    public void onRemoteStreamRemoved(HwMediaStats status) {}

    @Override
    public void onRtmpStreamStateChanged(
            String url, int state, int error, boolean trigger) {}

    @Override
    public void onLeaveChannel() {}

    @Override
    public void onLocalVideoStateChanged(int state, int error) {}

    @Override
    public void onNetworkQualityChanged(int networkType, int stats) {}

    @Override
    public void onNetworkTypeChanged(int type) {}

    @Override
    public void onUserOffline(int count) {}

    @Override
    public void onConnectionLost() {}

    @Override
    public void onRequestToken() {}
}
