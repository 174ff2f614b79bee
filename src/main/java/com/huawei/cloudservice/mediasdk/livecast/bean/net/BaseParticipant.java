/*
 * Describes one participant: business role, device id, participant id, site id, user attributes
 * and a map of extra string entries.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.HashMap;
import java.util.Map;

public class BaseParticipant {
    /**
     * 人的角色
     */
    private int businessRole;

    /**
     * 手机等设备 id
     */
    private String deviceId;

    /**
     * 扩展消息
     */
    private Map<String, String> extensions;

    /**
     * 人的id
     */
    private String participantId;

    /**
     * 本端id
     */
    private String siteId;

    /**
     * 用户属性
     */
    private String userAttributes;

    public int getBusinessRole() {
        return businessRole;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Creates and stores an empty HashMap on the first read, so callers can put entries without a
     * null check. Edits made to the returned map stay on this object.
     */
    public Map<String, String> getExtensions() {
        if (extensions == null) {
            extensions = new HashMap<String, String>();
        }
        return extensions;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getUserAttributes() {
        return userAttributes;
    }

    public void setBusinessRole(int businessRole) {
        this.businessRole = businessRole;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExtensions(Map<String, String> extensions) {
        // A null argument is ignored and the previous map is kept. To empty it, clear the map
        // returned by getExtensions instead.
        if (extensions == null) {
            return;
        }
        this.extensions = extensions;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setUserAttributes(String userAttributes) {
        this.userAttributes = userAttributes;
    }
}
