/*
 * Read-only holder of the PK participants' list; the getter returns the stored list, or null when
 * unset.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.List;

/**
 * Status of the PK participants.
 */
public class PKParticipantStatusNotice {
    private List<PKParticipant> participants;

    public List<PKParticipant> getParticipants() {
        return participants;
    }
}
