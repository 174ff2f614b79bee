/*
 * Implements LivePlayerSdk with no playback: each void method does nothing, every int method
 * returns -13 without touching its arguments, and onBackPressed returns false. -13 is outside
 * CdnUtils' error list, so isErrorCode(-13) is false.
 */
package com.huawei.cloudservice.mediasdk.capability.rtc.player;

import android.view.SurfaceView;

import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLiveInfo;

import java.util.List;

/**
 * 播放器功能实现空操作类
 *
 */
public class NoOpLivePlayerSdk implements LivePlayerSdk {
    @Override
    public void init(PlayerConfig playConfig) {
        // NO-OP SDK
    }

    @Override
    public void updateCdnLiveInfos(List<CdnLiveInfo> cdnList) {
        // NO-OP SDK
    }

    @Override
    public int setView(SurfaceView videoView) {
        // NO-OP SDK
        return -13;
    }

    @Override
    public int start(String participantId, String viewType) {
        // NO-OP SDK
        return -13;
    }

    @Override
    public int start(String participantId, String viewType, String streamId) {
        // NO-OP SDK
        return -13;
    }

    @Override
    public void destory() {
        // NO-OP SDK
    }

    @Override
    public int pause(String participantId) {
        // NO-OP SDK
        return -13;
    }

    @Override
    public int stop(String participantId) {
        // NO-OP SDK
        return -13;
    }

    @Override
    public int setRenderMode(int renderMode) {
        // NO-OP SDK
        return -13;
    }

    /**
     * false tells the caller, per the interface, that the SDK did not handle the back press.
     */
    @Override
    public boolean onBackPressed(String participantId) {
        // NO-OP SDK
        return false;
    }

    @Override
    public int mute(String participantId, boolean isMute) {
        // NO-OP SDK
        return -13;
    }
}
