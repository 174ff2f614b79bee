/*
 * Mutable holder for the data used to authorize a live session: media and business roles, media
 * type, a business token and its expiry time, a deprecated retry count, and the link-mic mode
 * flag. Each accessor reads or writes one field with no validation, so the field initializers act
 * as defaults.
 */
package com.huawei.cloudservice.mediasdk.livecast.entry;

/**
 * 直播相关Auth信息
 */
public class LiveCastAuthInfo {
    // 媒体角色
    private int mediaRole;
    // 业务角色
    private int businessRole;
    // 媒体类型
    private int mediaType = 1;
    // 媒体鉴权token
    private String businessToken;
    // token过期时间
    private long expireTime;
    // 连麦IM长连接初始化网络阻塞重试总和
    @Deprecated
    private int waitImLoginTimes = 20;
    // false表示SFU，true表示RTC
    private boolean isRtcMode = true;

    public int getBusinessRole() {
        return this.businessRole;
    }

    public void setBusinessRole(int businessRole) {
        this.businessRole = businessRole;
    }

    public String getBusinessToken() {
        return this.businessToken;
    }

    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
    }

    /**
     * Returns 0 until setExpireTime is called; the value is returned exactly as stored.
     */
    public long getExpireTime() {
        return this.expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getMediaRole() {
        return this.mediaRole;
    }

    public void setMediaRole(int mediaRole) {
        this.mediaRole = mediaRole;
    }

    /**
     * Returns 1 unless setMediaType has assigned another value.
     */
    public int getMediaType() {
        return this.mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * 连麦IM长连接初始化网络阻塞重试总和
     * @return 连麦IM长连接初始化网络阻塞重试总和
     */
    @Deprecated
    public int getWaitImLoginTimes() {
        // Returns 20 when the setter has never been called.
        return waitImLoginTimes;
    }

    /**
     * 连麦IM长连接初始化网络阻塞重试总和
     * @param waitImLoginTimes 连麦IM长连接初始化网络阻塞重试总和
     */
    @Deprecated
    public void setWaitImLoginTimes(int waitImLoginTimes) {
        this.waitImLoginTimes = waitImLoginTimes;
    }

    /**
     * Defaults to true, which per the field comment selects RTC; false selects SFU.
     */
    public boolean isRtcMode() {
        return isRtcMode;
    }

    /**
     * 设置连麦模式
     * @param isRtcMode false表示SFU，true表示RTC
     */
    public void setRtcMode(boolean isRtcMode) {
        this.isRtcMode = isRtcMode;
    }
}
