/*
 * Coordinates the two legs of a meeting connection: a MeetingHandler WebSocket session and an RTC
 * MediaChannel. Subclasses see the combined state through hook methods. initialize stores the
 * session and, when no channel exists, creates a MediaChannelImpl wired to mediaChannelListener,
 * while sessionCallback feeds WebSocket events into the same handlers. Each leg sets its own bit
 * in connectFlag when it comes up. wscState moves from IDLE to CONNECTING in joinWsChannel, to
 * CONNECTED only once both bits are set, and to CLOSED when either leg reports state 4. It returns
 * to IDLE on teardown, on a failed connect or on a fatal RTC error.
 */
package com.huawei.cloudservice.mediasdk.common.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.google.gson.Gson;
import com.huawei.appgallery.quicknotekit.AbstractMediaOperator;
import com.huawei.cloudservice.mediasdk.capability.bean.AudioBufferConfig;
import com.huawei.cloudservice.mediasdk.capability.bean.HwMediaStats;
import com.huawei.cloudservice.mediasdk.capability.channel.ChannelListener;
import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bireport.BIReportDispatcher;
import com.huawei.cloudservice.mediasdk.common.entry.DefaultConfig;
import com.huawei.cloudservice.mediasdk.common.entry.JoinOption;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 用于音视频信息与IM状态检验判断
 *
 */
public abstract class AbstractWsChannel {
    private static final String TAG = "AbstractWsChannel";

    /**
     * Bit for the WebSocket leg: set when the session reports a connect with cookie 0, and cleared
     * on a WebSocket status of 4.
     */
    private static final int CONNECT_FLAG_WSC = 0x0001;

    /**
     * Bit for the RTC leg: set on join and on RTC state 3, and cleared on connection loss, on RTC
     * states 1 and 4, and in leaveRtcChannel. markWscConnectedIfReady waits for both bits together
     * (value 3).
     */
    private static final int CONNECT_FLAG_SVC = 0x0002;

    /**
     * The wscState values form a plain enumeration, not bits, so 0x0003 (CLOSED) is its own state
     * rather than CONNECTING combined with CONNECTED.
     */
    private static final int WSC_STATE_IDLE = 0x0000;

    private static final int WSC_STATE_CONNECTING = 0x0001;

    private static final int WSC_STATE_CONNECTED = 0x0002;

    private static final int WSC_STATE_CLOSED = 0x0003;

    protected Context context;

    /**
     * initMedia calls this without a null check, so it must be set before initMedia runs.
     */
    protected AbstractMediaOperator rtcEngine;

    protected String channelName;

    protected String userId;

    protected MeetingHandler wsSession;

    protected MediaChannel mediaChannel = null;

    protected JoinOption joinOption = new JoinOption();

    /**
     * Never assigned in this class; initMedia dereferences it and its encoderConfig.dimensions
     * without null checks.
     */
    protected DefaultConfig defaultConfig;

    /**
     * Set by leaveChannel to whether mediaChannel.leaveChannel() returned non-zero; nothing here
     * resets it to false.
     */
    protected boolean rtcLeaveError = false;

    /**
     * Volatile, so getWscState and isConnected called from another thread see the latest write.
     */
    private volatile int wscState;

    /**
     * Holds a value from 0 to 3. Each leg's handlers set or clear only their own bit, while the
     * teardown paths zero the whole value.
     */
    private int connectFlag;

    protected AbstractWsChannel() {
        connectFlag = 0;
        wscState = WSC_STATE_IDLE;
    }

    /**
     * onStatusChanged goes to handleWsDisconnect and onUpdate goes to handleWsConnected, where a
     * cookieNum of 0 is the success case.
     */
    protected StatusListener sessionCallback = new StatusListener() {
        @Override
        public void onStatusChanged(int state, int reason) {
            handleWsDisconnect(state, reason);
        }

        @Override
        public void onUpdate(int cookieNum, boolean succ, long resultCode) {
            handleWsConnected(cookieNum, succ, resultCode);
        }
    };

    /**
     * Several RTC callbacks reach handlers with different names. onRemoteStreamAdded drives the
     * leave teardown, and onLeaveChannel drives connection-loss handling. onShareStateChanged
     * drives connection-state changes, and onVideoSizeChanged goes to onWsStateChanged.
     */
    private ChannelListener mediaChannelListener = new ChannelListener() {
        @Override
        public void onJoinChannelSuccess(boolean isCurrent, String channelId, int uid) {
            handleRtcJoinChannel(isCurrent);
        }

        @Override
        public void onRemoteStreamAdded(HwMediaStats mediaStats) {
            handleRtcLeave();
        }

        // Connection loss is passed on as a token request: onTokenUpdate receives an empty string,
        // exactly as from onRequestToken.
        @Override
        public void onConnectionLost() {
            Logger.i(TAG, "onRequestToken");
            onTokenUpdate("");
        }

        @Override
        public void onError(int err) {
            handleRtcError(err);
        }

        @Override
        public void onVideoSizeChanged(int w, int h) {
            onWsStateChanged(w, h);
        }

        @Override
        public void onTranscodingUpdated() {
            // current not used
        }

        // Only this path passes a real token; the two request paths pass an empty string, so a
        // subclass can tell them apart by emptiness.
        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            Logger.i(TAG, "onTokenPrivilegeWillExpire");
            onTokenUpdate(token);
        }

        @Override
        public void onRequestToken() {
            Logger.i(TAG, "onRequestToken");
            onTokenUpdate("");
        }

        @Override
        public void onLeaveChannel() {
            handleRtcConnectionLost();
        }

        // The volume is only reported to BI under the relay event name with code 0; no hook is
        // called.
        @Override
        public void onAudioVolumeChanged(int volume) {
            BIReportDispatcher
                    .getInstance()
                    .reportWithCode(
                            "onChannelMediaRelayEvent",
                            0,
                            StringUtils2.formatSafely("code:%s", volume));
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state) {
            onRtcStateReported(uid);
        }

        @Override
        public void onNetworkQualityChanged(int state, int code) {
            Logger.i(TAG, "onChannelMediaRelayStateChanged:" + state + " code:" + code);
            BIReportDispatcher
                    .getInstance()
                    .reportWithCode(
                            "onChannelMediaRelayStateChanged",
                            0,
                            StringUtils2.formatSafely("state:%s code:%s", state, code));
            onRelayStateChanged(state, code);
        }

        @Override
        public void onLocalVideoStateChanged(int state, int reason) {
            onRtcLeaveState(state);
        }

        // errorCode is handled as the connection state and shareType as the reason in
        // handleRtcConnectStateChange.
        @Override
        public void onShareStateChanged(int errorCode, int shareType) {
            handleRtcConnectStateChange(errorCode, shareType);
        }

        @Override
        public void onRtmpStreamStateChanged(
                String url, int state, int result, boolean isJoinMixer) {
            onRemoteStreamEvent(url, state, result, isJoinMixer);
        }

        @Override
        public void onNetworkTypeChanged(int networkType) {
            onNetworkTypeChanged2(networkType);
        }

        @Override
        public void onRemoteStreamRemoved(HwMediaStats mediaStats) {
            onMediaInfo(mediaStats);
        }

        @Override
        public void onUserOffline(int uid) {
            // current not support
        }
    };

    /**
     * Rebinds the session and names, and resets the flags and the state to IDLE. A new channel is
     * built only when mediaChannel is null. After disconnect the old channel is reused; after
     * leaveChannel, exitChannel or clearAll, which null it, a fresh MediaChannelImpl is created.
     */
    protected void initialize(Context context, String channelName, String userId, MeetingHandler wsSession) {
        this.context = context;
        this.channelName = channelName;
        this.userId = userId;
        this.wsSession = wsSession;
        if (mediaChannel == null) {
            Logger.i(TAG, "AbstractWsChannel " + this);
            mediaChannel = new MediaChannelImpl();

            mediaChannel.setChannelListener(mediaChannelListener);
        }
        connectFlag = 0;
        wscState = WSC_STATE_IDLE;
    }

    /**
     * wscState is not changed. A loss while CONNECTING is reported to onJoinResult as failure
     * 12004 with isJoin false.
     */
    private void handleRtcConnectionLost() {
        connectFlag &= ~CONNECT_FLAG_SVC;
        if (wscState == WSC_STATE_CONNECTING) {
            Logger.e(TAG, "join rtc connectionloss when is connecting");
            onJoinResult(12004, false);
        }
        Logger.i(TAG, "onRtcConnectionLost");
    }

    /**
     * Full teardown from the RTC side. Only a CONNECTED meeting sends setAudioVideoState(false,
     * true) first. Then onConnectionError(0) fires and the flags and state return to IDLE from any
     * state.
     */
    private void handleRtcLeave() {
        Logger.i(TAG, "onRtcLeave, rtc leave, mWscState = " + wscState);
        if (wscState == WSC_STATE_CONNECTED) {
            if (wsSession != null) {
                wsSession.setAudioVideoState(false, true);
            }
        }
        onConnectionError(0);
        connectFlag = 0;
        wscState = WSC_STATE_IDLE;
    }

    /**
     * A cookie of 0 takes the success path whatever the success flag says; the flag and resultCode
     * are only passed on to onWsConnectResult. The WSC bit is set before markWscConnectedIfReady,
     * so a meeting whose RTC leg already joined is CONNECTED before onWsStateUpdated(1, 0) fires.
     */
    private void handleWsConnected(int cookie, boolean success, long resultCode) {
        if (cookie == 0) {
            Logger.i(TAG, "onWsConnected,webSocket connect succeed");
            connectFlag |= CONNECT_FLAG_WSC;
            onWsConnectResult(success, resultCode);
            markWscConnectedIfReady();
            onWsStateUpdated(1, 0);
        } else {
            Logger.i(TAG, "onWsConnected,webSocket connect failed,mWscStaten is " + wscState);
            // A failed connect while joining rolls back an RTC join and reports 12004. A failed
            // connect after CLOSED leaves the media channel and reports 30011. Every failure ends
            // in IDLE, and connectFlag is left as it was.
            if (wscState == WSC_STATE_CONNECTING) {
                if (isRtcJoined()) {
                    leaveRtcChannel();
                }
                onErrorReported(12004);
            } else if (wscState == WSC_STATE_CLOSED) {
                if (mediaChannel != null) {
                    mediaChannel.leaveChannel();
                }
                onConnectionError(30011);
            }
            wscState = WSC_STATE_IDLE;
        }
    }

    /**
     * Sets the RTC bit and promotes to CONNECTED only if the WebSocket bit is already set.
     * onJoinResult still gets code 0 even when the WebSocket leg is not up yet, with isCurrent as
     * its isJoin argument.
     */
    private void handleRtcJoinChannel(boolean isCurrent) {
        connectFlag |= CONNECT_FLAG_SVC;
        markWscConnectedIfReady();
        Logger.i(
                TAG,
                "onRtcJoinChannel success, mWscState = "
                        + wscState
                        + ",mConnectFlag = "
                        + connectFlag
                        + " rejoin="
                        + isCurrent);
        // Runs after the promotion, so isConnected is already true inside the hook if the
        // WebSocket leg is up.
        onJoinResult(0, isCurrent);
    }

    /**
     * Maps RTC states to onNetworkStateChanged values: 3 becomes 1, 1 becomes 2 and 4 becomes 3.
     * State 5 only fails a join still CONNECTING with 12004, and all other states are ignored.
     */
    private void handleRtcConnectStateChange(int state, int reason) {
        Logger.i(TAG, "onRtcConnectStateChange, state = %d,reason = %d", state, reason);
        if (state == 5) {
            if (wscState == WSC_STATE_CONNECTING) {
                onJoinResult(12004, false);
            }
        } else if (state == 3) {
            // The hook runs before the RTC bit is restored, so isRtcJoined and isConnected do not
            // yet reflect the reconnect inside it.
            onNetworkStateChanged(1, reason);
            connectFlag |= CONNECT_FLAG_SVC;
            markWscConnectedIfReady();
        } else if (state == 1) {
            // wscState is kept, so isConnected can stay true while isRtcJoined is false.
            connectFlag &= ~CONNECT_FLAG_SVC;
            onNetworkStateChanged(2, reason);
        } else if (state == 4) {
            connectFlag &= ~CONNECT_FLAG_SVC;
            wscState = WSC_STATE_CLOSED;
            Logger.i(TAG, "onRtcConnectStateChange, change to reconnect");
            onNetworkStateChanged(3, reason);
        }
    }

    /**
     * Only state 4 changes anything: it drops the WebSocket bit, marks the meeting CLOSED and
     * calls onWsReset. Every state, including 4, is then forwarded to onWsStateUpdated.
     */
    private void handleWsDisconnect(int state, int reason) {
        Logger.i(TAG, "onWsDisconnect, state = %d reason = %d", state, reason);
        if (state == 4) {
            connectFlag &= ~CONNECT_FLAG_WSC;
            wscState = WSC_STATE_CLOSED;
            onWsReset();
        }

        onWsStateUpdated(state, reason);
    }

    /**
     * While CONNECTING, any RTC error fails the join with 12004. Once CONNECTED or CLOSED, a fatal
     * code tears both legs down, resets to IDLE and calls onConnectionError; fatal or not,
     * onChannelError then receives the code. In IDLE the error is only logged and reported.
     */
    private void handleRtcError(int errorCode) {
        Logger.w(TAG, "onRtcError, errorCode = %s wscState = %s", errorCode, wscState);
        BIReportDispatcher.getInstance().reportFailure("onRtcError", errorCode, "mWscState:" + wscState);
        if (wscState == WSC_STATE_CONNECTING) {
            onJoinResult(12004, false);
        } else if (wscState == WSC_STATE_CONNECTED || wscState == WSC_STATE_CLOSED) {
            if (isFatalError(errorCode)) {
                Logger.w(TAG, "onRtcError, leave");
                if (mediaChannel != null) {
                    mediaChannel.leaveChannel();
                }

                if (wsSession != null) {
                    wsSession.setAudioVideoState(false, true);
                }

                connectFlag = 0;
                wscState = WSC_STATE_IDLE;
                onConnectionError(errorCode);
            }

            onChannelError(errorCode);
        }
    }

    /**
     * True only for codes in this fixed list; for example 30011 is fatal while 12004 is not.
     */
    private boolean isFatalError(int errorCode) {
        List<Integer> fatalErrors =
                Arrays.asList(
                        30013, 30014, 30003, 30015, 30016, 30012, 30011, 30010,
                        30018, 30019, 30020, 30021, 30022, 30023, 30024);
        return fatalErrors.contains(errorCode);
    }

    /**
     * Promotes only when connectFlag equals 3. It never demotes, so clearing a bit later leaves
     * CONNECTED in place until another path sets the state.
     */
    private void markWscConnectedIfReady() {
        if (connectFlag == (CONNECT_FLAG_WSC | CONNECT_FLAG_SVC)) {
            wscState = WSC_STATE_CONNECTED;
        }
    }

    /**
     * Unlike disconnect, drops both references after clearing the session and leaving the channel,
     * so the next initialize builds a new channel.
     */
    protected void clearAll() {
        Logger.i(TAG, "clear all");
        if (wsSession != null) {
            wsSession.clear();
            wsSession = null;
        }

        if (mediaChannel != null) {
            mediaChannel.leaveChannel();
            mediaChannel = null;
        }
        connectFlag = 0;
        wscState = WSC_STATE_IDLE;
    }

    /**
     * Applies the encoder config, a low-bit-rate stream parameter in double-stream mode, audio
     * volume indication and beauty options. A null mediaChannel or video operator skips only the
     * video steps.
     */
    protected void initMedia() {
        if (mediaChannel != null && mediaChannel.getVideoOperator() != null) {
            Logger.i(TAG, "initMedia");
            mediaChannel.getVideoOperator().setVideoEncoderConfig(defaultConfig.encoderConfig);

            if (defaultConfig.isDoubleStream()) {
                AudioBufferConfig audioBufferConfig = new AudioBufferConfig();

                // Scales the buffer size by the short-to-long side ratio of the frame. For a
                // 1280x720 encoder and a buffer size of 1000, (int)(1000 * 1f / 1280 * 720) = 562.
                // A zero or negative side leaves the size unchanged.
                int max =
                        Math.max(
                                defaultConfig.encoderConfig.dimensions.height,
                                defaultConfig.encoderConfig.dimensions.width);
                int min =
                        Math.min(
                                defaultConfig.encoderConfig.dimensions.height,
                                defaultConfig.encoderConfig.dimensions.width);
                if (max > 0 && min > 0) {
                    audioBufferConfig.setBufferSize(
                            (int) (audioBufferConfig.getBufferSize() * 1f / max * min));
                }

                // The Gson JSON of the config becomes the value of the single key.
                // setRtcParameters then gets the whole string, and its result is only logged.
                String ext =
                        String.format(
                                Locale.ENGLISH,
                                "{\"che.video.lowBitRateStreamParameter\":%1$s}",
                                new Gson().toJson(audioBufferConfig));
                if (!TextUtils.isEmpty(ext)) {
                    Logger.d(TAG, ext);
                    int result = mediaChannel.setRtcParameters(ext);
                    Logger.d(TAG, "set lowBitRateStreamParameter result is " + result);
                } else {
                    Logger.e(TAG, "lowBitRateStreamParameter is null");
                }
            }
        }

        // Runs whether or not a media channel exists.
        rtcEngine.enableAudioVolumeIndication(1000, 3, false);

        if (mediaChannel != null && mediaChannel.getVideoOperator() != null) {
            mediaChannel
                    .getVideoOperator()
                    .setBeautyEffectOptions(
                            joinOption.isBeautyOption(), defaultConfig.beautyOption);
        }
    }

    public MediaChannel getMediaChannel() {
        return mediaChannel;
    }

    public String getChannelName() {
        return channelName;
    }

    protected boolean hasMediaChannel() {
        return mediaChannel != null;
    }

    public String getUserId() {
        return userId;
    }

    public JoinOption getJoinOption() {
        return joinOption;
    }

    public int getWscState() {
        return wscState;
    }

    /**
     * True only in the CONNECTED state, which requires both legs to have come up at some point
     * since the last reset.
     */
    public boolean isConnected() {
        Logger.i(TAG, "isConnected(),mWscState = " + wscState + ", mConnectFlag = " + connectFlag);
        return wscState == WSC_STATE_CONNECTED;
    }

    /**
     * Checks only the RTC bit, so it can be true while the WebSocket leg is down.
     */
    public boolean isRtcJoined() {
        return (connectFlag & CONNECT_FLAG_SVC) == CONNECT_FLAG_SVC;
    }

    /**
     * Clears only the RTC bit. wscState is unchanged and the channel reference is kept.
     */
    public void leaveRtcChannel() {
        if (mediaChannel != null) {
            mediaChannel.leaveChannel();
        } else {
            Logger.e(TAG, "leave rtc channel as mediachannel is null");
        }
        connectFlag &= ~CONNECT_FLAG_SVC;
    }

    /**
     * Releases the session and leaves the channel but keeps both references, so a later initialize
     * reuses this channel object.
     */
    public void disconnect() {
        Logger.i(TAG, "disConnect");
        if (wsSession != null) {
            wsSession.release();
        } else {
            Logger.e(TAG, "disConnect, mWsSession is null");
        }

        if (mediaChannel != null) {
            mediaChannel.leaveChannel();
        } else {
            Logger.e(TAG, "leave rtc channel as mediachannel is null");
        }
        connectFlag = 0;
        wscState = WSC_STATE_IDLE;
    }

    /**
     * With close, the session gets setMuted(mute); otherwise mute is the first argument of
     * setAudioVideoState with false. An inactive session is released instead. The channel is left
     * and dropped, rtcLeaveError records a non-zero leave result, and the summary is logged at
     * error level even on success.
     */
    public void leaveChannel(boolean close, boolean mute) {
        Logger.i(TAG, "leaveWsChannel, endConf " + close + " option:" + mute);
        String ret;
        if (wsSession != null && wsSession.isActive()) {
            if (close) {
                wsSession.setMuted(mute);
            } else {
                wsSession.setAudioVideoState(mute, false);
            }
        } else if (wsSession != null) {
            wsSession.release();
        } else {
            Logger.w(TAG, "leaveWsChannel mWsSession is null");
        }

        if (mediaChannel != null) {
            int rtc = mediaChannel.leaveChannel();
            mediaChannel = null;
            rtcLeaveError = rtc != 0;
            ret = "leaveWsChannel rtc:" + rtc;
        } else {
            ret = "leaveWsChannel mMediaChannel is null";
        }

        Logger.e(TAG, ret);
        connectFlag = 0;
        wscState = WSC_STATE_IDLE;
    }

    /**
     * notifyOthers goes to setAudioVideoState. The session is then dropped without release or
     * clear, and the channel is left and dropped.
     */
    protected void exitChannel(boolean notifyOthers) {
        Logger.i(TAG, "exitWsChannel");
        if (wsSession != null) {
            wsSession.setAudioVideoState(notifyOthers, false);
            wsSession = null;
        }

        if (mediaChannel != null) {
            mediaChannel.leaveChannel();
            mediaChannel = null;
        }

        connectFlag = 0;
        wscState = WSC_STATE_IDLE;
    }

    public void onWsReset() {}

    public void onWsStateChanged(int errorCode, int cookie) {}

    public void onWsStateUpdated(int state, int reson) {}

    public void onNetworkStateChanged(int state, int reason) {}

    public void onChannelError(int errorCode) {}

    /**
     * Receives the expiring token, or an empty string when a token is requested or the connection
     * is lost.
     */
    public abstract void onTokenUpdate(String token);

    public void onMediaInfo(HwMediaStats rtcStats) {}

    public abstract void onRtcLeaveState(int state);

    public abstract void onRtcStateReported(int uid);

    /**
     * Receives 0 after an RTC leave, 30011 after a failed reconnect from CLOSED, or the fatal RTC
     * error code.
     */
    public abstract void onConnectionError(int errorCode);

    /**
     * Receives 12004 when the WebSocket connect fails while joining.
     */
    public abstract void onErrorReported(int errorCode);

    /**
     * Gets 0 with the rejoin flag after an RTC join. It gets 12004 with false when the join fails
     * while CONNECTING, through connection loss, an RTC error or RTC state 5.
     */
    public abstract void onJoinResult(int errorCode, boolean isJoin);

    public abstract void onWsConnectResult(boolean success, long reasonCode);

    public void onRelayStateChanged(int state, int cookieNum) {}

    public void onNetworkTypeChanged2(int networkType) {}

    public void onRemoteStreamEvent(
            String stream, int state, int result, boolean isMasterTranscodingURL) {}

    /**
     * Returns 4 when the RTC leg has not joined and 2 when there is no channel, checked in that
     * order; otherwise it returns the setAppInfo result.
     */
    public int rtcSetClientRole(int role, String token) {
        if (!isRtcJoined()) {
            return 4;
        }

        if (mediaChannel == null) {
            return 2;
        }
        Logger.e(TAG, "rtcSetClientRole role:" + role);
        return mediaChannel.setAppInfo(role, token);
    }

    /**
     * 2 is the shared failure code when no channel or share operator exists.
     */
    public int muteRemoteShareStream(boolean flag) {
        Logger.i(TAG, "rtcMuteRemoteShareStream");
        if (mediaChannel != null && mediaChannel.getShareOperator() != null) {
            return mediaChannel.getShareOperator().resolveFlagCode(flag);
        }
        return 2;
    }

    /**
     * Returns 4 without a session. Otherwise the state becomes CONNECTING whatever createMeeting
     * returns, and that value is passed back; channel and user names come from initialize.
     */
    public int joinWsChannel(
            String autoLaunch,
            String sid,
            String expireTime,
            int shareRecvWindow,
            String cliSn) {
        int ret;
        if (wsSession == null) {
            ret = 4;
        } else {
            ret =
                    wsSession.createMeeting(
                            autoLaunch,
                            sid,
                            channelName,
                            userId,
                            expireTime,
                            shareRecvWindow,
                            cliSn);
            wscState = WSC_STATE_CONNECTING;
        }
        Logger.i(TAG, "joinWsChannel, ws connect begin ret=" + ret);
        return ret;
    }

    /**
     * With a share operator, returns that operator's getVideoWidth() result directly; otherwise
     * logs and returns 2.
     */
    public int releaseShareView() {
        Logger.i(TAG, "releaseShareView");
        String ret;
        if (mediaChannel == null) {
            ret = "releaseShareView fail, mMediaChannel is NULL";
        } else {
            if (mediaChannel.getShareOperator() != null) {
                return mediaChannel.getShareOperator().getVideoWidth();
            }
            ret = "releaseShareView fail, mMediaChannel.getShareOperator()";
        }
        Logger.e(TAG, ret);
        return 2;
    }

    public int setupShareView(HwVideoCanvas canvas) {
        Logger.i(TAG, "setupShareView");
        if (mediaChannel != null && mediaChannel.getShareOperator() != null) {
            return mediaChannel.getShareOperator().resolveLoadCode(canvas);
        }
        Logger.e(TAG, "setupShareView fail, mMediaChannel is NULL");
        return 2;
    }

    /**
     * Returns null when there is no channel or share operator.
     */
    public SurfaceView createShareView() {
        Logger.i(TAG, "createShareView");
        if (mediaChannel != null && mediaChannel.getShareOperator() != null) {
            return mediaChannel.getShareOperator().getSurfaceView();
        }
        Logger.e(TAG, "createShareView fail, mMediaChannel is NULL");
        return null;
    }

    /**
     * Returns 2 when there is no video operator, like the other delegating methods.
     */
    protected int setVideoCaptureConfig(HwVideoCaptureConfig videoCaptureConfig) {
        if (mediaChannel != null && mediaChannel.getVideoOperator() != null) {
            return mediaChannel.getVideoOperator().setVideoCaptureConfig(videoCaptureConfig);
        }
        return 2;
    }
}
