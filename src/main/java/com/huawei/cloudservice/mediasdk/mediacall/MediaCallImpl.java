/*
 * Runs one side of a one-to-one audio or video call: it keeps the call's StateMachine, exchanges
 * call signals with the peer through a SignalImpl and a CallResultSender, asks the server for a
 * channel through CallRequests, and finally creates and joins an RTC MediaChannel. A caller goes
 * from dial through the apply-channel callback, which invites the peer. A callee goes from onRing,
 * which sends a ring-back and queries the channel. A random conference key is wrapped in
 * onRingBack and unwrapped in onStart, and the join callback reads it back from the ChannelConfig.
 * acceptCall or onAccept start the server join, and its callback sets up and joins the media
 * channel. Every end path goes through releaseCall, which stops the timers, leaves the channel and
 * drops the phone-state listener.
 */
package com.huawei.cloudservice.mediasdk.mediacall;

import android.content.Context;
import android.text.TextUtils;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.appgallery.quicknotekit.AcceptCountDownTimer;
import com.huawei.appgallery.quicknotekit.AudioEngineApi;
import com.huawei.appgallery.quicknotekit.ApiCallback;
import com.huawei.appgallery.quicknotekit.CallAudioListener;
import com.huawei.appgallery.quicknotekit.CallBiReporter;
import com.huawei.appgallery.quicknotekit.CallChannelListener;
import com.huawei.appgallery.quicknotekit.CallEventListener;
import com.huawei.appgallery.quicknotekit.CallStartInfo;
import com.huawei.appgallery.quicknotekit.CallRequests;
import com.huawei.appgallery.quicknotekit.CallResultSender;
import com.huawei.appgallery.quicknotekit.CallUiListener;
import com.huawei.appgallery.quicknotekit.CallVideoEventListener;
import com.huawei.appgallery.quicknotekit.DialCountDownTimer;
import com.huawei.appgallery.quicknotekit.LiveRoomCallbackAdapter;
import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.appgallery.quicknotekit.MediaCallController;
import com.huawei.appgallery.quicknotekit.MediaCallEventAdapter;
import com.huawei.appgallery.quicknotekit.MediaCallVideoListener;
import com.huawei.appgallery.quicknotekit.MediaCallWrapper;
import com.huawei.appgallery.quicknotekit.PlayerEventListener;
import com.huawei.appgallery.quicknotekit.CallSignalSender;
import com.huawei.appgallery.quicknotekit.RingCountDownTimer;
import com.huawei.appgallery.quicknotekit.RtcCapabilitySet;
import com.huawei.appgallery.quicknotekit.SignalImpl;
import com.huawei.appgallery.quicknotekit.SignalListener;
import com.huawei.appgallery.quicknotekit.StateAwareRtcEngine;
import com.huawei.appgallery.quicknotekit.VideoOperator;
import com.huawei.cloudservice.mediasdk.capability.channel.ChannelConfig;
import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.capability.rtc.preview.CustomLifecycleOwner;
import com.huawei.cloudservice.mediasdk.capability.rtc.preview.ICameraUnableCallback;
import com.huawei.cloudservice.mediasdk.capability.rtc.preview.PreviewImpl;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.JoinChannelRsp;
import com.huawei.cloudservice.mediasdk.common.bean.RefreshTokenRsp;
import com.huawei.cloudservice.mediasdk.common.bean.ReportManagerReq;
import com.huawei.cloudservice.mediasdk.common.bireport.ReportMessageUtils;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.entry.DefaultConfig;
import com.huawei.cloudservice.mediasdk.common.internal.MediaChannelImpl;
import com.huawei.cloudservice.mediasdk.common.internal.PhoneStateChangeListener;
import com.huawei.cloudservice.mediasdk.common.internal.receiver.SdkReceiver;
import com.huawei.cloudservice.mediasdk.common.util.CountdownTimer;
import com.huawei.cloudservice.mediasdk.common.util.EncryptionTools;
import com.huawei.cloudservice.mediasdk.mediacall.bean.ApplyChannelRsp;
import com.huawei.cloudservice.mediasdk.mediacall.bean.EndChannelRsp;
import com.huawei.cloudservice.mediasdk.mediacall.bean.QueryP2PChannelRsp;
import com.huawei.cloudservice.mediasdk.mediacall.bean.model.P2PChannel;
import com.huawei.secure.android.common.util.HexUtil;
import com.huawei.wisesecurity.keyindex.service.meeting.WrappedGroupKey;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Serves three roles at once: the controller API used by the app, the SignalListener that
 * inviteSender calls back once attachSignals has run, and a phone-state listener added in the
 * constructor and removed in releaseCall.
 */
public class MediaCallImpl implements MediaCallController, SignalListener, PhoneStateChangeListener.CallStateListener {
    /**
     * Provider token from the last join or token refresh. The join callback stores it here, a
     * successful refresh replaces it and a failed refresh sets it to "".
     */
    private String providerToken;
    private final String localUserId;
    private final SignalImpl inviteSender;
    private final CallSignalSender signalSender;
    /**
     * Shared call state. Both getCallStateMachine and getStateMachine return this same object, and
     * so do helpers built with this instance. The field callState.callState is 0 before dial or
     * onRing, both of which set it to 1, and endCallWithError sets it to 5.
     */
    private final StateMachine callState;
    /**
     * Channel settings filled in stages: the constructor, then onRing or the apply-channel
     * callback, then the query callback, onRingBack or onStart, and finally the join callback just
     * before mediaChannel.create.
     */
    private final ChannelConfig channelInfo;
    private final MediaChannel mediaChannel;
    private CallUiListener mediaCallListener;
    private LiveRoomCallbackAdapter mediaListener;
    private final Context context;
    private CallRequests callRequester;
    /**
     * Each of the three timers is replaced with a new instance rather than restarted, and each
     * stays null until first started, which is why stopTimer checks for null.
     */
    private CountdownTimer dialTimer;
    private CountdownTimer ringTimer;
    private CountdownTimer acceptTimer;
    protected final String serviceId;
    private WeakReference<PreviewImpl> previewRef;
    /**
     * Created on first use by getPreviewController; previewRef is set to the same object at that
     * moment.
     */
    private PreviewImpl previewController;
    /**
     * Both operators are created lazily by their getters and then reused for the life of this
     * instance.
     */
    private MediaCallWrapper videoOperator;
    private StateAwareRtcEngine audioOperator;
    /**
     * Stays 0 until dial or onRing sets it; the join callback passes it unchanged as the first
     * joinChannel argument.
     */
    private int callEventCode = 0;
    private CallVideoEventListener videoListener;
    private final String siteId;

    /**
     * The role and both user ids are copied into callState before the two senders are built,
     * because both senders are built from callState.getSelfId(), getPeerId() and isVideoCall().
     */
    public MediaCallImpl(Context context, String localUserId, String serviceId, CallStartInfo callParams) {
        this.context = context;
        this.localUserId = localUserId;
        this.serviceId = serviceId;
        this.siteId = callParams.getSiteId();

        callState = new StateMachine(context);
        callState.callType = callParams.getCallType();
        callState.callerType = callParams.getLocalRole();
        callState.callerId = callParams.getCallerId();
        callState.calleeId = callParams.getCalleeId();

        // Only the caller's SignalImpl gets the new-protocol flag. The callee's is built without
        // one.
        inviteSender = callState.isCaller() ?
                new SignalImpl(callState.getSelfId(), callState.getPeerId(), callState.isVideoCall(),
                        callParams.isInitiatorHuawei()) : new SignalImpl(callState.getSelfId(), callState.getPeerId(), callState.isVideoCall());
        // Both senders are built from the same self id, peer id and video flag.
        signalSender = new CallResultSender(callState.getSelfId(), callState.getPeerId(), callState.isVideoCall());
        // Starting app id for this call. The caller's apply-channel callback later replaces it
        // with inviteSender.embedVersion(...) before inviting the peer.
        callState.appId = inviteSender.generateId();

        channelInfo = new ChannelConfig();
        channelInfo.setContext(MediaDataWrapper.getInstance().getAppContext());
        // The country code for serviceId is stored through setDeviceId. setCdnUrl holds
        // localUserId, and reportEvent later passes getCdnUrl() as the user argument of
        // sendReport.
        channelInfo.setDeviceId(MediaDataWrapper.getInstance().getCountryCode(serviceId));
        channelInfo.setPriority(0);
        channelInfo.setCdnUrl(localUserId);
        channelInfo.setSessionId(siteId);

        mediaChannel = new MediaChannelImpl();
        // Network events from the media channel are routed back into this instance through the
        // adapter.
        mediaChannel.setNetworkListener(new MediaCallEventAdapter(this));
        // The key pair made here is the one that wrapGroupKey, unwrapGroupKey and getPublicKeyB64
        // use later in this call.
        EncryptionTools.getInstance().generateKeyPair(1);
        SdkReceiver receiver = new SdkReceiver();
        receiver.register(context, new MediaCallVideoListener(this));
        // Registers for phone-state changes; releaseCall removes this listener again.
        PhoneStateChangeListener.getInstance().addListener(this);
        Logger.i("MediaCallImpl", "MediaCallImpl=" + hashCode());
    }

    /**
     * Fallback video settings, used only by setupMediaChannel when no DefaultConfig was set for a
     * video call: 480P, 15 fps, bitrate 500, minBitrate -1, adaptive orientation, beauty mode 1,
     * intensity 0.7, smoothness 0.5, threshold 0.1 and a heartbeat interval of 5.
     */
    private void initDefaultConfig() {
        callState.config = new DefaultConfig();
        callState.config.encoderConfig = new HwVideoEncoderConfig();
        callState.config.beautyOption = new AudioEnhancementConfig();
        callState.config.bDoubleStream = false;
        callState.config.encoderConfig.dimensions = HwVideoEncoderConfig.RESOLUTION_480P;
        callState.config.encoderConfig.frameRate = 15;
        callState.config.encoderConfig.bitrate = 500;
        callState.config.encoderConfig.minBitrate = -1;
        callState.config.encoderConfig.orientationMode =
                HwVideoEncoderConfig.OrientationMode.ORIENTATION_MODE_ADAPTIVE;
        callState.config.beautyOption = new AudioEnhancementConfig();
        callState.config.beautyOption.mode = 1;
        callState.config.beautyOption.intensity = 0.7f;
        callState.config.beautyOption.smoothness = 0.5f;
        callState.config.beautyOption.threshold = 0.1f;
        // 设置心跳间隔参数
        callState.config.heartbeatInterval = 5;
    }

    @Override
    public int getCallState() {
        return callState.getCallState();
    }

    /**
     * 初始化呼叫信息
     */
    @Override
    public int dial() {
        // Only a fresh call in state 0 may dial; otherwise -1 is returned and nothing starts.
        Logger.i("MediaCallImpl", "beginCall:" + callState.getCallState());
        if (callState.getCallState() != 0) {
            Logger.e("MediaCallImpl", "begin call failed");
            return -1;
        }
        // The state moves to 1 before the asynchronous apply request, so a second dial issued
        // before the reply is rejected.
        callState.callState = 1;
        dialTimer = new DialCountDownTimer(this, 60000L, 30001L);
        dialTimer.start();
        callState.beginCallTime = System.currentTimeMillis();
        // 10001 marks this side as caller when it is later passed to joinChannel.
        callEventCode = 10001;
        // applyChannel runs asynchronously. Its result arrives in getApplyChannelCallback, which
        // either invites the peer or ends the call with an error code.
        callRequester = new CallRequests(this);
        callRequester.applyChannel(getApplyChannelCallback());
        return 0;
    }

    /**
     * Picks the end code from the role and whether the peer joined: caller with the peer absent
     * sends 0, callee with the peer absent sends 1, and either role with the peer in the channel
     * sends 4. It then reports, asks the server to end the channel and releases local resources,
     * and returns 0 (or 2 with no sender).
     */
    @Override
    public int endCall(int reason) {
        if (signalSender == null) {
            return 2;
        }
        Logger.d("MediaCallImpl", "end call");

        if (callState.isCaller()) {
            if (!callState.isPeerInChannel()) {
                signalSender.onCode(0);
            } else {
                signalSender.onCode(4);
            }
        } else {
            if (!callState.isPeerInChannel()) {
                signalSender.onCode(1);
            } else {
                signalSender.onCode(4);
            }
        }
        reportCallEnd(reason);
        // callRequester is only created by dial or onRing, so before either of them the server end
        // request is skipped.
        if (callRequester != null) {
            callRequester.endChannel(getEndChannelCallback());
        }
        releaseCall();
        Logger.d("MediaCallImpl", "end call successful");
        return 0;
    }

    /**
     * App-side entry that forwards a ring-back to inviteSender only on the caller side; an empty
     * siteId or appId returns -1, and a callee gets 0 without any signal.
     */
    @Override
    public int onRingBack(String siteId, String appId) {
        if (TextUtils.isEmpty(siteId) || TextUtils.isEmpty(appId)) {
            Logger.w("MediaCallImpl", "param empty");
            return -1;
        }
        Logger.d("MediaCallImpl", "onRingBack");
        if (callState.isCaller()) {
            inviteSender.onRingBack(siteId, appId);
        }
        return 0;
    }

    /**
     * Forwards the accept, with its fallback flag, to inviteSender only on the caller side; it
     * always returns 0.
     */
    @Override
    public int onAcceptSignal(boolean isVideoFallbackAudio) {
        if (callState.isCaller()) {
            inviteSender.onAccept(isVideoFallbackAudio);
        }
        return 0;
    }

    /**
     * Empty key parts are rejected only when isEncrypted is true. An unencrypted start may carry
     * empty strings and is still forwarded, and only the callee side forwards it.
     */
    @Override
    public int onStartSignal(boolean isEncrypted, String confId, String ivKey, String keyB64) {
        if (isEncrypted && (TextUtils.isEmpty(confId) || TextUtils.isEmpty(ivKey) || TextUtils.isEmpty(keyB64))) {
            Logger.w("MediaCallImpl", "param empty");
            return -1;
        }
        if (callState.isCallee()) {
            inviteSender.onStart(isEncrypted, confId, ivKey, keyB64);
        }
        return 0;
    }

    /**
     * sc状态变更回调上抛上层
     *
     * @param state state value
     * @param err   error message
     */
    @Override
    public void onStateChanged(int state, String err) {
        // Only state 2 is handled: the UI listener gets end code 15007. With no listener it is
        // just logged, and other states are ignored.
        if (state == 2) {
            if (mediaCallListener != null) {
                mediaCallListener.onEndCall(15007);
                return;
            }
            Logger.e("MediaCallImpl", "mediaCallListener is null");
        }
    }


    @Override
    public void unsetCallListener(CallUiListener notifier) {
        this.mediaCallListener = null;
    }

    /**
     * Must run before any signalling: it gives inviteSender its sender, gives signalSender its
     * result callback and registers this object as inviteSender's listener.
     */
    @Override
    public void attachSignals(Logger2 sender, CallEventListener resultCallback) {
        inviteSender.setSender(sender);
        signalSender.onResult(resultCallback);
        inviteSender.setListener(this);
    }

    public void setAudioListener(CallAudioListener listener) {
    }

    public void setChannelListener(CallChannelListener listener) {
    }

    /**
     * setupMediaChannel replaces this listener with a new CallVideoEventListener on a video call
     * without audio fallback.
     */
    public void setVideoListener(CallVideoEventListener listener) {
        this.videoListener = listener;
    }

    public void setReceiver(SdkReceiver receiver) {
    }

    /**
     * Null-safe, so timers that were never started can be passed.
     */
    public void stopTimer(CountdownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * An invite with an empty conference id, self id or app id is dropped, and a caller ignores
     * invites. The roaming flag is computed before forwarding to inviteSender.
     */
    @Override
    public void onInvite(String confId, String selfId, String appId) {
        if (TextUtils.isEmpty(confId) || TextUtils.isEmpty(selfId) || TextUtils.isEmpty(appId)) {
            Logger.w("MediaCallImpl", "param is empty");
            return;
        }
        if (callState.isCaller()) {
            Logger.w("MediaCallImpl", "i am caller");
            return;
        }

        LocalUserInfoProvider localUserInfoProvider = MediaDataWrapper.getInstance().getLocalUserInfoProvider();
        // Roaming is true when there is no local user info provider or site id, or when its value
        // differs from this call's siteId; for example a call site "A" against a local site "B"
        // gives true.
        boolean isRoaming = localUserInfoProvider == null || localUserInfoProvider.getSiteId() == null
                || !TextUtils.equals(siteId, localUserInfoProvider.getSiteId().getValue());
        inviteSender.onInvite(confId, selfId, appId, isRoaming);
    }

    /**
     * Runs only in state 1. It creates the conference key, wraps it for the peer, stores it in
     * channelInfo, may start the server join, and sends startCallee with the wrapped key and this
     * side's public key.
     */
    @Override
    public void onRingBack(String confId, boolean versionFlag, int providerType) {
        Logger.i("MediaCallImpl", "onRingBack, peerOldVersion = " + versionFlag + ", provider = " + providerType);
        Logger.i("MediaCallImpl", "onRingBack:" + callState.getCallState());
        if (callState.callState != 1) {
            Logger.e("MediaCallImpl", "call state：" + callState.callState);
            return;
        }

        // The stored flag also decides onAccept's join and the channel profile in the join
        // callback.
        callState.setPeerOldVersion(versionFlag);
        String confKey = EncryptionTools.getInstance().generateRandomHex(16);
        // An empty key only aborts the call when media encryption is on; an unencrypted call goes
        // on.
        if (confKey.isEmpty() && channelInfo.isMediaDataEncrypt()) {
            Logger.e("MediaCallImpl", "dataKey is empty");
            endCallWithError(15009);
            return;
        }
        String ivKey = "";
        String keyB64 = "";
        EncryptionTools encryptionTools = EncryptionTools.getInstance();
        // wrap the conference key for the peer
        WrappedGroupKey wrappedGroupKey = encryptionTools.wrapGroupKey(HexUtil.hexStr2ByteArray(confKey),
                encryptionTools.getKeyPair(), confId);
        // The wrapped key and its IV are hex-encoded for signalling. If wrapping returns null on
        // an unencrypted call, both are sent as empty strings.
        if (wrappedGroupKey != null) {
            keyB64 = HexUtil.byteArray2HexStr(wrappedGroupKey.getGroupKeyEnc());
            ivKey = HexUtil.byteArray2HexStr(wrappedGroupKey.getIv());
        } else if (channelInfo.isMediaDataEncrypt()) {
            Logger.e("MediaCallImpl", "groupKey is null");
            endCallWithError(15009);
            return;
        }
        String myPublicKey = encryptionTools.getPublicKeyB64();
        if (TextUtils.isEmpty(myPublicKey) && channelInfo.isMediaDataEncrypt()) {
            Logger.e("MediaCallImpl", "myPublicKey is null");
            // A missing public key ends an encrypted call with 15010, unlike the 15009 used for
            // key failures.
            endCallWithError(15010);
            return;
        }
        callState.mediaProvider = providerType;
        // setLogDirectory holds the conference key. The join callback reads it back through
        // getLogDirectory and passes it to setEncryptionSecret, so both sides must store the same
        // key here.
        channelInfo.setLogDirectory(confKey);
        channelInfo.setMediaProvider(providerType);
        // Paired with onAccept, which joins only when isPeerOldVersion() is false: here the server
        // join starts right away when the flag is true.
        if (versionFlag) {
            callRequester.joinChannel(getJoinChannelCallback());
        }
        if (inviteSender != null) {
            inviteSender.startCallee(channelInfo.isMediaDataEncrypt(), channelInfo.getChannelId(),
                    ivKey, myPublicKey, keyB64);
        }
    }

    /**
     * Returns the same object as getStateMachine.
     */
    @Override
    public StateMachine getCallStateMachine() {
        return callState;
    }

    @Override
    public void onEnd(int value) {
        inviteSender.onEnd(value);
    }

    @Override
    public void setCallListener(CallUiListener listener) {
        this.mediaCallListener = listener;
    }

    /**
     * Runs only in state 0. The peer id becomes the call id and also the channel's user,
     * conference and channel id, so the query and join that follow use it.
     */
    @Override
    public void onRing(String peerId, boolean peerOldVersion, int providerType) {
        Logger.i("MediaCallImpl", "onRing:" + callState.getCallState() + " provider = " + providerType);
        if (callState.callState != 0) {
            Logger.e("MediaCallImpl", "call state：" + callState.callState);
            return;
        }
        callState.mediaProvider = providerType;
        callState.callId = peerId;
        callState.setPeerOldVersion(peerOldVersion);
        channelInfo.setUserId(peerId);
        channelInfo.setConferenceId(peerId);
        channelInfo.setChannelId(peerId);
        channelInfo.setMediaProvider(providerType);
        if (callState.getCallState() != 0) {
            return;
        }
        // Entering state 1 here lets acceptCall and onRingBack pass their state checks later.
        callState.callState = 1;
        ringTimer = new RingCountDownTimer(this, 10000L, 5001L);
        ringTimer.start();
        callState.onReceiveCallTime = System.currentTimeMillis();
        // 10002 marks this side as callee when it is later passed to joinChannel.
        callEventCode = 10002;
        // This requester is the one that acceptCall and onCallEnd use on the callee side.
        callRequester = new CallRequests(this);
        String myPublicKey = EncryptionTools.getInstance().getPublicKeyB64();
        // Without a public key the method returns with state 1 and the ring timer still running,
        // and it sends no ring-back and no query.
        if (TextUtils.isEmpty(myPublicKey)) {
            Logger.e("MediaCallImpl", "onRing, public key gen error");
            return;
        }
        if (inviteSender != null) {
            inviteSender.sendRingBack(myPublicKey, callState.getCallId(), callState.getMediaProvider());
        }
        // The asynchronous query fills in the encryption flag, client role and schedule token
        // before the join.
        callRequester.queryChannel(getQueryChannelCallback());
    }

    /**
     * Only call type 2 accepts the flag; for other types the call is ignored.
     */
    @Override
    public void setVideoFallbackToAudio(boolean videoFallbackToAudio) {
        if (callState.getCallType() == 2) {
            callState.videoFallbackToAudio = videoFallbackToAudio;
        }
    }

    /**
     * Swaps the ring timer for a dial timer. On an encrypted start it unwraps the conference key
     * and stores it through setLogDirectory for the join callback; an unencrypted start leaves
     * channelInfo unchanged.
     */
    @Override
    public void onStart(boolean isEncrypted, String confId, String ivKey, String keyB64) {
        Logger.i("MediaCallImpl", "on start isEncrypt:" + isEncrypted);
        stopTimer(ringTimer);
        dialTimer = new DialCountDownTimer(this, 60000L, 30001L);
        dialTimer.start();
        callState.onCalleeStartTime = System.currentTimeMillis();
        String confKey = "";
        EncryptionTools encryptionTools = EncryptionTools.getInstance();
        if (isEncrypted) {
            // Any missing key part, or an empty unwrapped key, ends the call with 15009.
            if (TextUtils.isEmpty(keyB64) || TextUtils.isEmpty(confId) || TextUtils.isEmpty(ivKey)) {
                Logger.e("MediaCallImpl", "on start, key is empty");
                endCallWithError(15009);
                return;
            } else {
                // unwrap the conference key sent by the callee
                byte[] groupKey = encryptionTools.unwrapGroupKey(HexUtil.hexStr2ByteArray(keyB64),
                        HexUtil.hexStr2ByteArray(confId), encryptionTools.getKeyPair(), ivKey);
                confKey = HexUtil.byteArray2HexStr(groupKey);
                if (!confKey.isEmpty()) {
                    channelInfo.setMediaDataEncrypt(true);
                    channelInfo.setLogDirectory(confKey);
                } else {
                    Logger.w("MediaCallImpl", "confkey is empty");
                    endCallWithError(15009);
                    return;
                }
            }
        }
    }

    @Override
    public int getCallType() {
        return callState.getCallType();
    }

    /**
     * callee call this method to accept call
     */
    @Override
    public int acceptCall() {
        // Callee only, in state 1, and only once: a non-null acceptTimer marks an earlier accept,
        // so a second call returns -1. It sends 7 when falling back to audio and 6 otherwise.
        if (callState.isCaller()) {
            Logger.w("MediaCallImpl", "accept call, not callee");
            return -1;
        }
        Logger.d("MediaCallImpl", "acceptCall:" + callState.getCallState());
        if (callState.callState != 1 || acceptTimer != null) {
            Logger.w("MediaCallImpl", "accept call already");
            return -1;
        }
        if (signalSender != null) {
            Logger.d("MediaCallImpl", "acceptCall, send accept signal");
            if (callState.videoFallbackToAudio) {
                signalSender.onCode(7);
            } else {
                signalSender.onCode(6);
            }
        }
        // Stops the dial timer that onStart started before starting the accept timer.
        stopTimer(dialTimer);
        acceptTimer = new AcceptCountDownTimer(this, 60000L, 30001L);
        acceptTimer.start();
        callState.acceptCallTime = System.currentTimeMillis();
        // Uses the requester created in onRing to start the server join.
        callRequester.joinChannel(getJoinChannelCallback());
        return 0;
    }

    /**
     * data report for call end and release call resource
     */
    @Override
    public void onCallEnd(int reason) {
        // Handles an end coming from the signalling side: it reports, ends the channel on the
        // server and releases locally, without sending an end code to the peer as endCall does.
        reportCallEnd(reason);
        callRequester.endChannel(getEndChannelCallback());
        Logger.d("MediaCallImpl", "onEnd");
        releaseCall();
    }

    /**
     * Caller-side accept. The result is reported with code 0 before the state check, so a late
     * accept is still reported. In state 1 it applies the fallback, swaps the dial timer for an
     * accept timer and joins when the peer is not an old version.
     */
    @Override
    public void onAccept(boolean isVideoFallbackAudio) {
        Logger.d("MediaCallImpl", "on accept call, fallbackToAudio =" + isVideoFallbackAudio);
        Logger.i("MediaCallImpl", "onAccept:" + callState.getCallState());

        String confId = callState.getChannelId();
        String callerId = callState.getCallerId();
        String calleeId = callState.getCalleeId();
        String calleeType = callState.getToken();
        int mediaProvider = callState.getMediaProvider();
        String channelId = channelInfo.getChannelId();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(System.currentTimeMillis());
        CallBiReporter.getInstance().reportCallResult(0,
                callState.getAppId(), callState.getCallType(), confId, callerId, calleeId, calleeType,
                mediaProvider, channelId, time);
        if (callState.callState != 1) {
            Logger.e("MediaCallImpl", "call state：" + callState.callState);
            return;
        }
        if (isVideoFallbackAudio) {
            // The flag is only ever set here, never cleared, and setVideoFallbackToAudio keeps it
            // only for call type 2.
            setVideoFallbackToAudio(true);
        }
        stopTimer(dialTimer);
        acceptTimer = new AcceptCountDownTimer(this, 60000L, 30001L);
        acceptTimer.start();
        callState.onAcceptTime = System.currentTimeMillis();
        if (!callState.isPeerOldVersion()) {
            callRequester.joinChannel(getJoinChannelCallback());
        }
    }

    /**
     * Stops every timer, leaves the media channel and unregisters from phone-state updates. It
     * does not change callState.callState.
     */
    private void releaseCall() {
        // Stops all three timers first, so none can fire a timeout for a call that is already
        // ending.
        stopTimer(ringTimer);
        stopTimer(dialTimer);
        stopTimer(acceptTimer);

        mediaChannel.leaveChannel();
        PhoneStateChangeListener.getInstance().removeListener(this);

        Logger.i("MediaCallImpl", "clear");
    }

    public String getLocalUserId() {
        return localUserId;
    }

    /**
     * Sends -1 to the peer, passes errCode to the UI listener, sets state 5 and releases. Unlike
     * endCall it does not report the call end or ask the server to end the channel.
     */
    public void endCallWithError(int errCode) {
        Logger.e("MediaCallImpl", "on error end call reason：" + errCode);
        if (signalSender != null) {
            signalSender.onCode(-1);
        }
        if (mediaCallListener != null) {
            mediaCallListener.onEndCall(errCode);
        }

        callState.callState = 5;
        releaseCall();
    }

    /**
     * 申请资源成功后发送邀请到被呼叫方
     */
    public ApiCallback<ApplyChannelRsp> getApplyChannelCallback() {
        // Result of dial's applyChannel. On failure it reports result 3001 with provider -1 and
        // channel "-1" and ends with 15002. On success it fills channelInfo, checks provider
        // support (error 12) and a non-empty channel id (error 14), then invites the peer.
        return new ApiCallback<ApplyChannelRsp>() {
            @Override
            public void onFailure(ApiException apiException) {
                Logger.e("MediaCallImpl", "apply channel failed");
                if (callState == null) {
                    Logger.e("MediaCallImpl", "call is end already");
                    return;
                }
                String channelId = callState.getChannelId();
                String callerId = callState.getCallerId();
                String calleeId = callState.getCalleeId();
                String calleeType = callState.getToken();
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        .format(System.currentTimeMillis());
                CallBiReporter.getInstance().reportCallResult(
                        3001, callState.getAppId(),
                        callState.getCallType(), channelId, callerId, calleeId, calleeType, -1, "-1", time);
                endCallWithError(15002);
            }

            @Override
            public void onSuccess(ApplyChannelRsp applyChannelRsp) {
                Logger.d("MediaCallImpl", "apply channel successful, provider = " + applyChannelRsp.getProvider());
                // The server channel id is used as the user, conference and channel id alike.
                channelInfo.setUserId(applyChannelRsp.getChannelId());
                channelInfo.setConferenceId(applyChannelRsp.getChannelId());
                channelInfo.setChannelId(applyChannelRsp.getChannelId());
                channelInfo.setMediaDataEncrypt(applyChannelRsp.isMediaDataEncrypt());
                channelInfo.setClientRole(applyChannelRsp.getChannelType());
                channelInfo.setChannelToken(applyChannelRsp.getMediaScheduleToken());
                channelInfo.setMediaProvider(applyChannelRsp.getProvider());

                if (!RtcCapabilitySet.isCapabilitySupported(channelInfo.getMediaProvider())) {
                    Logger.e("MediaCallImpl", "apply channel successful,not support");
                    endCallWithError(12);
                    return;
                }
                if (!TextUtils.isEmpty(applyChannelRsp.getChannelId())) {
                    callState.callId = applyChannelRsp.getChannelId();
                    callState.setEncrypted(channelInfo.isMediaDataEncrypt());
                    if (inviteSender != null) {
                        // The app id is rewritten with the provider before the invite, so the
                        // invite and later reports carry the new value.
                        String appId = inviteSender.embedVersion(callState.getAppId(), channelInfo.getMediaProvider());
                        callState.setAppId(appId);
                        inviteSender.inviteCallee(channelInfo.getChannelId(), channelInfo.getMediaProvider(), callState.getAppId());
                        Logger.d("MediaCallImpl", "apply channel successful, invite peer");
                    }
                    return;
                }
                Logger.e("MediaCallImpl", "apply channel successful,channel is is empty");
                endCallWithError(14);
            }
        };
    }

    /**
     * Only the caller reports. Duration is in whole seconds and counts only if this side joined
     * the channel; for example a start at 10:00:00 and an end at 10:01:30 give 90, and never
     * joining gives 0. The reason and duration are then stored through setCallToken and
     * setMediaMode.
     */
    public void reportCallEnd(int value) {
        if (callState != null && callState.isCaller()) {
            long callStartTime = callState.getCallStartTime();
            long endTime = System.currentTimeMillis();
            int callType = callState.getCallType();
            boolean isInChannel = callState.isSelfInChannel();
            String callStartTimeReport = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(callStartTime);
            String endTimeReport = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(endTime);
            long durationTime = !isInChannel ? 0 : (endTime - callStartTime) / 1000;
            CallBiReporter.getInstance().reportCallEnd(value, callType, callStartTimeReport, endTimeReport,
                    durationTime, callState.getAppId(), callState.getMediaProvider());
            callState.setCallToken(String.valueOf(value));
            callState.setMediaMode((int) durationTime);
        }
    }

    public CallRequests getCallRequester() {
        return callRequester;
    }

    public PlayerEventListener getVideoListener() {
        return videoListener;
    }

    /**
     * Created on first use and reused for the life of the call.
     */
    @Override
    public AudioEngineApi getAudioOperator() {
        if (audioOperator == null) {
            audioOperator = new StateAwareRtcEngine(this);
        }
        return audioOperator;
    }

    /**
     * Creates the preview controller if needed.
     */
    @Override
    public PreviewView getPreviewView() {
        return getPreviewController().getPreviewView();
    }

    @Override
    public VideoOperator getVideoOperator() {
        if (videoOperator == null) {
            videoOperator = new MediaCallWrapper(this);
        }
        return videoOperator;
    }

    public String getSiteId() {
        return siteId;
    }

    public Context getContext() {
        return context;
    }

    public ChannelConfig getChannelInfo() {
        return channelInfo;
    }

    public CountdownTimer getAcceptTimer() {
        return acceptTimer;
    }

    public CountdownTimer getDialTimer() {
        return dialTimer;
    }

    /**
     * Both outcomes are only logged, so a failed end request is not retried and does not block the
     * local release.
     */
    public ApiCallback<EndChannelRsp> getEndChannelCallback() {
        return new ApiCallback<EndChannelRsp>() {
            @Override
            public void onFailure(ApiException apiException) {
                Logger.d("MediaCallImpl", "end channel");
            }

            @Override
            public void onSuccess(EndChannelRsp endChannelRsp) {
                Logger.d("MediaCallImpl", "end channel successful");
            }
        };
    }

    public StateMachine getStateMachine() {
        return callState;
    }

    public CallSignalSender getSignalSender() {
        return signalSender;
    }

    /**
     * Result of the server join. It checks the provider app id and token (15004), picks the
     * channel profile, creates the media channel (15005), sets listeners, audio settings and the
     * encryption key, then joins (15006). Each outcome is reported as an "rtc"/"join" event.
     */
    public ApiCallback<JoinChannelRsp> getJoinChannelCallback() {
        return new ApiCallback<JoinChannelRsp>() {
            @Override
            public void onSuccess(JoinChannelRsp joinChannelRsp) {
                String providerAppId = joinChannelRsp.getProviderAppId();
                String providerToken = joinChannelRsp.getProviderToken();
                if (TextUtils.isEmpty(providerAppId) || TextUtils.isEmpty(providerToken)) {
                    Logger.e("MediaCallImpl", "joinChannel4Call, appId & provider Token error");
                    endCallWithError(15004);
                    reportEvent("rtc", "join", 15004);
                    return;
                }
                channelInfo.setRtcAppId(providerAppId);
                MediaCallImpl.this.providerToken = providerToken;
                // Profile 1 is used for audio calls, and for video calls that fall back to audio
                // when the peer is not an old version; otherwise 0. For example a video call with
                // fallback and an old-version peer keeps 0.
                int channelProfile = 0;
                if (callState.isAudioCall() || (!callState.isPeerOldVersion() && callState.isVideoFallbackToAudio())) {
                    channelProfile = 1;
                }
                channelInfo.setChannelProfile(channelProfile);
                int ret = mediaChannel.create(channelInfo);
                if (ret != 0) {
                    Logger.e("MediaCallImpl", "create channel failed");
                    endCallWithError(15005);
                    reportEvent("rtc", "join", 15005);
                    Logger.w("MediaCallImpl", "joinChannel4Call, create mediachannel failed");
                    return;
                }
                // Listeners and audio settings are applied after create succeeds and before
                // joinChannel.
                setupMediaChannel();
                mediaChannel.setRtcParameters("{\"che.audio.force.bluetooth.a2dp\":0}");
                mediaChannel.setAudioProfile(0, 1);
                // The key comes from getLogDirectory, where onRingBack or onStart stored the
                // conference key.
                if (channelInfo.isMediaDataEncrypt()) {
                    mediaChannel.setEncryptionSecret(channelInfo.getLogDirectory());
                    Logger.i("MediaCallImpl", "join channel, set Encryption true");
                }
                // callEventCode is 10001 or 10002, set by dial or onRing.
                ret = mediaChannel.joinChannel(callEventCode, providerToken, callState.getSelfId(), 1);
                if (ret != 0) {
                    Logger.e("MediaCallImpl", "join channel failed");
                    endCallWithError(15006);
                    reportEvent("rtc", "join", 15006);
                    return;
                }
                reportEvent("rtc", "join", 0);
                Logger.d("MediaCallImpl", "join channel successful");
            }

            @Override
            public void onFailure(ApiException apiException) {
                reportEvent("rtc", "join", apiException.getCode());
                Logger.e("MediaCallImpl", "join channel failed, code = " + apiException.getCode());
                if (callState == null) {
                    Logger.e("MediaCallImpl", "call is end already");
                    return;
                }
                String channelId = callState.getChannelId();
                String callerId = callState.getCallerId();
                String calleeId = callState.getCalleeId();
                String calleeType = callState.getToken();
                int mediaProvider = callState.getMediaProvider();
                String cid = channelInfo.getChannelId();
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        .format(System.currentTimeMillis());
                CallBiReporter.getInstance().reportCallResult(
                        4001,
                        callState.getAppId(), callState.getCallType(),
                        channelId, callerId, calleeId, calleeType, mediaProvider, cid, time);
                endCallWithError(15004);
            }
        };
    }

    /**
     * Sends nothing when the channel id or serviceId is empty, so events before a channel id is
     * known are dropped. The channel id fills both the channel and in-channel fields.
     */
    private void reportEvent(String eventType, String action, int reason) {
        if (TextUtils.isEmpty(channelInfo.getChannelId())) {
            Logger.d("MediaCallImpl", "report error ConferenceId is null ");
            return;
        }
        if (TextUtils.isEmpty(serviceId)) {
            Logger.d("MediaCallImpl", "report error serviceId is null ");
            return;
        }
        ReportManagerReq eventInfo = new ReportManagerReq();
        eventInfo.setChannelType(0);
        eventInfo.setType(eventType);
        eventInfo.setAction(action);
        eventInfo.setProvider(channelInfo.getMediaProvider());
        eventInfo.setCode(reason);
        eventInfo.setChannelId(channelInfo.getChannelId());
        eventInfo.setInChannelId(channelInfo.getChannelId());
        ReportMessageUtils.sendReport(context, eventInfo, siteId, channelInfo.getCdnUrl());
    }

    public CallUiListener getMediaCallListener() {
        return mediaCallListener;
    }

    public MediaChannel getMediaChannel() {
        return mediaChannel;
    }

    public LiveRoomCallbackAdapter getMediaListener() {
        return mediaListener;
    }

    /**
     * Replaces any earlier listener.
     */
    @Override
    public void registerMediaListener(LiveRoomCallbackAdapter mediaListener) {
        this.mediaListener = mediaListener;
    }

    public int getCallEventCode() {
        return callEventCode;
    }

    /**
     * A null config is ignored. Values are copied field by field into callState.config, creating
     * it first with empty encoder and beauty objects; a null encoder or beauty part keeps the
     * current values.
     */
    @Override
    public void setDefaultConfig(DefaultConfig config) {
        if (config == null) {
            return;
        }
        if (callState.config == null) {
            callState.config = new DefaultConfig();
            callState.config.encoderConfig = new HwVideoEncoderConfig();
            callState.config.beautyOption = new AudioEnhancementConfig();
        }
        callState.config.bDoubleStream = config.bDoubleStream;
        if (config.encoderConfig != null) {
            callState.config.encoderConfig.dimensions = config.encoderConfig.dimensions;
            callState.config.encoderConfig.frameRate = config.encoderConfig.frameRate;
            callState.config.encoderConfig.bitrate = config.encoderConfig.bitrate;
            callState.config.encoderConfig.minBitrate = config.encoderConfig.minBitrate;
            callState.config.encoderConfig.orientationMode = config.encoderConfig.orientationMode;
        }
        if (config.beautyOption != null) {
            callState.config.beautyOption.mode = config.beautyOption.mode;
            callState.config.beautyOption.intensity = config.beautyOption.intensity;
            callState.config.beautyOption.smoothness = config.beautyOption.smoothness;
            callState.config.beautyOption.threshold = config.beautyOption.threshold;
        }
    }

    /**
     * Both overloads delegate to the lazily created preview controller.
     */
    @Override
    public CustomLifecycleOwner startPreview(PreviewView previewView, int cameraType, LifecycleOwner lifecycleOwner) {
        return getPreviewController().startPreview(previewView, cameraType, lifecycleOwner);
    }

    @Override
    public CustomLifecycleOwner startPreview(PreviewView previewView, int cameraType, LifecycleOwner lifecycleOwner, ICameraUnableCallback callback) {
        return getPreviewController().startPreview(previewView, cameraType, lifecycleOwner, callback);
    }

    /**
     * Calling this before any preview also creates the controller.
     */
    @Override
    public void stopPreview() {
        getPreviewController().stopPreview();
    }

    /**
     * The preview is created on first use and reused for the life of this call.
     */
    private PreviewImpl getPreviewController() {
        if (previewController == null) {
            previewController = new PreviewImpl();
            // The weak reference points at the same controller held strongly above.
            previewRef = new WeakReference<>(previewController);
        }
        return previewController;
    }

    /**
     * Result of onRing's query. A failure or an empty channel list ends the call with 15003. Only
     * the first channel is used, and the provider is taken from callState (set by onRing), not
     * from the response.
     */
    public ApiCallback<QueryP2PChannelRsp> getQueryChannelCallback() {
        return new ApiCallback<QueryP2PChannelRsp>() {
            @Override
            public void onFailure(ApiException apiException) {
                Logger.e("MediaCallImpl", "query channel failed");
                endCallWithError(15003);
            }

            @Override
            public void onSuccess(QueryP2PChannelRsp queryP2PChannelRsp) {
                List<P2PChannel> list = queryP2PChannelRsp.getChannels();
                if (list == null || list.isEmpty()) {
                    Logger.e("MediaCallImpl", "query channel rep null or empty");
                    endCallWithError(15003);
                    return;
                }
                P2PChannel channel = list.get(0);
                channelInfo.setMediaDataEncrypt(channel.isMediaDataEncrypt());
                channelInfo.setClientRole(channel.getChannelType());
                channelInfo.setChannelToken(channel.getMediaScheduleToken());
                channelInfo.setMediaProvider(callState.getMediaProvider());
                Logger.d("MediaCallImpl", "query channel successful");
                callState.setEncrypted(channelInfo.isMediaDataEncrypt());
            }
        };
    }

    /**
     * A null response is ignored. Success updates the schedule token and provider token and renews
     * the channel with the new token. Failure clears the schedule token, sets the provider token
     * to "" and renews with "".
     */
    public ApiCallback<RefreshTokenRsp> getRefreshTokenCallback() {
        return new ApiCallback<RefreshTokenRsp>() {
            @Override
            public void onSuccess(RefreshTokenRsp refreshTokenRsp) {
                if (refreshTokenRsp == null) {
                    return;
                }
                channelInfo.setChannelToken(refreshTokenRsp.getMediaScheduleToken());
                providerToken = refreshTokenRsp.getProviderToken();
                if (mediaChannel != null) {
                    mediaChannel.renewToken(refreshTokenRsp.getProviderToken());
                }
                Logger.d("MediaCallImpl", "refresh token successful");
            }

            @Override
            public void onFailure(ApiException apiException) {
                Logger.d("MediaCallImpl", "refresh token error");
                channelInfo.setChannelToken(null);
                providerToken = "";
                if (mediaChannel != null) {
                    mediaChannel.renewToken("");
                }
            }
        };
    }

    /**
     * Clears the listener whatever adapter is passed.
     */
    @Override
    public void unRegisterMediaListener(LiveRoomCallbackAdapter adapter) {
        this.mediaListener = null;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * Always sets the channel and audio listeners. Only a video call without audio fallback gets
     * the video listener and encoder and beauty settings, with initDefaultConfig filling in when
     * no DefaultConfig was set. setBeautyEffectOptions is called with false.
     */
    public void setupMediaChannel() {
        if (mediaChannel == null) {
            Logger.e("MediaCallImpl", "media Channel should not be null");
            return;
        }
        CallChannelListener channelListener = new CallChannelListener(this);
        mediaChannel.setChannelListener(channelListener);
        CallAudioListener sdkParamsChannelListener = new CallAudioListener(this);
        mediaChannel.setAudioListener(sdkParamsChannelListener);
        if (callState.isVideoCall() && !callState.videoFallbackToAudio) {
            videoListener = new CallVideoEventListener(this);
            mediaChannel.setStreamingListener(videoListener);
            if (callState.config == null) {
                initDefaultConfig();
            }
            mediaChannel.getVideoOperator().setVideoEncoderConfig(callState.config.encoderConfig);
            mediaChannel.getVideoOperator().setBeautyEffectOptions(false, callState.config.beautyOption);
        }
    }
}
