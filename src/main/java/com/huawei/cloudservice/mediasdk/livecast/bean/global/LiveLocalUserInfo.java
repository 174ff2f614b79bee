package com.huawei.cloudservice.mediasdk.livecast.bean.global;

import java.util.Map;

/**
 * A user's own information as reported to and returned by the live service: who and where, the
 * name and head image, and further details as extensions.
 */
public class LiveLocalUserInfo {
    private String userId;

    private String siteId;

    private String deviceId;

    private String userName;

    private String userHeaderImg;

    private Map<String, String> extensions;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHeaderImg() {
        return userHeaderImg;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }
}
