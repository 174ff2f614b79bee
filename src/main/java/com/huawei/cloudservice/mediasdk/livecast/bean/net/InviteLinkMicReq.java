/*
 * Mutable request filled through setters with the inviter, the invitee and an optional expiry,
 * then read back through the matching getters.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * The anchor invites an audience member to link the microphone; the invitation expires after
 * expiredTime seconds when given.
 */
public class InviteLinkMicReq {
    private BaseParticipant inviterParticipant;

    private BaseParticipant inviteeParticipant;

    /**
     * Boxed so it can stay null when no expiry is set, unlike the int in the matching notice;
     * getExpiredTime then returns null.
     */
    private Integer expiredTime;

    public BaseParticipant getInviterParticipant() {
        return inviterParticipant;
    }

    public void setInviterParticipant(BaseParticipant inviterParticipant) {
        this.inviterParticipant = inviterParticipant;
    }

    public BaseParticipant getInviteeParticipant() {
        return inviteeParticipant;
    }

    public void setInviteeParticipant(BaseParticipant inviteeParticipant) {
        this.inviteeParticipant = inviteeParticipant;
    }

    public Integer getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Integer expiredTime) {
        this.expiredTime = expiredTime;
    }
}
