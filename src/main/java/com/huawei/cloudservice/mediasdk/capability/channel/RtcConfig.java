/*
 * Settings handed to RtcSdkFactory.createSdk when a channel builds its engine. fromChannelConfig
 * is how both shown channels build one. It copies the provider, context and app id from a
 * ChannelConfig, attaches the channel's MediaCallback and resolves a log path. Remaining fields
 * keep their defaults unless a setter is called.
 */
package com.huawei.cloudservice.mediasdk.capability.channel;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.MediaCallback;
import com.huawei.appgallery.quicknotekit.ShareCallback;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;

import java.util.HashMap;

/**
 * rtc相关配置
 */
public class RtcConfig {

    private int mediaProvider;
    /**
     * audioEnabled, videoEnabled and screenShareEnabled default to false, and fromChannelConfig
     * sets none of them.
     */
    private boolean audioEnabled = false;
    private boolean videoEnabled = false;
    private String logFilePath;
    private String rtcAppId;
    private MediaCallback eventListener;
    private boolean screenShareEnabled = false;
    /**
     * Has no setter, so getBufferSize() always returns 4096.
     */
    private int bufferSize = 4096;
    /**
     * Left null by fromChannelConfig; only setNetworkListener fills it.
     */
    private ShareCallback networkListener;
    private String secret;
    private Context context;

    private int videoProfile;

    private String appKey;

    private String domain;

    private String region;

    private int scenario;

    private String serverUrl;

    private HashMap<String, String> extraParams;

    public void setNetworkListener(ShareCallback listener) {
        this.networkListener = listener;
    }

    /**
     * A null config yields an RtcConfig with defaults only: no event listener, context, app id or
     * log path.
     */
    public static RtcConfig fromChannelConfig(ChannelConfig config, MediaCallback eventListener) {
        RtcConfig rtcConfig = new RtcConfig();
        if (config != null) {

            // The value returned by MediaDataWrapper's getAppSecret() is used as the log path when
            // it is non-empty; otherwise Logger.getLogFilePath(false, context) supplies it.
            String path = MediaDataWrapper.getInstance().getAppSecret();
            if (TextUtils.isEmpty(path)) {
                path = Logger.getLogFilePath(false, config.getContext());
            }
            rtcConfig.setLogFilePath(path);
            rtcConfig.setMediaProvider(config.getMediaProvider());
            rtcConfig.setEventListener(eventListener);
            // Stores the same Context reference the ChannelConfig holds.
            rtcConfig.setContext(config.getContext());
            rtcConfig.setRtcAppId(config.getRtcAppId());
            rtcConfig.setRetryTimes(config.getServerType());
        }
        return rtcConfig;
    }

    public void setMuteRemote(boolean muteRemote) {
    }

    /**
     * 设置日志级别
     *
     * @param loglevel 日志级别
     */
    public void setLogLevel(int loglevel) {
    }

    public Context getContext() {
        return context;
    }

    /**
     * 设置Rtc编码类型
     * @param codecType Rtc编码类型
     */
    public void setCodecType(int codecType) {

    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 设置自动订阅开关
     *
     * @param autoSub 自动订阅开关
     */
    public void setAutoSubscribe(boolean autoSub) {
    }

    /**
     * The channels' inner callbacks arrive here through fromChannelConfig, and getEventListener
     * hands them on.
     */
    public void setEventListener(MediaCallback eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Not filled by fromChannelConfig; it stays null unless set.
     */
    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public String getSecret() {
        return secret;
    }

    public void setVideoProfile(int videoProfile) {
        this.videoProfile = videoProfile;
    }

    public void setLogFilePath(String logFilePath) {
        this.logFilePath = logFilePath;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public void setMediaProvider(int mediaProvider) {
        this.mediaProvider = mediaProvider;
    }

    public void setRtcAppId(String rtcAppId) {
        this.rtcAppId = rtcAppId;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setRetryTimes(int times) {
    }

    public void setScreenShareEnabled(boolean enable) {
        this.screenShareEnabled = enable;
    }

    public MediaCallback getEventListener() {
        return eventListener;
    }

    public ShareCallback getNetworkListener() {
        return networkListener;
    }

    public int getVideoProfile() {
        return videoProfile;
    }

    public int getMediaProvider() {
        return mediaProvider;
    }

    public String getRtcAppId() {
        return rtcAppId;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public boolean isScreenShareEnabled() {
        return screenShareEnabled;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setScenario(int scenario) {
        this.scenario = scenario;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setExtraParams(HashMap<String, String> extraParams) {
        this.extraParams = extraParams;
    }
}
