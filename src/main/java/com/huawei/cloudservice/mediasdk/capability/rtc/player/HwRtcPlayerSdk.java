/*
 * Wraps a native media player behind the LivePlayerSdk interface so that a CDN live stream can be
 * played into a SurfaceView. init copies reporting and listener fields from a PlayerConfig.
 * setView attaches the player to the surface through a holder callback. start stops any current
 * playback, builds a URL with CdnUtils.getPlayUrl from the stored maps and cdnLiveInfos, applies
 * renderMode and plays. The player reports back through playerHandler, which turns its raw codes
 * into listener states, errors, stuck flags and BI reports. freezeCheckTask is shared between the
 * freeze callback and start, stop and destory, and each of them cancels it.
 */
package com.huawei.cloudservice.mediasdk.capability.rtc.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bean.ReportManagerReq;
import com.huawei.cloudservice.mediasdk.common.bireport.LiveCastBiReport;
import com.huawei.cloudservice.mediasdk.common.bireport.ReportMessageUtils;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLiveInfo;
import com.huawei.mediaplayer.HwMediaPlayerFreeze;
import com.huawei.mediaplayer.HwRtcMediaPlayer;
import com.huawei.mediaplayer.IHwRtcMediaPlayerHandlerRx;
import com.huawei.mediaplayer.MediaPlayerParams;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * HwRtcPlayerSdk responsible to play hwrtc
 *
 */
public class HwRtcPlayerSdk implements LivePlayerSdk {
    /**
     * Passed to ReportMessageUtils.sendReport; init fills it from the config's template id.
     */
    private String reportPlatform;

    /**
     * Passed to ReportMessageUtils.sendReport as the report channel; init fills it from the
     * config's session tag.
     */
    private String reportChannelId;

    /**
     * Sent as the in-channel id of a report; reportEvent sends nothing while this is empty.
     */
    private String serviceId;

    /**
     * Sent as the channel id of a report; reportEvent sends nothing while this is empty.
     */
    private String liveRoomId;

    /**
     * May be null, since init can leave it unset, so every callback checks it before use.
     */
    private PlayerListener listener;

    private Context context;

    private int provider;

    // render mode passed to the player params (0 or 1)
    private int renderMode;

    /**
     * Read, together with templateParams, extraParams and cdnLiveInfos, by CdnUtils.getPlayUrl in
     * start; this class never writes to these maps.
     */
    private Map<String, String> streamUrls = new ConcurrentHashMap<String, String>();

    private Map<String, String> templateParams = new ConcurrentHashMap<String, String>();

    private Map<String, String> extraParams = new ConcurrentHashMap<String, String>();

    /**
     * Huawei cdn media player
     */
    private HwRtcMediaPlayer mediaPlayer;

    /**
     * Pending task that clears the stuck flag three seconds after the last video freeze; cancelled
     * by start, stop, destory and before each new freeze reschedules it.
     */
    private ScheduledFuture freezeCheckTask = null;

    /**
     * Kept with surfaceCallback so that the next setView or destory can remove the callback it
     * registered.
     */
    private SurfaceHolder surfaceHolder;

    private SurfaceHolder.Callback surfaceCallback;

    /**
     * Initialised before the constructor body runs, so it is ready to be handed to
     * HwRtcMediaPlayer.create.
     */
    private final IHwRtcMediaPlayerHandlerRx playerHandler = new IHwRtcMediaPlayerHandlerRx() {
        // Sends stuck flag 0, which undoes the 1 sent by onVideoDecoderFreeze.
        private void notifyStuckFlag() {
            if (listener != null) {
                listener.isStuckFlag(0);
            }
        }

        // Maps raw error codes to (state, errorCode): 100 or 102 give (100, -4), 107 or 108 give
        // (100, -12), 103 gives (5, 0), and any other code gives (0, 0). The listener is notified
        // in every case, even for unmapped codes.
        @Override
        public void onRecvErrorMsg(int code, String info) {
            super.onRecvErrorMsg(code, info);
            Logger.i("HuaweiPlayerSdk", "onRecvErrorMsg, code：%s, info:%s", code, info);
            int state = 0;
            int errorCode = 0;
            switch (code) {
                case 100:
                case 102:
                    state = 100;
                    errorCode = -4;
                    break;
                case 107: {
                    state = 100;
                    errorCode = -12;
                }
                break;
                case 108: {
                    state = 100;
                    errorCode = -12;
                }
                break;
                case 103:
                    state = 5;
                    break;
                default:
                    break;
            }
            if (listener != null) {
                listener.onPlayerStateChanged(state, errorCode);
            }
            // Only raw code 100 is reported to the server, so code 102 yields the same -4 for the
            // listener but sends no report.
            if (code == 100) {
                if (errorCode != 0) {
                    reportEvent("cdn", "play", errorCode);
                }
            }

            // Whether onPlayerFailed fires depends on CdnUtils.isErrorCode, so (5, 0) for code 103
            // reaches only onPlayerStateChanged unless that check accepts 0.
            if (CdnUtils.isErrorCode(errorCode) && listener != null) {
                listener.onPlayerFailed(errorCode);
            }

            LiveCastBiReport.getInstance().reportOtherEvent("CdnStateChanged", errorCode, "state:" + state);
        }

        // Maps player status to listener state: 0 to 0, 1 to 3, 2 to 4, 3 to 7, 5 to 1. Code 4 and
        // any unknown code also give 0, so they cannot be told apart from code 0.
        @Override
        public void onStatusChangeMsg(int code) {
            super.onStatusChangeMsg(code);
            int state = 0;
            switch (code) {
                case 0:
                    state = 0;
                    break;
                case 1:
                    state = 3;
                    break;
                case 2:
                    state = 4;
                    break;
                case 3:
                    state = 7;
                    break;
                case 5:
                    state = 1;
                    break;
                default:
                    break;
            }

            if (listener != null) {
                listener.onPlayerStateChanged(state, 0);
            }

            Logger.i("HuaweiPlayerSdk", "onStatusChangeMsg, code：%s", code);

            LiveCastBiReport.getInstance().reportOtherEvent("CdnStateChanged", 0, "state:" + state);
        }

        @Override
        public void onRecvSEIMsg(String msg) {
            super.onRecvSEIMsg(msg);
            // Null or empty SEI messages are dropped, and the rest are forwarded with both ids set
            // to 0.
            if (listener != null && !TextUtils.isEmpty(msg)) {
                listener.onStreamMessage(0, 0, msg);
            }
        }

        @Override
        public void onAudioDecoderFreeze(HwMediaPlayerFreeze hwPlayerFreeze) {
            super.onAudioDecoderFreeze(hwPlayerFreeze);
            Logger.i("HuaweiPlayerSdk", "onAudioDecoderFreeze");
        }

        @Override
        public void onVideoDecoderFreeze(HwMediaPlayerFreeze hwPlayerFreeze) {
            super.onVideoDecoderFreeze(hwPlayerFreeze);
            Logger.i("HuaweiPlayerSdk", "onVideoDecoderFreeze");
            // A null freeze object still produces a report, with 0 for all three figures.
            LiveCastBiReport.getInstance().reportOtherEvent("CdnFreeze", 0,
                    "currentDelayTime:"
                            + (hwPlayerFreeze != null ? hwPlayerFreeze.getCurrentDelayTime() : 0L)
                            + " totalDelayTimes:"
                            + (hwPlayerFreeze != null ? hwPlayerFreeze.getTotalDelayTimes() : 0L)
                            + " totalDelayCount:"
                            + (hwPlayerFreeze != null ? hwPlayerFreeze.getTotalDelayCount() : 0L));

            if (listener != null) {
                listener.isStuckFlag(1);
            }

            // Cancelling the previous task means a burst of freezes keeps the flag at 1 until
            // three seconds after the last freeze, not the first.
            if (freezeCheckTask != null) {
                freezeCheckTask.cancel(true);
            }

            // clear the stuck flag again after three seconds
            freezeCheckTask = AsyncExec.schedule(() -> {
                this.notifyStuckFlag();
            } ,3L, TimeUnit.SECONDS);

            if (listener != null) {
                // Freezes also start the network task and report a weak network, but only when a
                // listener exists.
                CdnUtils.startNetWorkTask(listener);
                listener.onVideoNetworkWeak();
            }
        }
    };

    /**
     * If create throws, mediaPlayer stays null, so mute, pause, start and stop return -13 and
     * setView returns -1.
     */
    public HwRtcPlayerSdk() {
        try {
            mediaPlayer = HwRtcMediaPlayer.create(playerHandler);
            Logger.i("HuaweiPlayerSdk", "create");
        } catch (Exception e) {
            Logger.e("HuaweiPlayerSdk", "create Exception");
        }

    }

    /**
     * Sends a server report with channel type 2 and the configured provider, but only when both
     * liveRoomId and serviceId are non-empty.
     */
    private void reportEvent(String type, String action, int errorCode) {
        if (TextUtils.isEmpty(liveRoomId)) {
            Logger.d("HuaweiPlayerSdk", "report error liveroomId is null ");
            return;
        }

        if (TextUtils.isEmpty(serviceId)) {
            Logger.d("HuaweiPlayerSdk", "report error serviceId is null ");
            return;
        }

        ReportManagerReq req = new ReportManagerReq();
        req.setChannelType(2);
        req.setType(type);
        req.setAction(action);
        req.setProvider(this.provider);
        req.setCode(errorCode);
        req.setChannelId(liveRoomId);
        req.setInChannelId(serviceId);

        ReportMessageUtils.sendReport(this.context, req, reportChannelId, reportPlatform);
    }

    @Override
    public void destory() {
        CdnUtils.cancelNetWorkHeartTask();
        if (mediaPlayer != null) {
            Logger.i("HuaweiPlayerSdk", "destory for stop");
            mediaPlayer.stop();
        }

        if (freezeCheckTask != null) {
            freezeCheckTask.cancel(true);
        }

        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
            surfaceHolder = null;
        }
    }

    @Override
    public void init(PlayerConfig config) {
        // A null config leaves every field as it was, including a null listener on a fresh
        // instance.
        if (config == null) {
            return;
        }
        this.context = config.getContext();
        this.serviceId = config.getServiceId();
        this.liveRoomId = config.getLiveRoomId();
        this.reportChannelId = config.getSessionTag();
        this.reportPlatform = config.getTemplateId();
        this.provider = config.getProvider();
        this.listener = config.getListener();
        Logger.i("HuaweiPlayerSdk", "init");
    }

    @Override
    public int mute(String streamUrl, boolean mute) {
        int result = -13;
        if (mediaPlayer != null) {
            result = mediaPlayer.mute(mute);
        }
        Logger.i("HuaweiPlayerSdk", "mute result = " + result);
        return result;
    }

    @Override
    public boolean onBackPressed(String streamUrl) {
        // Never consumes the back press.
        return false;
    }

    @Override
    public int pause(String streamUrl) {
        // Stops the network heart task before pausing; start restarts it only after a successful
        // play.
        CdnUtils.cancelNetWorkHeartTask();
        int result = -13;
        if (mediaPlayer != null) {
            result = mediaPlayer.pause();
        }
        LiveCastBiReport.getInstance().reportOtherEvent("CdnPause", result, "streamId:" + streamUrl);
        Logger.i("HuaweiPlayerSdk", "pause result = " + result);
        return result;
    }

    @Override
    public int setRenderMode(int mode) {
        // Any mode other than 1 becomes 0, for example 2 gives 0, and the call always returns 0.
        // The value takes effect at the next start.
        switch (mode) {
            case 1:
                renderMode = mode;
                break;
            default:
                renderMode = 0;
                break;
        }
        return 0;
    }

    @Override
    public int setView(SurfaceView view) {
        Logger.i("HuaweiPlayerSdk", "setView");
        if (mediaPlayer == null) {
            return -1;
        }
        // The surface is attached to the player when it is created and detached when it is
        // destroyed. Each call replaces the previous callback.
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        // view must not be null, because getHolder is called on it directly.
        surfaceHolder = view.getHolder();
        // The callback uses the player captured here; surface size changes are ignored.
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A failing result is only logged and does not reach the caller of setView.
                int result = mediaPlayer.setSurfaceView(true, holder.getSurface());
                Logger.d("HuaweiPlayerSdk", "surfaceCreated setView result = " + result);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mediaPlayer.setSurfaceView(false, holder.getSurface());
            }
        };
        surfaceHolder.addCallback(surfaceCallback);
        return 0;
    }

    @Override
    public int start(String streamUrl, String resolution) {
        // Delegates with an empty CDN template.
        return start(streamUrl, resolution, "");
    }

    @Override
    public int start(String streamUrl, String resolution, String cdnTemplate) {
        if (freezeCheckTask != null) {
            freezeCheckTask.cancel(true);
        }

        int result = -13;
        if (mediaPlayer != null) {
            // Stopping first also cancels the network heart task and sends a CdnStop report, even
            // when nothing was playing.
            stop(streamUrl);
            String url = CdnUtils.getPlayUrl(streamUrls, templateParams, extraParams, cdnLiveInfos, streamUrl, resolution, cdnTemplate);
            if (!TextUtils.isEmpty(url)) {
                MediaPlayerParams params = new MediaPlayerParams(url);
                params.setRenderMode(renderMode);
                mediaPlayer.setConfig(params);
                result = mediaPlayer.play();
                if (result == 0) {
                    CdnUtils.startNetWorkTask(listener);
                }
            } else {
                // A URL that cannot be resolved gives -12 without calling play.
                result = -12;
            }
        }
        // The start report is sent even when there is no player, in which case it carries -13.
        LiveCastBiReport.getInstance().reportOtherEvent("CdnStart", result, "HW streamId:" + streamUrl + " playFormat:" + resolution + " template:" + cdnTemplate);
        Logger.i("HuaweiPlayerSdk", "play result = " + result);
        return result;
    }

    @Override
    public int stop(String streamUrl) {
        // streamUrl is used only in the report; the single player is stopped whatever URL is
        // passed.
        CdnUtils.cancelNetWorkHeartTask();
        int result = -13;
        if (mediaPlayer != null) {
            result = mediaPlayer.stop();
        }
        Logger.i("HuaweiPlayerSdk", "stop result = " + result);

        LiveCastBiReport.getInstance().reportOtherEvent("CdnStop", result, "streamId:" + streamUrl);

        if (freezeCheckTask != null) {
            freezeCheckTask.cancel(true);
        }

        return result;
    }

    /**
     * Read by start at the next CdnUtils.getPlayUrl call; the list is stored as passed, not
     * copied.
     */
    private List<CdnLiveInfo> cdnLiveInfos;

    @Override
    public void updateCdnLiveInfos(List<CdnLiveInfo> infos) {
        this.cdnLiveInfos = infos;
    }
}
