/*
 * Wraps the audio operator so that audio control calls keep the call's state machine in step with
 * the engine. The two audio option methods return 4 without calling the engine while the state
 * machine is not connected. A result of 0 from the engine records the new value in the state
 * machine. Speakerphone changes reach the engine only while self is in the channel, but always go
 * through the state machine's audio router, whose result is returned.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.mediacall.MediaCallImpl;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;

/**
 * Media call transmission, decorating some control methods expected by state machine.
 */
public class StateAwareRtcEngine extends AudioOperatorAdapter {

    private final StateMachine stateMachine;

    public StateAwareRtcEngine(MediaCallImpl mediaCall) {
        super(mediaCall.getContext(), mediaCall.getMediaChannel());
        // The state machine comes from the same media call that supplies the context and channel.
        stateMachine = mediaCall.getStateMachine();
    }

    @Override
    public int setAudioBoolOption(String peerUserId, boolean enabled) {
        if (!stateMachine.isConnected()) {
            return 4;
        }
        int ret = super.setAudioBoolOption(peerUserId, enabled);
        if (ret == 0) {
            stateMachine.setRemoteMuteVoiceStream(enabled);
        }
        return ret;
    }

    @Override
    public int enableLocalAudio(boolean muted) {
        if (!stateMachine.isConnected()) {
            return 4;
        }
        int ret = super.enableLocalAudio(muted);
        if (ret == 0) {
            stateMachine.setLocalEnabledVoice(muted);
        }
        return ret;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        // Unlike the two methods above, this one calls the engine without checking the connection.
        int ret = super.muteLocalAudioStream(mute);
        if (ret == 0) {
            stateMachine.setLocalMuteVoiceStream(mute);
        }
        return ret;
    }

    @Override
    public int setEnableSpeakerphone(boolean enable) {
        if (stateMachine.isSelfInChannel()) {
            super.setEnableSpeakerphone(enable);
        }
        return stateMachine.getAudioRouter().setEnableSpeakerphone(enable);
    }

}
