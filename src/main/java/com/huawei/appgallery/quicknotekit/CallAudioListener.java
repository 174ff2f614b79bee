/*
 * Relays audio stream callbacks from the media SDK to the LiveRoomCallbackAdapter session returned
 * by getMediaSession(). Local and remote audio statistics and remote track updates are also
 * reported through CallBiReporter. Every forwarding method looks the session up again on each call
 * and skips it when it is null, so callbacks that arrive while no session is attached are dropped.
 * The reporting paths read the app id, media provider and call details from the call's
 * StateMachine, and report nothing when the call or its state machine is absent. The frame,
 * region, rate and stream-message callbacks do nothing.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.StreamInfo;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.mediacall.MediaCallImpl;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;

import java.nio.ByteBuffer;

/**
 * 实现音频监听器
 */
public class CallAudioListener extends MediaCallHolder implements MediaStreamListener {
    private static final String TAG = "CallAudioListener";

    /**
     * The call goes to MediaCallHolder, which exposes it as the inherited call field that the
     * reporting callbacks read.
     */
    public CallAudioListener(MediaCallImpl call) {
        super(call);
    }

    @Override
    public void onStateChanged(int state) {
        LiveRoomCallbackAdapter session = getMediaSession();
        if (session != null) {
            session.onStateChanged(state);
        }
    }

    @Override
    public void onCapabilityChanged(HwLocalAudioStats localAudioStats) {
        LiveRoomCallbackAdapter session = getMediaSession();
        if (session != null) {
            session.onCapabilityChanged(localAudioStats);
        }
        // Reporting does not depend on the session: statistics are still reported when no session
        // is attached, as long as the call and its state machine exist.
        if (call != null) {
            StateMachine stateMachine = call.getStateMachine();
            if (stateMachine != null) {
                CallBiReporter.getInstance().reportLocalAudio(localAudioStats, stateMachine.getAppId(),
                        stateMachine.getMediaProvider(), call.getCallEventCode());
            }
        }
    }

    @Override
    public void onTextReceived(String state) {
        LiveRoomCallbackAdapter session = getMediaSession();
        if (session != null) {
            session.onTextReceived(state);
        }
    }

    @Override
    public void onEntryReceived(String key, HwRemoteAudioStats audioStats) {
        LiveRoomCallbackAdapter session = getMediaSession();
        if (session != null) {
            session.onEntryReceived(key, audioStats);
        }
        if (call != null) {
            StateMachine stateMachine = call.getStateMachine();
            if (stateMachine != null) {
                // The remote user's uid is read from the statistics object itself, so audioStats
                // must be non-null on this path.
                CallBiReporter.getInstance().reportRemoteAudio(audioStats, stateMachine.getAppId(),
                        stateMachine.getMediaProvider(), audioStats.uid);
            }
        }
    }

    @Override
    public void onItemsReceived(StreamInfo[] infos, int errorCode) {
        LiveRoomCallbackAdapter session = getMediaSession();
        if (session != null) {
            session.onItemsReceived(infos, errorCode);
        }
    }

    @Override
    public boolean onFrameAvailable(
        int streamType,
        int width,
        int height,
        int rotation,
        int format,
        ByteBuffer byteBuffer,
        long timestamp,
        int deviceOrientation) {
        // Always returns false and ignores the frame data.
        return false;
    }

    @Override
    public void onRegionUpdated(int enable, int waterMarkState, int cloudCutState) {
        // empty api
    }

    @Override
    public void onTrackUpdated(String user, int state, int stateReason, int uid) {
        Logger.d(TAG, "onRemoteAudioStateChanged");
        LiveRoomCallbackAdapter session = getMediaSession();
        if (session != null) {
            session.onTrackUpdated(user, state, stateReason, uid);
        }
        if (call != null) {
            StateMachine stateMachine = call.getStateMachine();
            // Call delay is reported only on the caller side, and only for audio calls or video
            // calls that fell back to audio. The report passes the state machine's accept and join
            // times and the fixed code "1002".
            if (stateMachine != null && stateMachine.isCaller()
                    && (stateMachine.isAudioCall() || stateMachine.isVideoFallbackToAudio())) {
                CallBiReporter
                        .getInstance()
                        .reportCallDelay(
                                stateMachine.getAppId(),
                                stateMachine.getCallType(),
                                stateMachine.getOnAcceptTime(),
                                stateMachine.getJoinTime(),
                                uid,
                                stateMachine.getMediaProvider(),
                                "1002");
            }
        }
    }

    @Override
    public void onProgress(int aacFrameSize) {
        Logger.d(TAG, "on first local audio frame");
        LiveRoomCallbackAdapter session = getMediaSession();
        if (session != null) {
            session.onProgress(aacFrameSize);
        }
    }

    @Override
    public void onFlagChanged(String key, boolean flag) {
        Logger.d(TAG, "on user mute audio muted：" + flag);
        // The remote mute flag is stored on the state machine before the session is notified, so
        // session code that reads the state machine already sees the new value.
        call.getStateMachine().setRemoteMuteVoice(flag);
        LiveRoomCallbackAdapter session = getMediaSession();
        if (session != null) {
            session.onFlagChanged(key, flag);
        }
    }

    @Override
    public void onCompleted(int routing) {
        Logger.d(TAG, "onAudioRouteChanged：" + routing);
        LiveRoomCallbackAdapter session = getMediaSession();
        if (session != null) {
            session.onCompleted(routing);
        }
    }

    @Override
    public void onRateChanged(int txQuality, int rxQuality) {
        // empty api
    }

    @Override
    public void onSizeChanged2(int state, int error) {
        Logger.d(TAG, "on local audio state changed" + " state:" + state + " error:" + error);
        LiveRoomCallbackAdapter session = getMediaSession();
        if (session != null) {
            session.onSizeChanged2(state, error);
        }
    }

    @Override
    public void onStreamMessage(int uid, int streamId, String payload) {
        // empty api
    }

    @Override
    public void onStreamMessageError(int uid, int streamId, int code, int missed, int cached) {
        // empty api
    }
}
