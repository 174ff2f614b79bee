package com.huawei.cloudservice.mediasdk.capability.channel;

import android.content.Context;
import android.util.Log;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.GrsUtil;
import com.huawei.cloudservice.mediasdk.conference.bean.ConfMediaParam;

import java.util.List;

/**
 * 媒体通道配置信息
 *
 */
public class ChannelConfig {


    /**
     * Plain holder: the setters store any value, null included, without checks.
     */
    private int mediaProvider;
    private int channelProfile;
    private String channelId;
    private String rtcAppId;
    private String channelToken;
    private String deviceId;
    private int serverType;
    private boolean mediaDataEncrypt;
    /**
     * Defaults that stay in force unless a setter is called: heartbeat 60, retries 0, no auto
     * reconnect, no publish or subscribe rights.
     */
    private int heartbeatInterval = 60;
    private int retryCount = 0;
    private boolean autoReconnect = false;
    /**
     * The list is stored as given, so later changes by the caller show through getMediaTypes().
     */
    private List<String> mediaTypes;
    private boolean publishEnabled = false;
    private boolean subscribeEnabled = false;
    private int clientRole;
    private String userId;
    private String conferenceId;
    /**
     * The same Context reference is returned by getContext() and passed on to RtcConfig.
     */
    private Context context;
    private boolean enableBIReport;
    private String sessionId;
    private int priority;
    private String logDirectory;
    private String cdnUrl;
    private boolean supportBigConference;
    private List<String> parameters;
    private int channelMode;
    private int scenario;
    private int timeout;
    private boolean enableAudioObserver;
    private boolean enableVideoObserver;
    private boolean enableAuxiliaryExternalVideo;

    /**
     * 根据会议媒体参数创建通话配置
     *
     * @return 通话配置
     */
    public static ChannelConfig fromMediaParam(Context context, String userId, ConfMediaParam param) {
        // param must be non-null, because its fields are read directly. Client role and channel
        // profile are fixed at 0 and priority at 1, whatever param holds.
        ChannelConfig config = new ChannelConfig();
        config.setContext(context);
        config.setChannelId(param.channelId);
        config.setUserId(userId);
        config.setConferenceId(param.inConferenceId);
        config.setClientRole(0);
        config.setChannelToken(param.channelToken);
        config.setMediaProvider(param.mediaProvider);
        config.setMediaDataEncrypt(param.mediaDataEncrypt);
        config.setRtcAppId(param.rtcAppId);
        config.setChannelProfile(0);
        // deviceId is filled with the value GrsUtil returns from getCountryCode(), not with a
        // value taken from param.
        config.setDeviceId(GrsUtil.getInstance().getCountryCode());
        config.setPriority(1);
        config.setEnableBIReport(param.enableBIReport);
        // Fields not set here (heartbeat, retry count, media types, log directory, CDN URL,
        // session id, server type) keep their defaults.
        config.setSupportBigConference(param.supportBigConference);
        return config;
    }

    /**
     * 获取通话唯一标识
     *
     * @return 通话唯一标识
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 设置客户端角色
     *
     * @param clientRole 客户端角色
     */
    public void setClientRole(int clientRole) {
        this.clientRole = clientRole;
    }

    /**
     * 设置APP Context
     *
     * @param context APP context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 设置通话的唯一标识
     *
     * @param channelId 通话的唯一标识
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 设置媒体类型
     *
     * @param types 媒体类型
     */
    public void setMediaTypes(List<String> types) {
        this.mediaTypes = types;
    }

    /**
     * 设置订阅权限
     *
     * @param enable 订阅权限,true有权限，false无权限
     */
    public void setSubscribeEnabled(boolean enable) {
        this.subscribeEnabled = enable;
    }

    /**
     * 通话token
     *
     * @return 通话token
     */
    public String getChannelToken() {
        return this.channelToken;
    }

    /**
     * 设置媒体服务器心跳间隔
     *
     * @param interval 心跳间隔
     */
    public void setHeartbeatInterval(int interval) {
        this.heartbeatInterval = interval;
    }

    /**
     * 设置通话token
     *
     * @param channelToken 通话Token
     */
    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    /**
     * 网络异常时是否自动重连
     *
     * @param reconnect 自动重连开关
     */
    public void setAutoReconnect(boolean reconnect) {
        this.autoReconnect = reconnect;
    }

    /**
     * 客户端角色
     *
     * @return 客户端角色
     */
    public int getClientRole() {
        return this.clientRole;
    }

    public void setChannelProfile(int channelProfile) {
        this.channelProfile = channelProfile;
    }

    /**
     * 通话设备标识
     *
     * @param deviceId 设备标识
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 标记该媒体通道是否发送监控数据
     *
     * @param enable 是否发送监控数据
     */
    public void setEnableBIReport(boolean enable) {
        this.enableBIReport = enable;
    }

    /**
     * 获取APP Context
     *
     * @return APP Context
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * 设置优先级
     *
     * @param priority 优先级
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * 日志存放目录
     *
     * @param logDirectory 日志存放目录
     */
    public void setLogDirectory(String logDirectory) {
        this.logDirectory = logDirectory;
    }

    /**
     * 设置推流权限
     *
     * @param enable 推流权限,true有权限,false无权限
     */
    public void setPublishEnabled(boolean enable) {
        this.publishEnabled = enable;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * RtcConfig.fromChannelConfig reads this value and passes it to setRetryTimes.
     */
    public void setServerType(int type) {
        this.serverType = type;
    }

    /**
     * 设置通话唯一用户标识
     *
     * @param userId 通话唯一用户标识
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 开启媒体数据加密
     *
     * @param mediaDataEncrypt 是否加密媒体数据
     */
    public void setMediaDataEncrypt(boolean mediaDataEncrypt) {
        this.mediaDataEncrypt = mediaDataEncrypt;
    }

    public int getHeartbeatInterval() {
        return this.heartbeatInterval;
    }

    /**
     * Copied into RtcConfig by fromChannelConfig together with the context and rtcAppId.
     */
    public void setMediaProvider(int mediaProvider) {
        this.mediaProvider = mediaProvider;
    }

    /**
     * 直播地址
     *
     * @param cdnUrl 直播地址
     */
    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    /**
     * 是否支持大会议
     *
     * @param supportBigConference support big conference
     */
    public void setSupportBigConference(boolean supportBigConference) {
        this.supportBigConference = supportBigConference;
    }

    /**
     * RtcConfig does not read this field. It takes its log path from MediaDataWrapper or Logger
     * instead.
     */
    public String getLogDirectory() {
        return this.logDirectory;
    }

    /**
     * Stored as given: negative or zero values are not rejected.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public int getChannelProfile() {
        return this.channelProfile;
    }

    /**
     * 设置会话ID
     *
     * @param sessionId 会话ID
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns the stored list itself, or null if setMediaTypes was never called.
     */
    public List<String> getMediaTypes() {
        return this.mediaTypes;
    }

    public void setRtcAppId(String rtcAppId) {
        this.rtcAppId = rtcAppId;
    }

    /**
     * 获取通话用户标识
     *
     * @return 通话用户标识
     */
    public String getUserId() {
        return this.userId;
    }

    /**
     * 直播地址
     *
     * @return 直播地址
     */
    public String getCdnUrl() {
        return this.cdnUrl;
    }

    public String getConferenceId() {
        return this.conferenceId;
    }

    /**
     * 通话会话ID
     *
     * @return 会话ID
     */
    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * 获取通话优先级
     *
     * @return 通话优先级
     */
    public int getPriority() {
        return this.priority;
    }

    /**
     * RTC appId
     *
     * @return RTC appId
     */
    public String getRtcAppId() {
        return this.rtcAppId;
    }

    public int getServerType() {
        return this.serverType;
    }

    public int getMediaProvider() {
        return this.mediaProvider;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * 是否开启网络异常时自动重连
     *
     * @return 网络异常时自动重连开关
     */
    public boolean isAutoReconnect() {
        return this.autoReconnect;
    }

    /**
     * 权限查询是否可以订阅媒体流
     *
     * @return 是否订阅媒体流
     */
    public boolean isSubscribeEnabled() {
        return this.subscribeEnabled;
    }

    /**
     * 是否开启媒体通道监控数据上报
     *
     * @return 开关
     */
    public boolean isEnableBIReport() {
        return this.enableBIReport;
    }

    /**
     * 权限查询是否可以推流
     *
     * @return 是否推流
     */
    public boolean isPublishEnabled() {
        return this.publishEnabled;
    }

    public boolean isMediaDataEncrypt() {
        return this.mediaDataEncrypt;
    }

    public boolean isSupportBigConference() {
        return this.supportBigConference;
    }

    /**
     * RTC engine parameters applied one by one when the channel is created and joined.
     */
    public void setParameters(List<String> parameters) {
        this.parameters = parameters;
    }

    public List<String> getParameters() {
        return this.parameters;
    }

    /**
     * 设置通话模式
     *
     * @param channelMode 通话模式
     */
    public void setChannelMode(int channelMode) {
        this.channelMode = channelMode;
    }

    /**
     * The call mode doubles as the speaker mode: in mode 1 the speakerphone is not the default
     * output of an audio-only channel.
     */
    public int getSpeakerMode() {
        return this.channelMode;
    }

    /**
     * The RTC engine logs from the lowest priority the SDK's own log accepts.
     */
    public int getLogLevel() {
        if (Logger.isDebugEnable()) {
            return Log.DEBUG;
        }
        if (Logger.isInfoEnable()) {
            return Log.INFO;
        }
        return Logger.isWarnEnable() ? Log.WARN : Log.ERROR;
    }

    /**
     * 设置加入通话的超时时间
     *
     * @param timeout 超时时间（秒）
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setEnableAudioObserver(boolean enableAudioObserver) {
        this.enableAudioObserver = enableAudioObserver;
    }

    public void setEnableVideoObserver(boolean enableVideoObserver) {
        this.enableVideoObserver = enableVideoObserver;
    }

    public void setEnableAuxiliaryExternalVideo(boolean enableAuxiliaryExternalVideo) {
        this.enableAuxiliaryExternalVideo = enableAuxiliaryExternalVideo;
    }

    /**
     * 设置RTC场景
     *
     * @param scenario RTC场景
     */
    public void setScenario(int scenario) {
        this.scenario = scenario;
    }

    public int getScenario() {
        return this.scenario;
    }
}
