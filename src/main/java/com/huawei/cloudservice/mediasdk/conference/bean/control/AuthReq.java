/*
 * Carries the eight string values of an authentication request (user, token, device, app
 * identifiers, versions and device type) through plain getters and setters with no checks. Every
 * field starts null and stays null until set. The class defines no equals, hashCode or toString,
 * so two requests compare by identity and printing one shows no field values.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

public class AuthReq {
    private String userId;

    /**
     * The token is stored and returned exactly as passed in.
     */
    private String token;

    private String deviceId;

    private String appId;

    private String accessAppId;

    private String appVer;

    private String sdkVer;

    private String devType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAccessAppId() {
        return accessAppId;
    }

    public void setAccessAppId(String accessAppId) {
        this.accessAppId = accessAppId;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }
}
