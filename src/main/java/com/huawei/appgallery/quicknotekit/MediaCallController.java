/*
 * Interface for driving one media call: video and audio operators, call type and state, a state
 * machine, signalling entry points for dial, accept, ring-back and end, and registration of UI and
 * media listeners. The six default methods only forward their arguments to abstract counterparts
 * under other names, so implementers provide just the abstract methods, and overriding one of
 * those also changes its alias.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.rtc.preview.IPreview;
import com.huawei.cloudservice.mediasdk.common.entry.DefaultConfig;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;

/**
 * Media call controller
 */
public interface MediaCallController extends IPreview {
    VideoOperator getVideoOperator();
    //获取语音引擎操作接口
    AudioEngineApi getAudioOperator();

    //获取呼叫类型
    int getCallType();

    /**
     * onCallEnd handles a call the peer ended and returns nothing, whereas endCall ends the call
     * from this side and returns a status.
     */
    void onCallEnd(int reason);

    /**
     * setMessageSenders forwards here unchanged, so both names attach the same sender and event
     * listener.
     */
    void attachSignals(Logger2 sender, CallEventListener resultCallback);
    void setCallListener(CallUiListener listener);
    void unsetCallListener(CallUiListener notifier);
    //获取状态机
    StateMachine getCallStateMachine();
    void registerMediaListener(LiveRoomCallbackAdapter liveRoomCallbackAdapter);
    void setDefaultConfig(DefaultConfig defaultConfig);
    //获取通话状态
    int getCallState();

    void unRegisterMediaListener(LiveRoomCallbackAdapter liveRoomCallbackAdapter);

    int onStartSignal(boolean isEncrypted, String confId, String ivKey, String keyB64);
    void onInvite(String confId, String selfId, String appId);
    int endCall(int reason);
    int onRingBack(String siteId, String appId);
    void setVideoFallbackToAudio(boolean videoFallbackToAudio);
    int onAcceptSignal(boolean isVideoFallbackAudio);

    //主叫发起呼叫
    int dial();

    //被叫接听
    int acceptCall();

    //对端已接听
    void onAccept(boolean isVideoFallbackAudio);

    /**
     * Forwards unchanged, so any cleanup belongs in onCallEnd.
     */
    default void onPeerEndCall(int reason) {
        onCallEnd(reason);
    }

    default void onAccepted(boolean isVideoFallbackAudio) {
        onAccept(isVideoFallbackAudio);
    }

    default void setMessageSenders(Logger2 sender, CallEventListener resultCallback) {
        attachSignals(sender, resultCallback);
    }

    default void changeCallMode(boolean videoFallbackToAudio) {
        setVideoFallbackToAudio(videoFallbackToAudio);
    }

    default void addCallListener(CallUiListener listener) {
        setCallListener(listener);
    }

    default void removeCallListener(CallUiListener listener) {
        unsetCallListener(listener);
    }
}
