/*
 * Holds the descriptive fields of one point-to-point media channel as plain mutable state: each
 * getter returns the stored field and each setter overwrites it, with no validation, conversion or
 * defaulting. Reference fields stay null, numeric fields stay 0 and the boolean stays false until
 * set, so a caller cannot tell an unset field from one explicitly set to those values. Nothing
 * synchronizes access, so an instance shared between threads needs outside coordination.
 */
package com.huawei.cloudservice.mediasdk.mediacall.bean.model;

/**
 * P2P Channel
 *
 */
public class P2PChannel {
    private String appId;

    private String calledUserId;

    private String callerUserId;

    private String channelId;

    private int channelType;

    /**
     * Kept as an int, so whatever value the producer supplies must fit in 32 signed bits; 0 also
     * stands for never set.
     */
    private int createDate;

    /**
     * Held by reference, so the setter shares the caller's Extensions object and later changes to
     * it show through getExtensions.
     */
    private Extensions extensions;

    private boolean mediaDataEncrypt;

    private String mediaScheduleToken;

    private int mediaType;

    private String mediaUid;

    /**
     * Same int range and unset value of 0 as createDate; nothing here orders it relative to
     * createDate.
     */
    private int modifyDate;

    private int provider;

    private int role;

    private int status;

    private String userId;

    public String getAppId() {
        return appId;
    }

    public String getCalledUserId() {
        return calledUserId;
    }

    public String getCallerUserId() {
        return callerUserId;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getCreateDate() {
        return createDate;
    }

    public Extensions getExtensions() {
        return extensions;
    }

    public String getMediaScheduleToken() {
        return mediaScheduleToken;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMediaUid() {
        return mediaUid;
    }

    public int getModifyDate() {
        return modifyDate;
    }

    public int getProvider() {
        return provider;
    }

    public int getRole() {
        return role;
    }

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Uses the is- prefix rather than get-, so tools following JavaBeans naming see this property
     * as mediaDataEncrypt.
     */
    public boolean isMediaDataEncrypt() {
        return mediaDataEncrypt;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCalledUserId(String calledUserId) {
        this.calledUserId = calledUserId;
    }

    public void setCallerUserId(String callerUserId) {
        this.callerUserId = callerUserId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setCreateDate(int createDate) {
        this.createDate = createDate;
    }

    public void setExtensions(Extensions extensions) {
        this.extensions = extensions;
    }

    public void setMediaDataEncrypt(boolean mediaDataEncrypt) {
        this.mediaDataEncrypt = mediaDataEncrypt;
    }

    public void setMediaScheduleToken(String mediaScheduleToken) {
        this.mediaScheduleToken = mediaScheduleToken;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaUid(String mediaUid) {
        this.mediaUid = mediaUid;
    }

    public void setModifyDate(int modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
