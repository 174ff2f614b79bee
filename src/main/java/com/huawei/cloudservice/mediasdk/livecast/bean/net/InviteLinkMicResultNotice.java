/*
 * Read-only record of which participant and device answered a link-mic invitation.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Answer to a link-mic invitation.
 */
public class InviteLinkMicResultNotice {
    private String participantId;
    private String deviceId;
    /**
     * A boolean answer that reads as false when unset.
     */
    private boolean inviteLinkMicResult;

    public String getParticipantId() {
        return participantId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isInviteLinkMicResult() {
        return inviteLinkMicResult;
    }
}
