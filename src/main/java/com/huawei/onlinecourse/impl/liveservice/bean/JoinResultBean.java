/*
 * Carries the result of joining a live room: room and participant ids, role, join and expiry
 * times, state, app and device ids, and a nested ExtensionBean with version, device, site and
 * terminal strings. It extends JsonBean from the imported JSON kit. Nothing here validates or
 * derives values, so each getter returns what was last set, or 0 or null by default.
 */
package com.huawei.onlinecourse.impl.liveservice.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

/**
 * 返回数据实体
 *
 */
public class JoinResultBean extends JsonBean {
    private String liveRoomId;

    private String participantId;

    /**
     * An int code whose values are not defined in this class.
     */
    private int businessRole;

    private long joinTime;

    /**
     * A long here, while ApplyLinkUserInfo keeps its expiry as an int. No conversion between them
     * happens in this code.
     */
    private long expiredTime;

    private int state;

    private String appId;

    private String deviceId;

    /**
     * This is null until set, so callers must check it before reading the nested fields.
     */
    private ExtensionBean extension;

    public String getAppId() {
        return appId;
    }

    public int getBusinessRole() {
        return businessRole;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public ExtensionBean getExtension() {
        return extension;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public String getParticipantId() {
        return participantId;
    }

    public int getState() {
        return state;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBusinessRole(int businessRole) {
        this.businessRole = businessRole;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setExtension(ExtensionBean extension) {
        this.extension = extension;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 内部类ExtensionBean,标记Extension参数的类成员
     *
     * @see JoinResultBean
     */
    public static class ExtensionBean {
        /**
         * Unlike the outer class, ExtensionBean does not extend JsonBean. All four of its fields
         * are strings, null until set.
         */
        private String appVersion;

        private String deviceType;

        private String siteId;

        private String terminalType;

        public String getAppVersion() {
            return appVersion;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getTerminalType() {
            return terminalType;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setTerminalType(String terminalType) {
            this.terminalType = terminalType;
        }
    }
}
