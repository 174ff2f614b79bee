/*
 * Wraps a media call's video operations so the call's StateMachine records each change that
 * succeeds. The constructor takes the context, media channel and state machine from the
 * MediaCallImpl. Each override calls the parent and updates the state machine only when the result
 * is 0. setVideoFeatureEnabled and enableLocalVideo first require a connected state, while muting,
 * beauty effects and camera switching go through unconditionally.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.mediacall.MediaCallImpl;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;

public class MediaCallWrapper extends VideoOperatorWrapper {
    private final StateMachine stateMachine;

    public MediaCallWrapper(MediaCallImpl callImpl) {
        super(callImpl.getContext(), callImpl.getMediaChannel());
        this.stateMachine = callImpl.getStateMachine();
    }

    @Override
    public int setVideoFeatureEnabled(String streamId, boolean muted) {
        // When not connected, returns 4 and leaves both the parent operator and the state machine
        // untouched.
        if (!this.stateMachine.isConnected())
            return 4;
        int result = super.setVideoFeatureEnabled(streamId, muted);
        if (result == 0)
            this.stateMachine.setRemoteMuteVideoStream(muted);
        return result;
    }

    @Override
    public int enableLocalVideo(boolean enabled) {
        if (!this.stateMachine.isConnected())
            return 4;
        int result = super.enableLocalVideo(enabled);
        if (result == 0)
            this.stateMachine.setLocalEnabledVideo(enabled);
        return result;
    }

    @Override
    public int muteLocalVideoStream(boolean muted) {
        int result = super.muteLocalVideoStream(muted);
        if (result == 0)
            this.stateMachine.setLocalMuteVideoStream(muted);
        return result;
    }

    @Override
    public int setBeautyEffectOptions(boolean enabled, AudioEnhancementConfig config) {
        int result = super.setBeautyEffectOptions(enabled, config);
        if (result == 0)
            this.stateMachine.setLocalBeautyEffect(enabled);
        return result;
    }

    @Override
    public int switchCamera() {
        int result = super.switchCamera();
        if (result == 0) {
            StateMachine machine = this.stateMachine;
            // Toggles the recorded camera flag instead of storing a specific camera, so the flag
            // matches the device only while every switch goes through this wrapper.
            machine.setCameraSwitched(!machine.isCameraSwitched());
        }
        return result;
    }
}
