/*
 * Reply to a join, carrying the same thirteen fields as the join request on top of BaseRsp. Every
 * field has a getter, but only appId and channelId have setters. The other fields are never
 * assigned by code in this class and read as null, 0 or false until something else fills them.
 */
package com.huawei.cloudservice.mediasdk.common.bean;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseRsp;

/**
 * 通用入会请求回复
 */
public class JoinChannelRsp extends BaseRsp {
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

    private int role;

    private String userId;

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * channelType is an int, so a reply that lacks it reads 0.
     */
    public int getChannelType() {
        return channelType;
    }

    public String getMediaScheduleServerURL() {
        return mediaScheduleServerURL;
    }

    public String getMediaScheduleToken() {
        return mediaScheduleToken;
    }

    public String getPlayStreamUrl() {
        return playStreamUrl;
    }

    public int getProvider() {
        return provider;
    }

    public String getProviderAppId() {
        return providerAppId;
    }

    public String getProviderToken() {
        return providerToken;
    }

    public String getPublishStreamUrl() {
        return publishStreamUrl;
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
}
