/*
 * Creates and registers conference, live-cast and media-call service objects, and an RTC preview
 * controller, from one process-wide instance. Each new...Service method needs a user info provider
 * set first through setUserInfoProvider. It then initialises GRS with that provider's country
 * code, refreshes RTC capability codes when asked, writes the context and ids into the shared
 * MediaDataWrapper singleton, and stores the new service in a map keyed by serviceId. Because that
 * shared state lives in MediaDataWrapper, each create call overwrites the app id and context
 * written by earlier calls. init sets up logging once per process, and resetLogFile can set it up
 * again later.
 */
package com.huawei.cloudservice.mediasdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.appgallery.quicknotekit.CameraController;
import com.huawei.appgallery.quicknotekit.ConferenceApi;
import com.huawei.appgallery.quicknotekit.ConferenceServiceImpl;
import com.huawei.appgallery.quicknotekit.LiveCastPreview;
import com.huawei.appgallery.quicknotekit.LiveCastServiceImpl;
import com.huawei.appgallery.quicknotekit.MediaCallHandler;
import com.huawei.appgallery.quicknotekit.MessageCallback;
import com.huawei.appgallery.quicknotekit.PreviewServiceImpl;
import com.huawei.appgallery.quicknotekit.RestManager;
import com.huawei.appgallery.quicknotekit.RtcCapabilitySet;
import com.huawei.cloudservice.mediasdk.capability.error.ErrorCodeException;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.api.ServiceNotifier;
import com.huawei.cloudservice.mediasdk.common.bireport.BIReportUtil;
import com.huawei.cloudservice.mediasdk.common.entry.ServiceInfo;
import com.huawei.cloudservice.mediasdk.common.internal.DefaultNotifyProvider;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.common.util.GrsUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 *   会议服务生成工厂类
 *
 */
public class MediaServiceFactory {
    /**
     * 多会议管理。
     * key ：serviceId
     * Value ： ConferenceApi
     */
    @Deprecated
    private ConcurrentHashMap<String, ConferenceApi> confServices;

    /**
     * 是否初始化
     */
    private boolean inited = false;

    /**
     * 直播管理
     */
    private ConcurrentHashMap<String, LiveCastPreview> liveCastServices;

    /**
     * 媒体通话管理
     */
    private ConcurrentHashMap<String, MessageCallback> mediaCallServices;

    // 服务回调监听代理类
    private ServiceNotifier apiProvider = new DefaultNotifyProvider();

    /**
     * Most recently created conference service: newConfService overwrites it and stopConfService
     * returns it.
     */
    private ConferenceApi confService;

    private String accessAppId;

    /**
     * These two hold the appId and accessAppId from the last newConfService call, so
     * stopConfService can write them back into MediaDataWrapper after live-cast or media-call
     * creation has replaced them.
     */
    private String callerId;

    //单例工厂类
    private MediaServiceFactory() {
    }

    /**
     * Picks the auth token in priority order. A non-empty authCode wins; otherwise a device id
     * already kept in shared preferences is used; otherwise a new id is generated, saved and used.
     * For example, an empty authCode on first launch generates and saves an id, and a later call
     * with an empty authCode reuses that saved id.
     */
    private void initDeviceId(Context context, String authCode) {
        if (!TextUtils.isEmpty(authCode)) {
            MediaDataWrapper.getInstance().setAuthToken(authCode);
            return;
        }

        if (!TextUtils.isEmpty(DeviceUtil.getDeviceIdFromSP(context))) {
            MediaDataWrapper.getInstance().setAuthToken(DeviceUtil.getDeviceIdFromSP(context));
            return;
        }

        String deviceId = DeviceUtil.generateDeviceId();
        DeviceUtil.setDeviceIdToSP(context, deviceId);
        MediaDataWrapper.getInstance().setAuthToken(deviceId);
    }

    // 负责刷新serviceInfo
    private static void refreshServiceInfo(ServiceInfo item, Context context) {
        // 设置额外头参数
        MediaDataWrapper.getInstance().setExtraParams(item.getHeaders());

        // 获取url
        String url = GrsUtil.getInstance().getBaseUrl();
        // Runs on the network executor from newLiveCastService; only whether the URL is empty is
        // logged, never its value.
        RestManager.getInstance(context).checkBaseUrl();
        Logger.d("MediaServiceFactory", "getUrl：" + TextUtils.isEmpty(url));
    }

    /**
     * @return 会议工厂类单例
     */
    public static MediaServiceFactory getInstance() {
        // The holder class builds INSTANCE when it is first loaded, and JVM class initialisation
        // makes that happen once even with concurrent callers.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns null without changing any state if no user info provider is set. Otherwise the new
     * ConferenceServiceImpl replaces any map entry with the same serviceId and becomes the service
     * that stopConfService returns.
     */
    public ConferenceApi newConfService(Context context, String appId, String authCode,
            ServiceInfo item) {
        LocalUserInfoProvider localUserInfoProvider = MediaDataWrapper.getInstance()
                .getLocalUserInfoProvider();
        if (localUserInfoProvider == null) {
            Logger.w("MediaServiceFactory", "user provider is null");
            return null;
        }
        // 初始化grs
        GrsUtil.getInstance().init(context, localUserInfoProvider.getCountryCode());

        // Capability codes are refreshed only when the ServiceInfo asks for a bundle check; the
        // live-cast and media-call paths do the same.
        if (item.isCheckBundle()) {
            RtcCapabilitySet.updateCodes(context.getApplicationContext());
        }

        if (confServices == null) {
            confServices = new ConcurrentHashMap<>();
        }

        initDeviceId(context, authCode);

        //设置当前会议的上下文环境
        MediaDataWrapper.getInstance().setAppContext(context);
        MediaDataWrapper.getInstance().setAppId(appId);
        this.callerId = appId;
        this.accessAppId = item.getAccessAppId();

        ConferenceServiceImpl service = new ConferenceServiceImpl(item);
        confServices.put(item.getServiceId(), service);
        confService = service;
        Logger.i("MediaServiceFactory",
                "newConfService，" + " serviceName = " + item.getServiceName());

        BIReportUtil.init(context, appId, localUserInfoProvider.getUserId());

        return service;
    }

    /**
     * Puts back the appId and accessAppId saved by the last newConfService and returns that call's
     * service, or null if none has been created.
     */
    public ConferenceApi stopConfService(String serviceId) {
        //恢复上下文环境状态
        MediaDataWrapper.getInstance().setAccessAppId(accessAppId);
        MediaDataWrapper.getInstance().setAppId(callerId);
        return confService;
    }

    /**
     * Unlike the conference path, the ServiceInfo's device id is used as the auth code. The
     * context, ids and the ServiceInfo itself are saved into MediaDataWrapper before GRS is
     * initialised.
     */
    public LiveCastPreview newLiveCastService(Context context, String caller, ServiceInfo item) {
        LocalUserInfoProvider localUserInfoProvider = MediaDataWrapper.getInstance()
                .getLocalUserInfoProvider();
        if (localUserInfoProvider == null) {
            Logger.w("MediaServiceFactory", "user provider is null");
            return null;
        }

        initDeviceId(context, item.getDeviceId());

        MediaDataWrapper.getInstance().setAppContext(context);
        MediaDataWrapper.getInstance().setAccessAppId(item.getAccessAppId());
        MediaDataWrapper.getInstance().setAppId(caller);
        MediaDataWrapper.getInstance().saveServiceInfo(item);

        // 初始化grs
        GrsUtil.getInstance().init(context, localUserInfoProvider.getCountryCode());

        if (item.isCheckBundle()) {
            RtcCapabilitySet.updateCodes(context.getApplicationContext());
        }

        if (liveCastServices == null) {
            liveCastServices = new ConcurrentHashMap<>();
        }

        LiveCastServiceImpl service = new LiveCastServiceImpl(item);
        liveCastServices.put(item.getServiceId(), service);

        // 执行异步操作,刷新serviceInfo
        AsyncExec.executeNetwork(() -> refreshServiceInfo(item, context));

        Logger.i("MediaServiceFactory",
                "newLiveCastService，begin. service = " + item.getServiceName() + ",time = "
                        + System.currentTimeMillis());

        BIReportUtil.init(context, caller, localUserInfoProvider.getUserId());

        return service;
    }

    /**
     * Any exception while building the preview controller is logged and turned into a null return,
     * so callers must check for null.
     */
    public CameraController loadRtcService(Context context) throws ErrorCodeException {
        PreviewServiceImpl controller;
        try {
            controller = new PreviewServiceImpl(context, 1);
        } catch (Exception e) {
            Logger.e("MediaServiceFactory", "error on load rtc sdk " + e.getMessage());
            return null;
        }

        return controller;
    }

    /**
     * 获取服务回调监听代理类
     * @return 服务回调监听代理类
     */
    public ServiceNotifier getApiProvider() {
        return apiProvider;
    }

    /**
     * Must be called before any new...Service method, because each of them returns null while no
     * provider is set.
     */
    public void setUserInfoProvider(LocalUserInfoProvider userInfoProvider) {
        Logger.d("MediaServiceFactory", "setUserInfoProvider");
        MediaDataWrapper.getInstance().setLocalUserInfoProvider(userInfoProvider);
    }

    public void setApiProvider(ServiceNotifier provider) {
        apiProvider = provider;
    }

    /**
     * Same provider check and GRS and capability steps as newConfService, but no auth token is
     * resolved and no ids are kept for stopConfService.
     */
    public MessageCallback newMediaCallService(Context context, String caller, ServiceInfo item) {
        LocalUserInfoProvider localUserInfoProvider = MediaDataWrapper.getInstance()
                .getLocalUserInfoProvider();
        if (localUserInfoProvider == null) {
            Logger.w("MediaServiceFactory", "user provider is null");
            return null;
        }
        // 初始化grs
        GrsUtil.getInstance().init(context, localUserInfoProvider.getCountryCode());

        if (item.isCheckBundle()) {
            RtcCapabilitySet.updateCodes(context.getApplicationContext());
        }

        if (mediaCallServices == null) {
            mediaCallServices = new ConcurrentHashMap<>();
        }

        MediaDataWrapper.getInstance().setAppContext(context);
        MediaDataWrapper.getInstance().setAppId(caller);

        MediaCallHandler service = new MediaCallHandler(item);
        mediaCallServices.put(item.getServiceId(), service);
        Logger.i("MediaServiceFactory",
                "newMediaCallService，" + " service = " + item.getServiceName());

        BIReportUtil.init(context, caller, localUserInfoProvider.getUserId());

        return service;
    }

    public LocalUserInfoProvider getUserInfoProvider() {
        return MediaDataWrapper.getInstance().getLocalUserInfoProvider();
    }

    /**
     * A null context returns without setting inited, so a later call with a valid context still
     * sets up logging; after one successful call, every later call returns early.
     */
    public void init(Context cxt) {
        if (cxt == null) {
            Log.e("MediaServiceFactory", "context is null.");
            return;
        }
        if (inited) {
            Logger.d("MediaServiceFactory", "already inited.");
            return;
        }
        MediaDataWrapper.getInstance().setAppContext(cxt);
        // The log path is read from the app secret value, which resetLogFile fills; when that is
        // empty, Logger supplies a default path for this context.
        String logPath = MediaDataWrapper.getInstance().getAppSecret();
        if (TextUtils.isEmpty(logPath)) {
            logPath = Logger.getLogFilePath(false, cxt);
        }
        Logger.init(3, logPath, "mediaservice");
        inited = true;
    }

    /**
     * Saves the path so that a later init uses it, then resets the logger at once, even if init
     * already ran.
     */
    public void resetLogFile(String path) {
        MediaDataWrapper.getInstance().setAppSecret(path);
        Logger.initOrReset(0, path, "mediaservice");
    }

    /**
     * 更新配置。
     */
    public void updateAuthInfo(String countryCode) {
        // GRS receives whatever MediaDataWrapper.getCountryCode returns for the given code, not
        // the argument itself.
        GrsUtil.getInstance().updateCountryCode(
                MediaDataWrapper.getInstance().getCountryCode(countryCode));
    }

    private static class SingletonHolder {
        private static final MediaServiceFactory INSTANCE = new MediaServiceFactory();
    }
}
