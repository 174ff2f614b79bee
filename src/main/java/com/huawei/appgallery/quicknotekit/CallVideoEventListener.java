/*
 * Receives video player events for a media call and relays each handled one to the call's
 * LiveRoomCallbackAdapter, skipping the relay whenever getMediaSession() returns null. A few
 * events also use the call's StateMachine. The first remote frame and the local and remote stats
 * are reported through CallBiReporter. Mute updates record the remote mute state and may switch
 * local video for older peers. Each state-machine access first checks both call and its state
 * machine for null.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.bean.VideoFrame;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.mediacall.MediaCallImpl;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;

public class CallVideoEventListener extends MediaCallHolder implements PlayerEventListener {

    private static final String TAG = "CallVideoListener";

    /**
     * Counts onBooleanUpdate calls that found a state machine; only the first of them can change
     * local video, and nothing in this class resets it.
     */
    private int muteCount;

    public CallVideoEventListener(MediaCallImpl call) {
        super(call);
    }

    /**
     * Stuck flags are ignored here and not relayed.
     */
    @Override
    public void isStuckFlag(int flag) {
    }

    @Override
    public void onBufferUpdate(int position, int channelStatus) {
        Logger.d(TAG, "on local video state changed localVideoState:" + position + "error:" + channelStatus);
        LiveRoomCallbackAdapter mediaSession = getMediaSession();
        if (mediaSession != null) {
            mediaSession.onBufferUpdate(position, channelStatus);
        }
    }

    @Override
    public void onTrackStatus(String kind, int firstIndex, int channelStatus, int width) {
        Logger.d(TAG, "on video size changed width:" + firstIndex + " height:" + channelStatus + " rotation:" + width);
        LiveRoomCallbackAdapter mediaSession = getMediaSession();
        if (mediaSession != null) {
            mediaSession.onTrackStatus(kind, firstIndex, channelStatus, width);
        }
    }

    @Override
    public void onSizeChanged(int position, int indexIn, int channelStatus) {
        Logger.d(TAG, "on first local video frame");
        LiveRoomCallbackAdapter mediaSession = getMediaSession();
        if (mediaSession != null) {
            mediaSession.onSizeChanged(position, indexIn, channelStatus);
        }
    }

    @Override
    public void onTrackEvent(String position, int indexIn, int channelStatus, int restrictFlag) {
        Logger.d(TAG, "on first remote video frame");
        LiveRoomCallbackAdapter mediaSession = getMediaSession();
        if (mediaSession != null) {
            mediaSession.onTrackEvent(position, indexIn, channelStatus, restrictFlag);
        }
        // The delay runs to the join time from a start that depends on the side: the accept time
        // for the caller and the receive time for the callee, both sent with event code 1002 and
        // this event's restrictFlag.
        if (call != null) {
            StateMachine stateMachine = call.getStateMachine();
            if (stateMachine != null) {
                if (stateMachine.isCaller()) {
                    CallBiReporter.getInstance().reportCallDelay(stateMachine.getAppId(), stateMachine.getCallType(),
                            stateMachine.getOnAcceptTime(), stateMachine.getJoinTime(), restrictFlag,
                            stateMachine.getMediaProvider(), "1002");
                } else {
                    CallBiReporter.getInstance().reportCallDelay(stateMachine.getAppId(), stateMachine.getCallType(),
                            stateMachine.getOnReceiveCallTime(), stateMachine.getJoinTime(), restrictFlag,
                            stateMachine.getMediaProvider(), "1002");
                }
            }
        }
    }

    @Override
    public void onPrepared(HwLocalVideoStats hwLocalVideoStats) {
        // The adapter gets the stats before the BI report, and the report is skipped when there is
        // no call or state machine.
        LiveRoomCallbackAdapter mediaSession = getMediaSession();
        if (mediaSession != null) {
            mediaSession.onPrepared(hwLocalVideoStats);
        }
        if (call != null) {
            StateMachine stateMachine = call.getStateMachine();
            if (stateMachine != null) {
                // Local stats are reported under the local media uid.
                CallBiReporter.getInstance().reportLocalVideo(hwLocalVideoStats, stateMachine.getAppId(),
                        stateMachine.getMediaProvider(), call.getCallEventCode());
            }
        }
    }

    @Override
    public void onError(int playerState, int deviceCountValue) {
    }

    @Override
    public void onFlagChanged(boolean active) {
        Logger.d(TAG, "on local video fallback to audio");
        LiveRoomCallbackAdapter mediaSession = getMediaSession();
        if (mediaSession != null) {
            mediaSession.onFlagChanged(active);
        }
    }

    @Override
    public void onDataEvent(String key, VideoFrame frame) {
    }

    @Override
    public void onObjectEvent(String key, HwRemoteVideoStats hwRemoteVideoStats) {
        LiveRoomCallbackAdapter mediaSession = getMediaSession();
        if (mediaSession != null) {
            mediaSession.onObjectEvent(key, hwRemoteVideoStats);
        }
        if (call != null) {
            StateMachine stateMachine = call.getStateMachine();
            if (stateMachine != null) {
                // Reads hwRemoteVideoStats.uid directly, so null stats throw here once a state
                // machine exists, after the relay above has already run.
                CallBiReporter.getInstance().reportRemoteVideo(hwRemoteVideoStats, stateMachine.getAppId(),
                        stateMachine.getMediaProvider(), hwRemoteVideoStats.uid);
            }
        }
    }

    @Override
    public void onBooleanUpdate(String key, boolean index) {
        Logger.d(TAG, "on user mute video muted：" + index);
        // The remote mute state is recorded before the adapter is notified below.
        StateMachine stateMachine = call != null ? call.getStateMachine() : null;
        if (stateMachine != null) {
            stateMachine.setRemoteVideoMuted(index);
            muteCount++;
            // Only the first mute event from an older peer mirrors the peer's state onto local
            // video, and only for a camera call without screen sharing. With index true (peer
            // muted), local video is disabled; with false, it is enabled.
            if (stateMachine.isPeerOldVersion() && muteCount == 1) {
                Logger.e(TAG, "peer old local same！：" + stateMachine.isRemoteVideoMuted());
                if (stateMachine.isVideoCall() && !stateMachine.isScreenShared()) {
                    boolean mute = !index;
                    stateMachine.setLocalEnabledVideo(mute);
                    Logger.d(TAG, "enable local video:" + mute);
                }
            }
        }

        LiveRoomCallbackAdapter mediaSession = getMediaSession();
        if (mediaSession != null) {
            mediaSession.onBooleanUpdate(key, index);
        }
    }

    @Override
    public void onDataUpdate(String key, VideoFrame videoFrame) {
    }

    @Override
    public void onIntEvent(String key, int frameCount) {
    }

    @Override
    public void onBytesEvent(String key, byte[] data, int dataLength) {
    }

    /**
     * Relayed without touching the state machine, unlike onBooleanUpdate.
     */
    @Override
    public void onBooleanEvent(String key, boolean index) {
        LiveRoomCallbackAdapter mediaSession = getMediaSession();
        if (mediaSession != null) {
            mediaSession.onBooleanEvent(key, index);
        }
    }

    @Override
    public void onStringEvent(String key, String deviceId, int streamIndex, int msgIndex) {
    }

    @Override
    public void onStateChanged(String key, boolean active) {
        Logger.d(TAG, "on remote video fallback to audio");
        LiveRoomCallbackAdapter mediaSession = getMediaSession();
        if (mediaSession != null) {
            mediaSession.onStateChanged(key, active);
        }
    }
}
