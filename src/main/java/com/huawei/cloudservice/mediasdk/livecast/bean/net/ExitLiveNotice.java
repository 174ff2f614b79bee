/*
 * Read-only record naming the participant who left, the live and room, their media and business
 * roles, attributes, terminal type and state.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Notice that a participant left the live.
 */
public class ExitLiveNotice {
    private String liveId;
    private String liveRoomId;
    private BaseParticipant participant;
    private int mediaRole;
    private int businessRole;
    private String userAttributes;
    /**
     * Boxed, so a missing terminal type reads as null rather than 0, and callers must check before
     * unboxing.
     */
    private Integer terminalType;
    private int state;

    public String getLiveId() {
        return liveId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public BaseParticipant getParticipant() {
        return participant;
    }

    public int getMediaRole() {
        return mediaRole;
    }

    public int getBusinessRole() {
        return businessRole;
    }

    public String getUserAttributes() {
        return userAttributes;
    }

    public Integer getTerminalType() {
        return terminalType;
    }

    public int getState() {
        return state;
    }
}
