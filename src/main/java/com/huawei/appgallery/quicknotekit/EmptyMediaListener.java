package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.entry.StreamInfo;

/**
 * Media callbacks of a live class room with every event ignored. LiveCastManager registers one with the live cast
 * and forwards each event on the main thread to the handler the room's screen sets; subclasses override only the
 * events they handle.
 */
public class EmptyMediaListener extends LiveRoomCallbackAdapter {
    public void onShareProgress(int id, int progress) {
    }

    public void onShareEnd() {
    }

    public void onPlayStart(int reason, int pts, int connId) {
    }

    public void onLoginResult(int result) {
    }

    public void onRemoteVideoMute(String userId, boolean isMute) {
    }

    public void onRemoteAudioMute(String userId, boolean isMute) {
    }

    public void onCameraStateChanged(String userId, boolean isEnabled) {
    }

    public void onMicStateChanged(String userId, boolean isEnabled) {
    }

    public void onAnnotationInit(int width, int height, int sessionState) {
    }

    public void onWhiteboardRoleChange(int targetRole, int arg1, int arg2) {
    }

    public void onBgSetState(int errorCode, int state) {
    }

    public void onRtmpStateChanged(String url, String state, int audioBalance, int videoBalance) {
    }

    public void onAudioVolumeIndication(StreamInfo[] audioVolumes, int totalVolume) {
    }
}
