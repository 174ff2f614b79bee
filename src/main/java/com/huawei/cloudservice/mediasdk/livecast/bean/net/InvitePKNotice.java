/*
 * Read-only record of a PK invitation: one inviter, any number of invitees and an expiry.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.List;

/**
 * Invitation to a PK.
 */
public class InvitePKNotice {
    private PKParticipant inviterParticipant;
    /**
     * The getter returns the stored list itself, so it may be null when no list was set.
     */
    private List<PKParticipant> inviteeParticipants;
    private int expiredTime;

    public PKParticipant getInviterParticipant() {
        return inviterParticipant;
    }

    public List<PKParticipant> getInviteeParticipants() {
        return inviteeParticipants;
    }

    public int getExpiredTime() {
        return expiredTime;
    }
}
