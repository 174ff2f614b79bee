/*
 * Read-only notice with getters but no setters or constructor, so each field stays null unless
 * filled from outside these methods.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Notice that a live room participant's role or attributes changed.
 */
public class UpdateLiveRoomParticipantNotice {
    private String participantId;
    private String deviceId;
    /**
     * Boxed, so an absent role reads null rather than 0.
     */
    private Integer businessRole;
    private String userAttributes;

    public String getParticipantId() {
        return participantId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getBusinessRole() {
        return businessRole;
    }

    public String getUserAttributes() {
        return userAttributes;
    }
}
