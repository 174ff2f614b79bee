/*
 * Carries the answer and the id of the inviter it answers; the inviter id can be set but this
 * class has no getter for it.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * An invitee answers an invitation to link the microphone.
 */
public class InviteLinkMicResultReq {
    /**
     * Stays false until setInviteLinkMicResult is called.
     */
    private boolean inviteLinkMicResult;

    private String inviterParticipantId;

    public boolean isInviteLinkMicResult() {
        return inviteLinkMicResult;
    }

    public void setInviteLinkMicResult(boolean inviteLinkMicResult) {
        this.inviteLinkMicResult = inviteLinkMicResult;
    }

    public void setInviterParticipantId(String inviterParticipantId) {
        this.inviterParticipantId = inviterParticipantId;
    }
}
