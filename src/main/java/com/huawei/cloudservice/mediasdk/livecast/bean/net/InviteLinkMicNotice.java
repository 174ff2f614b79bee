/*
 * Read-only record of a link-mic invitation: who invites, who is invited, and the expiry.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Invitation to link mic.
 */
public class InviteLinkMicNotice {
    private BaseParticipant inviterParticipant;
    private BaseParticipant inviteeParticipant;
    /**
     * Primitive, so an absent expiry reads as 0.
     */
    private int expiredTime;

    public BaseParticipant getInviterParticipant() {
        return inviterParticipant;
    }

    public BaseParticipant getInviteeParticipant() {
        return inviteeParticipant;
    }

    public int getExpiredTime() {
        return expiredTime;
    }
}
