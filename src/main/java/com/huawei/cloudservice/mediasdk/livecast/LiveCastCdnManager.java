/*
 * Runs CDN push streaming per stream id as a process-wide singleton. Push URLs and RtcMedia are
 * cached per stream by cacheCdnPushInfos or cacheQueriedPush; start, update and stop only log when
 * nothing is cached, so caching must come first. For media provider 1 the work goes through the
 * MediaChannel from setVideoCapability. For other providers each stream binds one of five
 * in-process service classes, which joins RTC on connect, and a polling task starts the push once
 * that binder is registered. Results arrive through the binder's serviceCallback or as EventBus
 * CdnEvents; both look up the pending per-stream ResultCallback and remove it once fired.
 */
package com.huawei.cloudservice.mediasdk.livecast;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import com.huawei.appgallery.quicknotekit.CdnLiveCallback;
import com.huawei.appgallery.quicknotekit.LiveStreamOperator;
import com.huawei.appgallery.quicknotekit.ResultCallback;
import com.huawei.cloudservice.mediasdk.CdnServiceCallback;
import com.huawei.cloudservice.mediasdk.ILiveCastCdnService;
import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.livecast.bean.CdnEvent;
import com.huawei.cloudservice.mediasdk.livecast.bean.LiveCastCdnParam;
import com.huawei.cloudservice.mediasdk.livecast.bean.LiveCastRtcParam;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CdnLivePush;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.RtcMedia;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLiveInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.internal.cdn.AgoraCdnService1;
import com.huawei.cloudservice.mediasdk.livecast.internal.cdn.AgoraCdnService2;
import com.huawei.cloudservice.mediasdk.livecast.internal.cdn.AgoraCdnService3;
import com.huawei.cloudservice.mediasdk.livecast.internal.cdn.AgoraCdnService4;
import com.huawei.cloudservice.mediasdk.livecast.internal.cdn.AgoraCdnService5;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveCastCdnManager {
    /**
     * Its size caps how many streams can be bound at once, because findFreeSlot hands out only
     * indices below it.
     */
    private static final List<Class> cdnServiceClasses;
    private static LiveCastCdnManager instance;
    private LiveStreamOperator cdnQuerier;
    private Application application;
    private MediaChannel videoCapability;
    /**
     * Runs the start polls. Each poll that is still waiting submits a fresh task rather than
     * looping in place.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Binder proxies keyed by stream id, added only by an accepted onServiceConnected. Start,
     * update and stop treat presence here as "service ready".
     */
    private ConcurrentHashMap<String, ILiveCastCdnService> services = new ConcurrentHashMap<>();
    /**
     * Filled as soon as binding begins, before the service connects. The start poll keeps waiting
     * only while the stream has an entry here.
     */
    private ConcurrentHashMap<String, CdnServiceConnection> connections = new ConcurrentHashMap<>();

    // index of the bound cdn service class used by each stream
    private ConcurrentHashMap<String, Integer> streamSlots = new ConcurrentHashMap<>();

    /**
     * Pending callbacks, at most one per stream in each map. A new put replaces an earlier pending
     * callback for that stream without notifying it.
     */
    private ConcurrentHashMap<String, ResultCallback> startCallbacks = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ResultCallback> updateCallbacks = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ResultCallback> stopCallbacks = new ConcurrentHashMap<>();
    /**
     * Filled together with rtcMedias by cachePush and read when building LiveCastCdnParam for
     * start and update.
     */
    private ConcurrentHashMap<String, String> pushUrls = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, RtcMedia> rtcMedias = new ConcurrentHashMap<>();

    /**
     * Handed to each bound service through joinRtc, so the services report push results and token
     * expiry back here.
     */
    private CdnServiceCallback serviceCallback = new CdnServiceCallback.Stub() {
        @Override
        public void onReport(String streamId, int mediaUid) throws RemoteException {

        }

        @Override
        public boolean isReady() throws RemoteException {
            return true;
        }

        // Events 0 to 2 settle the pending start callback, event 3 settles the update callback,
        // and higher events are ignored; ret 0 means success. Example: event=1, ret=5 calls
        // startCallbacks' onFailure(5, "") and removes it. Stop callbacks are never settled here.
        @Override
        public void onCallback(String streamId, int mediaUid, int event, int ret) throws RemoteException {
            Logger.e("LiveCastCdnManager", "callback streamId=%s, mediaUid=%s, event=%s, result=%s", streamId, mediaUid, event, ret);
            if (ret == 0) {
                if (event > 2) {
                    if (event == 3 && updateCallbacks.get(streamId) != null) {
                        updateCallbacks.get(streamId).onSuccess(ret, "");
                        updateCallbacks.remove(streamId);
                    }
                } else {
                    if (startCallbacks.get(streamId) != null) {
                        startCallbacks.get(streamId).onSuccess(ret, "");
                        startCallbacks.remove(streamId);
                    }
                }
            } else {
                if (event > 2) {
                    if (event == 3 && updateCallbacks.get(streamId) != null) {
                        updateCallbacks.get(streamId).onFailure(ret, "");
                        updateCallbacks.remove(streamId);
                    }
                } else {
                    if (startCallbacks.get(streamId) != null) {
                        startCallbacks.get(streamId).onFailure(ret, "");
                        startCallbacks.remove(streamId);
                    }
                }
            }
        }

        @Override
        public void onTokenPrivilegeWillExpire(String streamId, int mediaUid, String token) throws RemoteException {
            if (cdnQuerier != null) {
                cdnQuerier.setListener(new CdnLiveCallback() {
                    @Override
                    public void onSuccess(QueryCdnLiveRsp queryCdnLiveRsp) {
                        LiveCastCdnManager.this.cacheQueriedPush(queryCdnLiveRsp);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Logger.e("LiveCastCdnManager", "onTokenPrivilegeWillExpire queryCdnLive onFailure:" + code);
                    }
                });
            }
        }
    };

    /**
     * Registering with the default EventBus is what routes CdnEvent posts to onCdnEventListener.
     */
    private LiveCastCdnManager() {
        EventBus.getDefault().register(this);
    }

    static {
        cdnServiceClasses = Arrays.asList(AgoraCdnService1.class, AgoraCdnService2.class, AgoraCdnService3.class, AgoraCdnService4.class, AgoraCdnService5.class);
    }

    /**
     * Returns the lowest slot index that no stream in streamSlots holds, or -1 when all five are
     * held. Example: if streams hold slots 0 and 2, the result is 1.
     */
    private int findFreeSlot() {
        for (int i = 0; i < cdnServiceClasses.size(); i++) {
            Integer singleValue = i;
            boolean contains = this.streamSlots.containsValue(singleValue);
            if (!contains) {
                return i;
            }
        }

        return -1;
    }

    private CdnServiceConnection getConnection(String streamId) {
        return this.connections.get(streamId);
    }

    /**
     * 停止外流
     */
    private void stopCdnService(ILiveCastCdnService cdnService, String streamId, ResultCallback resultCallback) {
        try {
            int ret = cdnService.stopCdnLiveCast();
            if (ret == 0) {
                this.unbindCdnService(streamId);
                if (resultCallback != null) {
                    resultCallback.onSuccess(ret, "");
                }
            } else {
                if (resultCallback != null) {
                    resultCallback.onFailure(ret, "");
                }
            }
            Logger.e("LiveCastCdnManager", "stopCdnLiveCast ret:" + ret);
        } catch (RemoteException e) {
            if (resultCallback != null) {
                resultCallback.onFailure(1, "");
            }
            Logger.e("LiveCastCdnManager", "stopCdnLiveCast RemoteException");
        }

    }

    /**
     * 开始外流
     */
    public void startLiveCast(String streamId, HwLiveTranscoding params, ResultCallback startCallback) {
        RtcMedia rtcMedia = this.rtcMedias.get(streamId);
        if (rtcMedia == null) {
            Logger.w("LiveCastCdnManager", "startCdnLiveCast,no rtc info");
            return;
        }

        LiveCastCdnParam cdnParam = new LiveCastCdnParam();
        cdnParam.pushUrl = (this.pushUrls.get(streamId));
        cdnParam.param = (params);
        // Stored before any dispatch so the asynchronous result paths can find it by stream id.
        if (startCallback != null) {
            this.startCallbacks.put(streamId, startCallback);
        }

        if (rtcMedia.getMediaProvider() == 1) {
            Logger.d("LiveCastCdnManager", "getMediaProvider is SDK_PROVIDER_HUAWEI startCdnLiveCast");
            // Stays 2 when no MediaChannel or video operator is available, and that 2 is what the
            // callback receives as the failure code.
            int ret11 = 2;
            if (this.videoCapability != null && this.videoCapability.getVideoOperator() != null) {
                ret11 = this.videoCapability.setPublishStreamEnabled(streamId, cdnParam.pushUrl, true);

                if (ret11 == 0) {
                    Logger.d("LiveCastCdnManager", "addPublishStreamUrl succ1");
                    ret11 = this.videoCapability.setLiveTranscoding(streamId, params);
                    if (startCallback != null) {
                        if (ret11 == 0) {
                            Logger.d("LiveCastCdnManager", "addPublishStreamUrl succ2");
                        } else {
                            Logger.d("LiveCastCdnManager", "addPublishStreamUrl fail2 " + ret11);
                            startCallback.onFailure(ret11, "addPublishStreamUrl fail");
                            this.startCallbacks.remove(streamId);
                        }
                    }
                } else if (startCallback != null) {
                    Logger.d("LiveCastCdnManager", "addPublishStreamUrl fail1 " + ret11);
                    startCallback.onFailure(ret11, "addPublishStreamUrl fail");
                    this.startCallbacks.remove(streamId);
                }
            } else if (startCallback != null) {
                startCallback.onFailure(ret11, "addPublishStreamUrl fail");
                this.startCallbacks.remove(streamId);
            }

            Logger.d("LiveCastCdnManager", "getMediaProvider is SDK_PROVIDER_HUAWEI startCdnLiveCast ret " + ret11);
        } else if (this.getService(streamId) != null) {
            Logger.w("LiveCastCdnManager", "start cdn while the service is not null stream=%s", describeStreamType(streamId));
            this.updateLiveCast(streamId, params, startCallback);
        } else {
            this.bindCdnService(streamId, rtcMedia);
            // binding is asynchronous; start once the service has connected
            this.delayStartCdnLiveCast(streamId, cdnParam);
        }

    }

    private void delayStartCdnLiveCast(String streamId, LiveCastCdnParam cdnParam) {
        Future<?> submitResult = this.executor.submit(() -> {
            this.startDelayedCdnLiveCast(streamId, cdnParam);
        });
        if (submitResult == null) {
            Logger.e("LiveCastCdnManager", "delayStartCdnLiveCast submit fail");
        }
    }

    /**
     * Replaces earlier push info for the stream. With renew true (the query path) a bound service
     * also receives the new media provider token; initial caching passes false and only stores.
     */
    private void cachePush(String streamId, CdnLivePush cdnPush, boolean renew) {
        this.pushUrls.put(streamId, cdnPush.getPushUrl());
        this.rtcMedias.put(streamId, cdnPush.getRtcMedia());
        ILiveCastCdnService service = getService(streamId);
        if (service != null && renew) {
            this.renewToken(streamId, cdnPush.getRtcMedia().getMediaProviderToken());
        }
    }

    /**
     * Records the connection and slot before bindService, so the poll and findFreeSlot see them at
     * once. With no application set nothing is recorded: the following poll finds no connection
     * and fails the start callback with 13002.
     */
    private void bindCdnService(final String streamId, RtcMedia rtcMedia) {
        if (this.application != null) {
            int index = this.findFreeSlot();
            CdnServiceConnection serviceConnection = new CdnServiceConnection(streamId, rtcMedia);
            this.connections.put(streamId, serviceConnection);
            this.streamSlots.put(streamId, index);
            Intent bindIntent = new Intent();
            bindIntent.setClass(this.application, cdnServiceClasses.get(index));
            Logger.d("LiveCastCdnManager", "bind cdn service" + cdnServiceClasses.get(index).getSimpleName() + " with " + describeStreamType(streamId));
            this.application.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Reached only from cachePush after it found a service for the stream, so getService is
     * non-null here.
     */
    private void renewToken(String streamId, String mediaToken) {
        try {
            int ret = getService(streamId).renewToken(mediaToken);
            Logger.e("LiveCastCdnManager", "renewToken ret:" + ret);
        } catch (RemoteException e) {
            Logger.e("LiveCastCdnManager", "renewToken RemoteException e:" + e.getMessage());
        }
    }

    /**
     * Carries the stream id and RtcMedia so that the connected callback joins RTC for the right
     * stream.
     */
    private class CdnServiceConnection implements ServiceConnection {
        private String streamId;
        private RtcMedia rtcMedia;

        public CdnServiceConnection(String streamId, RtcMedia rtcMedia) {
            this.streamId = streamId;
            this.rtcMedia = rtcMedia;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            String errInfo = null;
            // The binder is accepted only if the component belongs to this app's package and the
            // calling pid is this process. Otherwise it is logged, unbound and never registered
            // in services.
            boolean packageNameOk = application != null && componentName.getPackageName().equals(application.getPackageName());
            if (!packageNameOk) {
                errInfo = "packageName error";
            } else {
                packageNameOk = Binder.getCallingPid() == Process.myPid();
                if (!packageNameOk) {
                    errInfo = "pid not correct";
                } else {
                    Logger.e("LiveCastCdnManager", "onServiceConnected with " + describeStreamType(streamId));
                    // The service is registered before joinRtc, so the poll can start the push
                    // even if joinRtc throws; that exception is only logged.
                    ILiveCastCdnService service = ILiveCastCdnService.Stub.asInterface(iBinder);
                    services.put(this.streamId, service);
                    LiveCastRtcParam param = new LiveCastRtcParam();
                    param.rtcMedia = rtcMedia;
                    param.streamId = this.streamId;
                    try {
                        Logger.d("LiveCastCdnManager", "joinRtc");
                        service.joinRtc(param, serviceCallback);
                    } catch (RemoteException e) {
                        Logger.e("LiveCastCdnManager", "startCdnLiveCast RemoteException");
                    }
                }
            }

            if (errInfo != null) {
                Logger.e("LiveCastCdnManager", errInfo);
                // Two-argument remove only succeeds while this connection is still the recorded
                // one, so a newer binding for the same stream keeps its slot.
                if (connections.remove(this.streamId, this)) {
                    streamSlots.remove(this.streamId);
                }
                if (application != null) {
                    try {
                        application.unbindService(this);
                    } catch (Exception e) {
                        Logger.e("LiveCastCdnManager", "unbind rejected service Exception:" + e.getMessage());
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Logger.e("LiveCastCdnManager", "onServiceDisconnected at " + describeStreamType(this.streamId));
            services.remove(streamId);
        }
    }

    /**
     * Synchronized lazy creation, so concurrent first callers share one instance and one EventBus
     * registration.
     */
    public static synchronized LiveCastCdnManager getInstance() {
        if (instance == null) {
            instance = new LiveCastCdnManager();
        }

        return instance;
    }

    /**
     * One poll, with three outcomes. If the service exists, the push starts, and its result comes
     * back through serviceCallback.onCallback. If the stream has no connection, the start callback
     * fails with 13002. Otherwise the poll is resubmitted.
     */
    private void startDelayedCdnLiveCast(String streamId, LiveCastCdnParam cdnParam) {
        try {
            // Polls every 200 ms, resubmitting itself as a new task until onServiceConnected has
            // registered the service or the stream has no connection; an interrupt only ends the
            // current wait.
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            Logger.d("LiveCastCdnManager", "delayStartCdnLiveCast sleep InterruptedException");
        }
        if (getService(streamId) != null) {
            try {
                getService(streamId).startCdnLiveCast(cdnParam);
                Logger.d("LiveCastCdnManager", "startCdnLiveCast");
            } catch (RemoteException e) {
                Logger.e("LiveCastCdnManager", "delayStartCdnLiveCast RemoteException:" + e.getClass().getSimpleName());
            }
        } else if (getConnection(streamId) == null) {
            Logger.e("LiveCastCdnManager", "delayStartCdnLiveCast no connection");
            ResultCallback callback = startCallbacks.remove(streamId);
            if (callback != null) {
                callback.onFailure(13002, "service not exist");
            }
        } else {
            delayStartCdnLiveCast(streamId, cdnParam);
        }
    }


    /**
     * Gives a label for logs only: ids "1000" to "1004" map to names, and null or any other id
     * gives "unknow".
     */
    public static String describeStreamType(String streamId) {
        if (streamId != null) {
            switch (streamId) {
                case "1000":
                    return "BLACKBOARD_STREAM";
                case "1001":
                    return "CAMERA_STREAM";
                case "1002":
                    return "WHITE_BOARD";
                case "1003":
                    return "PLAY_BACK";
                case "1004":
                    return "NET_SEND";
                default:
                    break;
            }
        }
        return "unknow";
    }

    /**
     * Called after a remote stop returned 0.
     */
    private void unbindCdnService(String streamId) {
        Logger.d("LiveCastCdnManager", "unbind cdn service streamId=%s" + application, streamId);
        // Does nothing unless a connection is recorded and an application is set. The maps are
        // cleared before unbindService, so they stay cleared even if unbinding throws; update and
        // stop callbacks and cached push info are kept.
        if (getConnection(streamId) != null && this.application != null) {
            CdnServiceConnection connection = getConnection(streamId);
            try {
                connections.remove(streamId);
                startCallbacks.remove(streamId);
                services.remove(streamId);
                streamSlots.remove(streamId);
                application.unbindService(connection);
            } catch (Exception e) {
                Logger.e("LiveCastCdnManager", "unbindCdnService Exception:" + e.getMessage());
            }
        }
    }

    /**
     * Must be set before any non-provider-1 start, because binding and the package check in
     * onServiceConnected both need it.
     */
    public void setApplication(Application application) {
        this.application = application;
    }

    public void setCdnQuerier(LiveStreamOperator cdnQuerier) {
        this.cdnQuerier = cdnQuerier;
    }

    public void setVideoCapability(MediaChannel mediaChannel) {
        this.videoCapability = mediaChannel;
    }

    /**
     * Skips entries that lack push info or RtcMedia, and caches the rest with renew true.
     */
    public void cacheQueriedPush(QueryCdnLiveRsp queryCdnLiveRsp) {
        if (queryCdnLiveRsp != null) {
            CdnLive cdnLive = queryCdnLiveRsp.cdnLive;
            if (cdnLive != null && cdnLive.getCdnLiveInfos() != null) {
                for (CdnLiveInfo cdnLiveInfo : queryCdnLiveRsp.cdnLive.getCdnLiveInfos()) {
                    if (cdnLiveInfo.getCdnLivePush() != null && cdnLiveInfo.getCdnLivePush().getRtcMedia() != null) {
                        this.cachePush(cdnLiveInfo.getStreamId(), cdnLiveInfo.getCdnLivePush(), true);
                    }
                }
            }

        }
    }

    /**
     * For provider 1, the push URL is removed from publishing; on success the stored callback
     * waits for a CdnEvent of type 1 with state 0. For provider 0, a missing service fails at once
     * with 13002; otherwise the stop runs off the calling thread and calls the callback directly,
     * without using stopCallbacks. For any other provider nothing happens and the callback is not
     * called.
     */
    public void stopLiveCast(String streamId, ResultCallback stopCallback) {
        RtcMedia rtcMedia = this.rtcMedias.get(streamId);
        if (rtcMedia == null) {
            Logger.w("LiveCastCdnManager", "stopCdnLiveCast,no rtc info");
        } else {
            if (rtcMedia.getMediaProvider() == 1) {
                if (stopCallback != null) {
                    this.stopCallbacks.put(streamId, stopCallback);
                }
                Logger.d("LiveCastCdnManager", "getMediaProvider is SDK_PROVIDER_HUAWEI stopCdnLiveCast");
                String pushUrl = this.pushUrls.get(streamId);
                int ret = 2;
                if (this.videoCapability != null && this.videoCapability.getVideoOperator() != null) {
                    ret = this.videoCapability.removePublishStreamUrl(streamId, pushUrl);
                    if (ret == 0) {
                        Logger.d("LiveCastCdnManager", "stopCdnLiveCast succ");
                    } else if (stopCallback != null) {
                        Logger.d("LiveCastCdnManager", "stopCdnLiveCast fail " + ret);
                        stopCallback.onFailure(ret, "stopCdnLiveCast fail");
                        this.stopCallbacks.remove(streamId);
                    }
                } else if (stopCallback != null) {
                    stopCallback.onFailure(ret, "stopCdnLiveCast fail");
                    this.stopCallbacks.remove(streamId);
                }
                Logger.d("LiveCastCdnManager", "getMediaProvider is SDK_PROVIDER_HUAWEI stopCdnLiveCast ret " + ret);
            } else if (rtcMedia.getMediaProvider() == 0) {
                ILiveCastCdnService cdnService = getService(streamId);
                if (cdnService == null) {
                    if (stopCallback != null) {
                        stopCallback.onFailure(13002, "service not exist");
                    }
                    Logger.e("LiveCastCdnManager", "stopCdnLiveCast,service not exist");
                } else {
                    AsyncExec.executeNetwork(() -> {
                        this.stopCdnService(cdnService, streamId, stopCallback);
                    });
                }
            }
        }
    }

    /**
     * 缓存推流url
     */
    public void cacheCdnPushInfos(List<CdnLiveInfo> conventionalTokenCdnPushInfos) {
        if (conventionalTokenCdnPushInfos != null) {
            for (CdnLiveInfo cdnLiveInfo : conventionalTokenCdnPushInfos) {
                if (cdnLiveInfo.getCdnLivePush() != null && cdnLiveInfo.getCdnLivePush().getRtcMedia() != null) {
                    String streamId = cdnLiveInfo.getStreamId();
                    Logger.d("LiveCastCdnManager", "cacheCdnPushInfo,streamId:" + streamId);
                    this.cachePush(streamId, cdnLiveInfo.getCdnLivePush(), false);
                }
            }
        }
    }

    /**
     * For provider 1, success waits for a CdnEvent of type 2. For a bound service, success waits
     * for serviceCallback event 3, and a RemoteException reports 13003 directly. With no bound
     * service the call only logs and the callback is not notified.
     */
    public void updateLiveCast(String streamId, HwLiveTranscoding params, ResultCallback updateCallback) {
        RtcMedia rtcMedia = this.rtcMedias.get(streamId);
        if (rtcMedia == null) {
            Logger.w("LiveCastCdnManager", "updateCdnLiveCast,no rtc info");
        } else {
            if (updateCallback != null) {
                this.updateCallbacks.put(streamId, updateCallback);
            }

            if (rtcMedia.getMediaProvider() == 1) {
                Logger.d("LiveCastCdnManager", "getMediaProvider is SDK_PROVIDER_HUAWEI updateCdnLiveCast");
                // Stays 2 when no MediaChannel or video operator is available, and is reported as
                // the failure code.
                int ret = 2;
                if (this.videoCapability != null && this.videoCapability.getVideoOperator() != null) {
                    ret = this.videoCapability.setLiveTranscoding(streamId, params);
                    if (ret == 0) {
                        Logger.d("LiveCastCdnManager", "updateCdnLiveCast succ");
                    } else if (updateCallback != null) {
                        Logger.d("LiveCastCdnManager", "updateCdnLiveCast fail " + ret);
                        updateCallback.onFailure(ret, "updateCdnLiveCast fail");
                        this.updateCallbacks.remove(streamId);
                    }
                } else if (updateCallback != null) {
                    updateCallback.onFailure(ret, "updateCdnLiveCast fail");
                    this.updateCallbacks.remove(streamId);
                }

                Logger.d("LiveCastCdnManager", "getMediaProvider is SDK_PROVIDER_HUAWEI updateCdnLiveCast ret " + ret);
            } else {
                ILiveCastCdnService cdnService = this.getService(streamId);
                if (cdnService == null) {
                    Logger.e("LiveCastCdnManager", "updateCdnLiveCast,service not exist");
                } else {
                    LiveCastCdnParam cdnParam = new LiveCastCdnParam();
                    cdnParam.pushUrl = (this.pushUrls.get(streamId));
                    cdnParam.param = (params);
                    try {
                        cdnService.updateCdnLiveCast(cdnParam);
                        Logger.d("LiveCastCdnManager", "updateCdnLiveCast");
                    } catch (RemoteException e) {
                        Logger.e("LiveCastCdnManager", "updateCdnLiveCast RemoteException:" + e.getClass().getSimpleName());
                        if (updateCallback != null) {
                            updateCallback.onFailure(13003, "updateCdnLiveCast fail");
                        }
                    }

                }
            }
        }
    }

    private ILiveCastCdnService getService(String streamId) {
        return this.services.get(streamId);
    }

    /**
     * The event tag is the stream id. Type 2 settles the update callback, type 1 with state 2
     * settles start and with state 0 settles stop, and other types are ignored. Example: type=1,
     * state=0, err=0 calls the stop callback's onSuccess(0, "") and removes it.
     */
    @Subscribe
    public void onCdnEventListener(CdnEvent event) {
        String streamId = event.getTag();
        int state = event.getState();
        int type = event.getType();
        int err = event.getErrCode();
        Logger.d("LiveCastCdnManager", "CdnPush " + streamId + " type:" + type + " state:" + state + " ret:" + err);
        if (type != 1) {
            if (type != 2) {
                return;
            }
            ResultCallback callback = this.updateCallbacks.get(streamId);
            if (callback == null) {
                Logger.e("LiveCastCdnManager", "CdnPush " + streamId + " don't have updateCallback.");
                return;
            }
            if (err == 0) {
                callback.onSuccess(err, "");
            } else {
                callback.onFailure(err, "");
            }
            Logger.e("LiveCastCdnManager", "CdnPush update ret:" + err);
            this.updateCallbacks.remove(streamId);
        } else {
            // A state-2 event settles start and then returns at the state check below, so one
            // event never settles both start and stop.
            if (state == 2) {
                ResultCallback callback = this.startCallbacks.get(streamId);
                if (callback == null) {
                    Logger.e("LiveCastCdnManager", "CdnPush " + streamId + " don't have startCallback.");
                    return;
                }
                if (err == 0) {
                    callback.onSuccess(err, "");
                } else {
                    callback.onFailure(err, "");
                }
                Logger.e("LiveCastCdnManager", "CdnPush start ret:" + err);
                this.startCallbacks.remove(streamId);
            }
            if (state != 0) {
                return;
            }
            ResultCallback callback = this.stopCallbacks.get(streamId);
            if (callback == null) {
                Logger.e("LiveCastCdnManager", "CdnPush " + streamId + " don't have startCallback.");
                return;
            }
            if (err == 0) {
                callback.onSuccess(err, "");
            } else {
                callback.onFailure(err, "");
            }
            Logger.e("LiveCastCdnManager", "CdnPush stop ret:" + err);
            this.stopCallbacks.remove(streamId);
        }
    }
}
