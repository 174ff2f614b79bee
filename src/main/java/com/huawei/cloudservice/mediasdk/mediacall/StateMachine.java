/*
 * Holds the mutable state of one call: ids, integer codes for call type, state and role, channel
 * presence flags, local and remote mute and video flags, tokens, timestamps and an AudioRouter
 * built from the Context. Most members just read or write one field. Derived answers come from
 * comparing codes (callState 0 to 4, callerType 1 or 2, callType 1 or 2) and from combining
 * fields, as in getPeerId, getSelfId, isBothInChannel and getCallStartTime. Fields with no setter
 * here, such as callId, callerId, calleeId, callType and callerType, are protected, so they can
 * only be assigned from this package or a subclass. Only peerOldVersion is volatile; nothing else
 * is synchronized.
 */
package com.huawei.cloudservice.mediasdk.mediacall;

import android.content.Context;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.api.AudioRouter;
import com.huawei.cloudservice.mediasdk.common.entry.DefaultConfig;

public class StateMachine {
    protected String appId;
    /**
     * 服务通话ID
     */
    protected String callId;
    /**
     * Volatile, so a write from one thread is seen by reads on other threads without locking; the
     * other fields have no such guarantee.
     */
    protected volatile boolean peerOldVersion;
    /**
     * 1 means audio and 2 means video, per isAudioCall and isVideoCall; the default 0 makes both
     * false.
     */
    protected int callType;
    /**
     * 0 idle, 1 outgoing, 2 ringing, 3 connected, 4 ended, per the predicates below; the default 0
     * makes a new instance idle.
     */
    protected int callState;
    /**
     * 1 is caller and 2 is callee; the default 0 makes both isCaller and isCallee false.
     */
    protected int callerType;
    protected int networkType;
    protected boolean selfInChannel;
    protected boolean peerInChannel;
    protected int mediaProvider;
    /**
     * This and the other timestamps below use 0 to mean "not recorded", which is how
     * getCallStartTime skips them.
     */
    protected long joinTime;
    protected long beginCallTime;
    protected long onReceiveCallTime;
    protected long acceptCallTime;
    protected long onAcceptTime;
    protected long onCalleeStartTime;
    protected boolean remoteMuteVideo;
    protected boolean remoteMuteVoice;
    protected boolean localEnabledVideo;
    protected boolean localEnabledVoice;
    protected boolean remoteMuteVideoStream;
    protected boolean remoteMuteVoiceStream;
    protected boolean screenShared = false;
    protected boolean localMuteVideoStream;
    protected boolean localMuteVoiceStream;
    protected boolean videoFallbackToAudio;
    protected boolean localEnableBeautyEffect;
    protected boolean cameraSwitched;
    protected String callerId;
    protected String calleeId;
    protected String token;
    protected String channelId;
    protected DefaultConfig config;
    private boolean encrypted;
    private String callToken;
    private int mediaMode;
    protected AudioRouter audioRouter;
    protected boolean bigMe;
    private String selfDisplayName;
    private String peerDisplayName;
    /**
     * Final and set once in the constructor; it is the last fallback of getCallStartTime.
     */
    private final long createTime;

    /**
     * Logs the hashCode so that later setCallState log lines can be matched to this instance.
     */
    public StateMachine(Context context) {
        this.audioRouter = new AudioRouter(context);
        this.createTime = System.currentTimeMillis();
        Logger.i("StateMachine", "StateMachine=" + hashCode());
    }

    public void setSelfDisplayName(String selfDisplayName) {
        this.selfDisplayName = selfDisplayName;
    }

    public void setPeerDisplayName(String peerDisplayName) {
        this.peerDisplayName = peerDisplayName;
    }

    public void setBigMe(boolean bigMe) {
        this.bigMe = bigMe;
    }

    public boolean isBigMe() {
        return bigMe;
    }

    public void setSelfInChannel(boolean selfInChannel) {
        this.selfInChannel = selfInChannel;
    }

    protected void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * 返回第一个非零的时间戳，都为零时返回创建时间
     */
    public long getCallStartTime() {
        // The checks run in a fixed priority, not by earliest time: with joinTime 0,
        // acceptCallTime 0, onAcceptTime 5000 and beginCallTime 1000, the result is 5000.
        if (this.joinTime != 0L) {
            return this.joinTime;
        }
        if (this.acceptCallTime != 0L) {
            return this.acceptCallTime;
        }
        if (this.onAcceptTime != 0L) {
            return this.onAcceptTime;
        }
        if (this.beginCallTime != 0L) {
            return this.beginCallTime;
        }
        if (this.onReceiveCallTime != 0L) {
            return this.onReceiveCallTime;
        }
        return createTime;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getCallType() {
        return callType;
    }

    public DefaultConfig getConfig() {
        return config;
    }

    public String getToken() {
        return token;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isScreenShared() {
        return this.screenShared;
    }

    public void setScreenShared(boolean screenShared) {
        this.screenShared = screenShared;
    }

    public boolean isLocalBeautyEffect() {
        return localEnableBeautyEffect;
    }

    public void setLocalBeautyEffect(boolean localEnableBeautyEffect) {
        this.localEnableBeautyEffect = localEnableBeautyEffect;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public boolean isCameraSwitched() {
        return cameraSwitched;
    }

    public void setCameraSwitched(boolean cameraSwitched) {
        this.cameraSwitched = cameraSwitched;
    }

    public boolean isSelfInChannel() {
        return selfInChannel;
    }

    public boolean isPeerInChannel() {
        return peerInChannel;
    }

    public void setPeerInChannel(boolean peerInChannel) {
        this.peerInChannel = peerInChannel;
    }

    /**
     * True only when both presence flags are set; either one alone gives false.
     */
    public boolean isBothInChannel() {
        return selfInChannel && peerInChannel;
    }

    /**
     * Reads the flag written by setLocalEnabledVideo.
     */
    public boolean isLocalVideoEnabled() {
        return localEnabledVideo;
    }

    public void setLocalEnabledVideo(boolean localEnabledVideo) {
        this.localEnabledVideo = localEnabledVideo;
    }

    /**
     * Reads localMuteVoiceStream, written by setLocalMuteVoiceStream, not the flag written by
     * setLocalEnabledVoice.
     */
    public boolean isLocalVoiceMuted() {
        return localMuteVoiceStream;
    }

    public void setLocalEnabledVoice(boolean localEnabledVoice) {
        this.localEnabledVoice = localEnabledVoice;
    }

    public int getCallState() {
        return callState;
    }

    /**
     * Accepts any int without checking; a value outside 0 to 4 makes every state predicate false.
     */
    public void setCallState(int callState) {
        Logger.d("StateMachine", "stateMachine " + hashCode());
        Logger.d("StateMachine", "callState " + callState);
        this.callState = callState;
    }

    public boolean isVideoFallbackToAudio() {
        return videoFallbackToAudio;
    }

    public void setLocalMuteVideoStream(boolean localMuteVideoStream) {
        this.localMuteVideoStream = localMuteVideoStream;
    }

    public void setLocalMuteVoiceStream(boolean localMuteVoiceStream) {
        this.localMuteVoiceStream = localMuteVoiceStream;
    }

    /**
     * remoteMuteVideo and remoteMuteVideoStream are separate flags with separate setters; this
     * reads only the first.
     */
    public boolean isRemoteVideoMuted() {
        return remoteMuteVideo;
    }

    public void setRemoteVideoMuted(boolean remoteMuteVideo) {
        this.remoteMuteVideo = remoteMuteVideo;
    }

    public void setRemoteMuteVideoStream(boolean remoteMuteVideoStream) {
        this.remoteMuteVideoStream = remoteMuteVideoStream;
    }

    public void setRemoteMuteVoice(boolean remoteMuteVoice) {
        this.remoteMuteVoice = remoteMuteVoice;
    }

    public void setRemoteMuteVoiceStream(boolean remoteMuteVoiceStream) {
        this.remoteMuteVoiceStream = remoteMuteVoiceStream;
    }

    public boolean isPeerOldVersion() {
        return peerOldVersion;
    }

    public void setPeerOldVersion(boolean peerOldVersion) {
        this.peerOldVersion = peerOldVersion;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getMediaMode() {
        return mediaMode;
    }

    public void setMediaMode(int mediaMode) {
        this.mediaMode = mediaMode;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Only callerType 1 returns calleeId; callee or an unset role (0) returns callerId.
     */
    public String getPeerId() {
        if (isCaller()) {
            return calleeId;
        }
        return callerId;
    }

    /**
     * Mirrors getPeerId: callerType 1 gives callerId, and any other value gives calleeId.
     */
    public String getSelfId() {
        if (isCaller()) {
            return callerId;
        }
        return calleeId;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    /**
     * Each of these predicates compares callState with a single code, so at most one of them is
     * true at a time.
     */
    public boolean isOutgoing() {
        return this.callState == 1;
    }

    public boolean isRinging() {
        return this.callState == 2;
    }

    public boolean isConnected() {
        return this.callState == 3;
    }

    public boolean isCallEnded() {
        return this.callState == 4;
    }

    /**
     * isCaller and isCallee both read callerType, so at most one of them is true.
     */
    public boolean isCaller() {
        return this.callerType == 1;
    }

    public boolean isCallee() {
        return this.callerType == 2;
    }

    public boolean isAudioCall() {
        return this.callType == 1;
    }

    public boolean isVideoCall() {
        return this.callType == 2;
    }

    public String getCallId() {
        return callId;
    }

    public boolean isIdle() {
        return callState == 0;
    }

    public AudioRouter getAudioRouter() {
        return audioRouter;
    }

    public String getCallToken() {
        return callToken;
    }

    public void setCallToken(String callToken) {
        this.callToken = callToken;
    }

    @Override
    public String toString() {
        // Lists codes, flags and timestamps, but no ids, tokens, channel id, app id or display
        // names.
        return "StateMachine{" +
                "peerOldVersion=" + peerOldVersion +
                ", callType=" + callType +
                ", callState=" + callState +
                ", callerType=" + callerType +
                ", networkType=" + networkType +
                ", isSelfInChannel=" + selfInChannel +
                ", isPeerInChannel=" + peerInChannel +
                ", isEncrypt=" + encrypted +
                ", mediaProvider=" + mediaProvider +
                ", joinTime=" + joinTime +
                ", beginCallTime=" + beginCallTime +
                ", onReceiveCallTime=" + onReceiveCallTime +
                ", acceptCallTime=" + acceptCallTime +
                ", onAcceptTime=" + onAcceptTime +
                ", onCalleeStartTime=" + onCalleeStartTime +
                ", isRemoteMuteVideo=" + remoteMuteVideo +
                ", isRemoteMuteVoice=" + remoteMuteVoice +
                ", isLocalEnabledVideo=" + localEnabledVideo +
                ", isLocalEnabledVoice=" + localEnabledVoice +
                ", isRemoteMuteVideoStream=" + remoteMuteVideoStream +
                ", isRemoteMuteVoiceStream=" + remoteMuteVoiceStream +
                ", isLocalMuteVideoStream=" + localMuteVideoStream +
                ", isLocalMuteVoiceStream=" + localMuteVoiceStream +
                ", isLocalEnableBeautyEffect=" + localEnableBeautyEffect +
                ", isVideoFallbackToAudio=" + videoFallbackToAudio +
                ", isSwitchedCamera=" + cameraSwitched +
                ", bigMe=" + bigMe +
                ", createTime=" + createTime +
                '}';
    }

    public int getMediaProvider() {
        return mediaProvider;
    }

    public long getOnAcceptTime() {
        return onAcceptTime;
    }

    public long getOnReceiveCallTime() {
        return onReceiveCallTime;
    }
}
