/*
 * Reacts to media-channel callbacks for one call by updating the shared StateMachine, driving the
 * session's audio and video operators, and forwarding events to the session's UI listener. The
 * state machine and channel are captured once at construction. The UI listener is looked up on
 * each event and may be null, so every use of it is guarded. Several callbacks run logic that
 * differs from their names: onRemoteStreamAdded handles self leaving, onLocalVideoStateChanged
 * handles the peer joining, onRemoteVideoStateChanged handles the peer leaving, and
 * onShareStateChanged maps connection states. The call start time is stamped by whichever of the
 * self-join or peer-join handlers runs second.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.bean.HwMediaStats;
import com.huawei.cloudservice.mediasdk.capability.channel.ChannelListener;
import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.internal.receiver.SdkReceiver;
import com.huawei.cloudservice.mediasdk.mediacall.MediaCallImpl;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;

public class CallChannelListener implements ChannelListener {
    /**
     * Call session this listener reports to; the requester, timers, operators, refresh callback
     * and UI listener are all fetched from it on each event.
     */
    private final MediaCallImpl callSession;
    /**
     * Obtained once in the constructor, so this listener keeps the state machine the session had
     * at that moment.
     */
    private final StateMachine stateMachine;
    private final MediaChannel mediaChannel;

    public CallChannelListener(MediaCallImpl mediaCall) {
        this.callSession = mediaCall;
        this.stateMachine = mediaCall.getStateMachine();
        this.mediaChannel = mediaCall.getMediaChannel();
    }

    /**
     * Fetched per call rather than cached, so it reflects whatever listener the session holds now
     * and can be null.
     */
    private CallUiListener getCallStateListener() {
        return this.callSession.getMediaCallListener();
    }

    /**
     * With a headset connected the operator is left alone; otherwise the audio router's speaker
     * flag is copied to the audio operator.
     */
    private void applySpeakerphone() {
        if (!this.stateMachine.getAudioRouter().isHeadsetConnected()) {
            this.callSession.getAudioOperator().setEnableSpeakerphone(this.stateMachine.getAudioRouter().isSpeakerOn());
        }
    }

    /**
     * A join time of 0 means unset, so only the first moment both sides are in the channel is
     * stored. For example, if self joins first, isBothInChannel is false and nothing happens; when
     * the peer joins, the time is set; later calls keep it.
     */
    private void markCallStartTime() {
        if (this.stateMachine.isBothInChannel()) {
            if (this.stateMachine.getJoinTime() == 0) {
                this.stateMachine.setJoinTime(System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onConnectionLost() {
        Logger.d("CallChannelListener", "on connection lost");
        // Sets call state 4, the same value used for network types -1/0 and for connection states
        // 1 and 4 below.
        this.stateMachine.setCallState(4);
    }

    @Override
    public void onRequestToken() {
        Logger.d("CallChannelListener", "on request token");
        this.callSession.getCallRequester().refreshToken(this.callSession.getRefreshTokenCallback());
    }

    @Override
    public void onTokenPrivilegeWillExpire(String str) {
        Logger.d("CallChannelListener", "on token privilege will expire");
        this.callSession.getCallRequester().refreshToken(this.callSession.getRefreshTokenCallback());
    }

    public void onClientRoleChanged(int i, int i2) {
        Logger.d("CallChannelListener", "on client role changed");
    }

    @Override
    public void onTranscodingUpdated() {
    }

    @Override
    public void onVideoSizeChanged(int i, int i2) {
    }

    @Override
    public void onRemoteStreamRemoved(HwMediaStats hwMediaStats) {
    }

    @Override
    public void onLeaveChannel() {
    }

    @Override
    public void onNetworkQualityChanged(int oldQuality, int newQuality) {
    }

    @Override
    public void onAudioVolumeChanged(int i) {
    }

    @Override
    public void onRtmpStreamStateChanged(String str, int i, int i2, boolean flag) {
        // Passes the string and the two ints to the UI listener as a network-quality report; the
        // boolean is dropped.
        CallUiListener callStateListener = getCallStateListener();
        if (callStateListener != null) {
            callStateListener.onNetworkQuality(str, i, i2);
        }
    }

    @Override
    public void onError(int i) {
        Logger.e("CallChannelListener", "on join channel error");
        // Ends the call with error 15006 only while self is in the channel and the code is neither
        // 352002 nor 90000033; errors before joining, and those two codes, are only logged.
        if (this.stateMachine.isSelfInChannel() && i != 352002 && i != 90000033) {
            this.callSession.endCallWithError(15006);
        }
    }

    @Override
    public void onRemoteStreamAdded(HwMediaStats hwMediaStats) {
        // Handles self leaving the channel; call state is reset to 0 even when self had already
        // left.
        Logger.d("CallChannelListener", "onLeaveChannel");
        this.stateMachine.setCallState(0);
        // Because the flag is cleared below and set again only on a join, the teardown runs once
        // per join; repeats only reset the state.
        if (!this.stateMachine.isSelfInChannel()) {
            Logger.e("CallChannelListener", "self already not in channel");
            return;
        }
        this.stateMachine.setSelfInChannel(false);
        // Clears the session's audio, video, receiver and channel-listener references, unhooking
        // this listener from the session.
        this.callSession.setAudioListener((CallAudioListener) null);
        this.callSession.setVideoListener((CallVideoEventListener) null);
        this.callSession.setReceiver((SdkReceiver) null);
        this.callSession.setChannelListener((CallChannelListener) null);
    }

    @Override
    public void onJoinChannelSuccess(boolean rejoin, String str, int i) {
        // A reconnect is reported to the BI reporter only on rejoin; on rejoin a null state
        // machine ends handling before any state is touched.
        if (rejoin) {
            if (this.stateMachine == null) {
                Logger.e("CallChannelListener", "call is end already");
                return;
            }
            CallBiReporter.getInstance().reportReconnect(this.stateMachine.getAppId(), this.stateMachine.getCallId(), i, this.stateMachine.getCallType(), this.stateMachine.getMediaProvider());
        }
        Logger.d("CallChannelListener", "handleRtcChannelJoin, on self joined rejoin:" + rejoin);
        // Self is marked in-channel before the idle check, so even a join that is immediately
        // abandoned below sets the flag.
        this.stateMachine.setSelfInChannel(true);
        if (this.mediaChannel == null) {
            Logger.e("CallChannelListener", "media channel is null");
        } else if (this.stateMachine.isIdle()) {
            Logger.d("CallChannelListener", "state changed when join rtc channel");
            this.mediaChannel.leaveChannel();
        } else {
            this.stateMachine.setCallState(3);
            // With an old-version peer, local video is turned off and the remote video marked
            // muted when self is the caller or the call fell back to audio; otherwise it is turned
            // on and unmuted. With a current peer, video is enabled unless the call fell back to
            // audio, in which case nothing changes.
            if (this.stateMachine.isVideoCall()) {
                String str2;
                if (this.stateMachine.isPeerOldVersion()) {
                    if (this.stateMachine.isCaller() || this.stateMachine.isVideoFallbackToAudio()) {
                        this.callSession.getVideoOperator().enableLocalVideo(false);
                        Logger.d("CallChannelListener", "handleRtcChannelJoin, peer is old,  close video");
                        this.stateMachine.setRemoteVideoMuted(true);
                    } else {
                        this.callSession.getVideoOperator().enableLocalVideo(true);
                        str2 = "handleRtcChannelJoin, peer is old, open video";
                        Logger.d("CallChannelListener", str2);
                        this.stateMachine.setRemoteVideoMuted(false);
                    }
                } else if (!this.stateMachine.isVideoFallbackToAudio()) {
                    this.callSession.getVideoOperator().enableLocalVideo(true);
                    str2 = "handleRtcChannelJoin, open video";
                    Logger.d("CallChannelListener", str2);
                    this.stateMachine.setRemoteVideoMuted(false);
                }
            }
            // Only on the first join: stamp the start time if the peer is already in, apply
            // speakerphone, and report self-join with onJoinSuccess(true); a rejoin skips all
            // three.
            if (!rejoin) {
                markCallStartTime();
                applySpeakerphone();
                CallUiListener callStateListener = getCallStateListener();
                if (callStateListener != null) {
                    callStateListener.onJoinSuccess(true);
                }
            }
        }
    }

    @Override
    public void onUserOffline(int i) {
        Logger.d("CallChannelListener", "on lastmile quality");
    }

    @Override
    public void onRemoteVideoStateChanged(int i, int i2) {
        // Only clears the peer flag; call state, timers and the UI are left unchanged.
        Logger.d("CallChannelListener", "handleRtcUserLeave,on peer leave channel");
        this.stateMachine.setPeerInChannel(false);
    }

    @Override
    public void onLocalVideoStateChanged(int i, int i2) {
        Logger.d("CallChannelListener", "handleRtcUserJoin， on user joined");
        // Peer joined: the state becomes 3, both accept and dial timers are cancelled, uid i is
        // bound to the peer id on the channel, and an audio boolean option for that peer is set to
        // false.
        this.stateMachine.setCallState(3);
        this.stateMachine.setPeerInChannel(true);
        this.callSession.getAcceptTimer().cancel();
        this.callSession.getDialTimer().cancel();
        this.mediaChannel.setUserInfo(i, this.stateMachine.getPeerId());
        this.callSession.getAudioOperator().setAudioBoolOption(this.stateMachine.getPeerId(), false);
        CallUiListener callStateListener = getCallStateListener();
        if (callStateListener != null) {
            callStateListener.onJoinSuccess(false);
            // Old-version peers also produce notification 10 after onJoinSuccess(false).
            if (this.stateMachine.isPeerOldVersion()) {
                callStateListener.onNotify(10);
            }
        }
        // Runs after the peer flag is set, so if self is already in, isBothInChannel is true and
        // the start time is recorded here.
        markCallStartTime();
        applySpeakerphone();
    }

    @Override
    public void onShareStateChanged(int i, int i2) {
        // Ignored unless self is in the channel. State 1 sends notify 2 and then sets state 4;
        // state 3 sends notify 4 only when the previous state was 4, and then sets 3; state 4 sets
        // 4, reports a disconnect and sends notify 3; other values do nothing. Example: after a
        // loss (state 4), i = 3 sends onNotify(4) and restores state 3.
        Logger.i("CallChannelListener", "handleRtcConnectionChange state = %d,reason = %d", i, i2);
        if (!this.stateMachine.isSelfInChannel()) {
            Logger.e("CallChannelListener", "self already not in channel");
            return;
        }
        CallUiListener callStateListener = getCallStateListener();
        if (i != 1) {
            if (i != 3) {
                if (i == 4) {
                    this.stateMachine.setCallState(4);
                    CallBiReporter.getInstance().reportDisconnect(this.stateMachine.getAppId(), this.stateMachine.getCallType(), this.stateMachine.getMediaProvider());
                    if (callStateListener != null) {
                        callStateListener.onNotify(3);
                    }
                }
            } else {
                if (this.stateMachine.getCallState() == 4 && callStateListener != null) {
                    callStateListener.onNotify(4);
                }
                this.stateMachine.setCallState(3);
            }
        } else {
            if (callStateListener != null) {
                callStateListener.onNotify(2);
            }
            this.stateMachine.setCallState(4);
        }
    }

    @Override
    public void onNetworkTypeChanged(int i) {
        Logger.d("CallChannelListener", "on network type changed:" + i);
        // Network types -1 and 0 set state 4; every type, including those, is still stored and
        // forwarded to the UI listener.
        if (i == -1 || i == 0) {
            this.stateMachine.setCallState(4);
        }
        this.stateMachine.setNetworkType(i);
        CallUiListener callStateListener = getCallStateListener();
        if (callStateListener != null) {
            callStateListener.onNetworkTypeChanged(i);
        }
    }
}
