/*
 * Holds the fields of a channel-join request on top of BaseReq. Every field has a setter. Only
 * appId, channelId, provider, role, userId and the encrypt flag have getters; the schedule URL and
 * token, stream URLs, channelType and provider credentials are written but never read back by this
 * class.
 */
package com.huawei.cloudservice.mediasdk.common.bean;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;

/**
 * 通用入会请求体
 */
public class CommonTokenReq extends BaseReq {
    /**
     * 入会的appId
     */
    private String appId;

    /**
     * 加入的会议的channelId
     */
    private String channelId;

    /**
     * 加入的会议的channelType
     */
    private int channelType;

    /**
     * 加密属性
     */
    private boolean mediaDataEncrypt;

    /**
     * 媒体调度url
     */
    private String mediaScheduleServerURL;

    private String mediaScheduleToken;

    private String playStreamUrl;

    /**
     * 环境和平台属性
     */
    private int provider;

    /**
     * token服务所需属性
     */
    private String providerAppId;

    private String providerToken;

    private String publishStreamUrl;

    /**
     * Role and provider are plain ints, so an unset value reads as 0 rather than null.
     */
    private int role;

    private String userId;

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getProvider() {
        return provider;
    }

    public int getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isMediaDataEncrypt() {
        return mediaDataEncrypt;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    /**
     * The flag stays false unless this is called.
     */
    public void setMediaDataEncrypt(boolean mediaDataEncrypt) {
        this.mediaDataEncrypt = mediaDataEncrypt;
    }

    public void setMediaScheduleServerURL(String mediaScheduleServerURL) {
        this.mediaScheduleServerURL = mediaScheduleServerURL;
    }

    public void setMediaScheduleToken(String mediaScheduleToken) {
        this.mediaScheduleToken = mediaScheduleToken;
    }

    public void setPlayStreamUrl(String playStreamUrl) {
        this.playStreamUrl = playStreamUrl;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public void setProviderAppId(String providerAppId) {
        this.providerAppId = providerAppId;
    }

    public void setProviderToken(String providerToken) {
        this.providerToken = providerToken;
    }

    public void setPublishStreamUrl(String publishStreamUrl) {
        this.publishStreamUrl = publishStreamUrl;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
