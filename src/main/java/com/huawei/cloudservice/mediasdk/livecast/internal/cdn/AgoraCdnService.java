/*
 * Runs as a bound Android service that joins a real-time channel and pushes it to a CDN URL,
 * driven through the ILiveCastCdnService binder. joinRtc configures ChannelConfig and calls
 * loadRtc, which registers listeners, creates the CdnChannel and joins it. The join completes
 * asynchronously in onJoinChannelSuccess, which sets joined and calls startCdn. startCdn publishes
 * only once joined is true and a LiveCastCdnParam with a push URL is stored, so startCdnLiveCast
 * may come before or after the join. Results return through CdnServiceCallback, and a process-wide
 * uncaught-exception handler logs crashes before chaining to the earlier one.
 */
package com.huawei.cloudservice.mediasdk.livecast.internal.cdn;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.PlayerEventListener;
import com.huawei.cloudservice.mediasdk.CdnServiceCallback;
import com.huawei.cloudservice.mediasdk.ILiveCastCdnService;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastCdnManager;
import com.huawei.cloudservice.mediasdk.capability.channel.CdnChannel;
import com.huawei.cloudservice.mediasdk.capability.channel.ChannelConfig;
import com.huawei.cloudservice.mediasdk.capability.bean.HwMediaStats;
import com.huawei.cloudservice.mediasdk.capability.bean.VideoFrame;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.internal.AbstractChannelListener;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.livecast.bean.LiveCastCdnParam;
import com.huawei.cloudservice.mediasdk.livecast.bean.LiveCastRtcParam;
import com.huawei.secure.android.common.activity.SafeService;

public class AgoraCdnService extends SafeService {
    private static final String TAG = "AgoraCdnService";

    /**
     * Kept as one constant so installUncaughtExceptionHandler can compare by identity.
     */
    private static final Thread.UncaughtExceptionHandler CRASH_HANDLER = AgoraCdnService::handleUncaughtException;

    /**
     * Default handler that was in place when CRASH_HANDLER was installed; it is static because the
     * default handler is process-wide.
     */
    private static Thread.UncaughtExceptionHandler previousHandler;

    private String streamId;
    private ChannelConfig rtcEngine = new ChannelConfig();
    private CdnChannel mediaChannel = new CdnChannel();
    private LiveCastCdnParam cdnParam;
    private String mediaProviderToken;
    /**
     * Set true only by onJoinChannelSuccess and false only by onLeaveChannel; startCdn and
     * setLiveTranscoding do nothing useful until it is true.
     */
    private boolean joined;
    /**
     * Channel user id parsed in joinRtc and echoed in every client callback.
     */
    public int uid;
    /**
     * Set in onCreate; startCdn treats calls within 1500 ms of it specially.
     */
    private long startTimeMillis = 0;
    /**
     * Stored by a full joinRtc; the rejoin path keeps the existing callback.
     */
    private CdnServiceCallback callback;

    private final ILiveCastCdnService.Stub cdnServiceStub = new ILiveCastCdnService.Stub() {
        @Override
        public void joinRtc(LiveCastRtcParam param, CdnServiceCallback serviceCallback) throws RemoteException {
            // The stream id is replaced before the rejoin check, so the restart below publishes
            // under the new id.
            streamId = param.streamId;
            Logger.i(TAG, "join rtc Stream =%s, has joined=%s mCdnParam=%s", streamId, joined, cdnParam != null);
            // Already joined with CDN parameters: reconfiguration is skipped, and the push URL is
            // removed and then added again by startCdn for the current stream id.
            if (joined && cdnParam != null) {
                mediaChannel.removePublishStreamUrl(streamId, cdnParam.pushUrl);
                startCdn(streamId);
                return;
            }
            installUncaughtExceptionHandler();
            callback = serviceCallback;
            rtcEngine.setRtcAppId(param.rtcMedia.getMediaProviderAppId());
            rtcEngine.setChannelId(param.rtcMedia.getChannelId());
            rtcEngine.setMediaProvider(0);
            rtcEngine.setContext(AgoraCdnService.this);

            mediaProviderToken = param.rtcMedia.getMediaProviderToken();
            uid = StringUtils2.parseIntSafely(param.rtcMedia.getMediaUid());
            // A parsed uid of 0 with a callback present is reported as onCallback(streamId, 0, 1,
            // 1) and the channel is never created; with no callback, the join goes ahead with uid
            // 0.
            if (uid == 0 && serviceCallback != null) {
                serviceCallback.onCallback(streamId, uid, 1, 1);
                return;
            }
            loadRtc();
        }

        @Override
        public int renewToken(String token) throws RemoteException {
            installUncaughtExceptionHandler();
            // Returns the channel's result code for the new token unchanged.
            return renewChannelToken(token);
        }

        @Override
        public void startCdnLiveCast(LiveCastCdnParam cdnParam) throws RemoteException {
            // Stored before startCdn, so onJoinChannelSuccess can still use it if the channel has
            // not joined yet.
            AgoraCdnService.this.cdnParam = cdnParam;
            installUncaughtExceptionHandler();
            startCdn(streamId);
        }

        @Override
        public int stopCdnLiveCast() throws RemoteException {
            installUncaughtExceptionHandler();
            // Needs cdnParam set by an earlier startCdnLiveCast or updateCdnLiveCast.
            return removePublishStreamUrl(streamId, cdnParam.pushUrl);
        }

        @Override
        public void updateCdnLiveCast(LiveCastCdnParam cdnParam) throws RemoteException {
            AgoraCdnService.this.cdnParam = cdnParam;
            Logger.d(TAG, "updateCdnLiveCast: ");
            installUncaughtExceptionHandler();
            // Before joining, this only stores cdnParam; startCdn applies its transcoding once the
            // join completes.
            setLiveTranscoding(streamId, cdnParam.param);
        }
    };

    /**
     * Removes the push URL, then leaves the channel, and returns only the removal result; joined
     * is cleared later, when the listener's onLeaveChannel fires.
     */
    private int removePublishStreamUrl(String id, String url) {
        int ret = mediaChannel.removePublishStreamUrl(id, url);
        mediaChannel.leaveChannel();
        return ret;
    }

    private void loadRtc() {
        // Of all the streaming events only onStringEvent is used; it forwards the RTMP push state
        // and code and drops the message text.
        mediaChannel.setStreamingListener(new PlayerEventListener() {
            @Override
            public void onSizeChanged(int width, int height, int angle) {

            }

            @Override
            public void onPrepared(HwLocalVideoStats hwLocalVideoStats) {

            }

            @Override
            public void onIntEvent(String s, int i) {

            }

            @Override
            public void onTrackEvent(String s, int i, int i1, int i2) {

            }

            @Override
            public void onDataEvent(String s, VideoFrame videoFrame) {

            }

            @Override
            public void onObjectEvent(String s, HwRemoteVideoStats hwRemoteVideoStats) {

            }

            @Override
            public void onStringEvent(String id, String message, int status, int code) {
                onRtmpStateChange(id, status, code);
            }

            @Override
            public void onBooleanEvent(String s, boolean b) {

            }

            @Override
            public void onBytesEvent(String s, byte[] bytes, int i) {

            }

            @Override
            public void onFlagChanged(boolean b) {

            }

            @Override
            public void onBufferUpdate(int i, int i1) {

            }

            @Override
            public void onTrackStatus(String s, int i, int i1, int i2) {

            }

            @Override
            public void onDataUpdate(String s, VideoFrame videoFrame) {

            }

            @Override
            public void onBooleanUpdate(String s, boolean b) {

            }

            @Override
            public void onError(int i, int i1) {

            }

            @Override
            public void onStateChanged(String s, boolean b) {

            }

            @Override
            public void isStuckFlag(int i) {

            }
        });
        mediaChannel.setChannelListener(new AbstractChannelListener() {
            @Override
            public void onTranscodingUpdated() {
                try {
                    if (callback != null) {
                        // Reported to the client as type 3 with code 0.
                        callback.onCallback(streamId, uid, 3, 0);
                    }
                } catch (RemoteException e) {
                    Logger.e(TAG, "mChannel onTranscodingUpdated onTranscodingUpdated RemoteException");
                }
            }

            @Override
            public void onRemoteStreamAdded(HwMediaStats videoStats) {
                // A remote stream does not change the local join state.
            }

            @Override
            public void onJoinChannelSuccess(boolean success, String cName, int uid) {
                // The join completes here, after loadRtc has returned; startCdn then publishes if
                // CDN parameters have already arrived.
                joined = true;
                startCdn(streamId);
            }

            @Override
            public void onLeaveChannel() {
                joined = false;
            }

            @Override
            public void onError(int error) {
                try {
                    if (callback != null) {
                        // Channel errors are reported as type 1 with the channel's own error code.
                        callback.onCallback(streamId, uid, 1, error);
                    }
                } catch (RemoteException e) {
                    Logger.e(TAG, "mChannel onError onCallback RemoteException");
                }

            }

            @Override
            public void onTokenPrivilegeWillExpire(String token) {
                try {
                    if (callback != null) {
                        // Forwards the expiring token to the client; a new token comes back
                        // through renewToken.
                        callback.onTokenPrivilegeWillExpire(streamId, uid, token);
                    }
                } catch (RemoteException e) {
                    Logger.e(TAG, "mChannel onTokenPrivilegeWillExpire onCallback RemoteException");
                }
            }
        });

        int ret = mediaChannel.create(rtcEngine);
        // A create failure and a nonzero join return are both reported as onCallback(streamId,
        // uid, 1, 1) and end the flow.
        if (ret != 0) {
            Logger.e(TAG, "loadRtc create ret:" + ret);
            try {
                if (callback != null) {
                    callback.onCallback(streamId, uid, 1, 1);
                }
            } catch (RemoteException e) {
                Logger.e(TAG, "loadRtc onCallback RemoteException");
            }
            return;
        }

        // joined is not set here; it is set only when the listener's onJoinChannelSuccess fires.
        int joinChannelRet = mediaChannel.joinChannel(uid, mediaProviderToken, "", 1);

        if (joinChannelRet != 0) {
            Logger.e(TAG, "loadRtc joinChannel ret:" + joinChannelRet);
            try {
                if (callback != null) {
                    callback.onCallback(streamId, uid, 1, 1);
                }
            } catch (RemoteException e) {
                Logger.e(TAG, "loadRtc joinChannel RemoteException");
            }
        }
    }

    private void onRtmpStateChange(String url, int state, int error) {
        Logger.i(TAG, "rtmp state change state=%s, code=%s", state, error);
        // Only state 2 is forwarded, as type 2 with code 0; every other state is only logged.
        if (state == 2) {
            try {
                if (callback != null) {
                    callback.onCallback(streamId, uid, 2, 0);
                }
            } catch (RemoteException e) {
                Logger.e(TAG, "stopCdn RemoteException");
            }
        }
    }

    /**
     * Logs thread details and the exception class, then passes the exception on to the earlier
     * default handler.
     */
    private static void handleUncaughtException(Thread thread, Throwable throwable) {
        // Defaults are used when thread or throwable is null, so the log line does not dereference
        // null.
        int priority = -1;
        long tId = -1;
        String tName = "";
        String clazzName = null;
        if (thread != null) {
            priority = thread.getPriority();
            tId = thread.getId();
            tName = thread.getName();
        }
        if (throwable != null) {
            clazzName = throwable.getClass().getName();
        }
        Logger.e("TAG", "uncatched error priority=%s, tId=%s, tName=%s, clazzName=%s", priority, tId, tName, clazzName);
        // Read once into a local; with no earlier handler the exception ends here after logging.
        Thread.UncaughtExceptionHandler previous = previousHandler;
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private int renewChannelToken(String token) {
        return mediaChannel.renewToken(token);
    }

    private void installUncaughtExceptionHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // The identity check keeps CRASH_HANDLER from becoming its own previousHandler, which
        // would recurse endlessly; if other code has replaced the default since, that handler
        // becomes the one chained to.
        if (current != CRASH_HANDLER) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(CRASH_HANDLER);
        }
    }

    public int setLiveTranscoding(String id, HwLiveTranscoding hwLiveTranscoding) {
        // Returns 4 before the channel is joined and 2 for a null transcoding or channel;
        // otherwise it returns the channel's own result.
        if (!joined) {
            Logger.e(TAG, "setLiveTranscoding,channel not join. ");
            return 4;
        }
        if (hwLiveTranscoding == null) {
            Logger.e(TAG, "setLiveTranscoding, hwLiveTranscoding is null.");
            return 2;
        }
        if (mediaChannel != null) {
            return mediaChannel.setLiveTranscoding(id, hwLiveTranscoding);
        } else {
            Logger.e(TAG, "setLiveTranscoding, mMediaChannel is null ");
            return 2;
        }
    }

    public void startCdn(String id) {
        Logger.i(TAG, "start cdn id=%s", streamId);
        // Returns without publishing unless the channel is joined, cdnParam is set and its push
        // URL is non-empty; because it runs both from the binder calls and from
        // onJoinChannelSuccess, whichever of these comes last starts the push.
        if (!joined) {
            Logger.i(TAG, "not join channel");
            return;
        }

        if (cdnParam == null) {
            Logger.i(TAG, "mCdnParam is null");
            return;
        }

        if (TextUtils.isEmpty(cdnParam.pushUrl)) {
            Logger.i(TAG, "startCdn , push url is empty");
            return;
        }
        String pushUrl = cdnParam.pushUrl;
        // Within 1500 ms of onCreate it waits 500 ms on the calling thread and removes the push
        // URL before adding it again; with onCreate at 10000 ms, a call at 11200 ms gives 1200 <
        // 1500 and the removal runs, while a call at 11600 ms skips it.
        if (System.currentTimeMillis() - startTimeMillis < 1500) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Logger.e(TAG, "Thread.sleep InterruptedException");
            }
            int ret = mediaChannel.removePublishStreamUrl(id, pushUrl);
            Logger.e(TAG, "removePublishStreamUrl:" + ret);
        }
        // Transcoding is applied before publishing is enabled, and its result code is not checked.
        setLiveTranscoding(id, cdnParam.param);
        int ret = mediaChannel.setPublishStreamEnabled(id, pushUrl, true);
        Logger.d(TAG, "add publish stream url ret=%s", ret);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same stub, so all clients share this service's single channel state.
        return cdnServiceStub;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        installUncaughtExceptionHandler();
        // Start of the 1500 ms window checked in startCdn.
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        // Tears down the push and the channel only if a join completed; the push URL is removed
        // before leaving.
        if (joined) {
            if (cdnParam != null) {
                mediaChannel.removePublishStreamUrl(streamId, cdnParam.pushUrl);
            }
            mediaChannel.leaveChannel();
        }
        super.onDestroy();
        Logger.d(TAG, "Stream " + LiveCastCdnManager.describeStreamType(streamId) + " close");
    }
}
