/*
 * Read-only record of who joined which live and room: participant and device ids, media uid, media
 * and business roles, extensions, attributes and terminal type.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.Map;

/**
 * Notice that a participant joined the live.
 */
public class JoinLiveNotice {
    private String liveId;
    private String liveRoomId;
    private String participantId;
    private String deviceId;
    /**
     * Held as a string here, while the join request carries the media uid as an int.
     */
    private String mediaUid;
    private int mediaRole;
    private int businessRole;
    private Map<String, String> extensions;
    private String userAttributes;
    /**
     * Boxed, so it is null when the terminal type is absent.
     */
    private Integer terminalType;

    public String getLiveId() {
        return liveId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMediaUid() {
        return mediaUid;
    }

    public int getMediaRole() {
        return mediaRole;
    }

    public int getBusinessRole() {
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
