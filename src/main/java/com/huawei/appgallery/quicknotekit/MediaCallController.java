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
     * executeInterface discards any status, whereas invokeInterface returns an int status for the
     * same interface id.
     */
    void executeInterface(int interfaceId);

    void setCallListeners(Logger2 logger, CallEventListener callEventListener);
    void registerCallUiListener(CallUiListener callUiListener);
    void unregisterCallUiListener(CallUiListener callUiListener);
    //获取状态机
    StateMachine getCallStateMachine();
    void registerMediaListener(LiveRoomCallbackAdapter liveRoomCallbackAdapter);
    void setDefaultConfig(DefaultConfig defaultConfig);
    //获取通话状态
    int getCallState();

    void unRegisterMediaListener(LiveRoomCallbackAdapter liveRoomCallbackAdapter);

    /**
     * Every argument but the first is a String, including isDoubleVideoStream.
     */
    int configureTransport(boolean enableDataTrans, String dislaunchURL, String networkType, String isDoubleVideoStream);
    void setPlatformInfo(String secondPlatMsg, String secondPlatChecksum, String thirdPlatServer);
    int invokeInterface(int interfaceId);
    int setCallUser(String callID, String uid);
    void setForced(boolean force);
    int setRetainScreen(boolean retainScreen);
}
