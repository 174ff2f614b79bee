/*
 * Read-only record of a participant entering the room: ids, site, device, business role,
 * extensions, attributes and terminal type.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.Map;

/**
 * Notice that a participant entered the live room.
 */
public class JoinLiveRoomNotice {
    private String participantId;
    private String siteId;
    private String deviceId;
    /**
     * A string here, though the join and exit live notices hold the business role as an int.
     */
    private String businessRole;
    private Map<String, String> extensions;
    private String userAttributes;
    /**
     * Boxed; null when absent.
     */
    private Integer terminalType;

    public String getParticipantId() {
        return participantId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getBusinessRole() {
        return businessRole;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public String getUserAttributes() {
        return userAttributes;
    }

    public Integer getTerminalType() {
        return terminalType;
    }
}
