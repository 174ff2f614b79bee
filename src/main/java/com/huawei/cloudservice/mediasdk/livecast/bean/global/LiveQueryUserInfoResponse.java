/*
 * Response body that adds a list of participant entries to the base control response fields.
 * Equality first requires the exact same class, then base equality, then matching code, message
 * and participant lists. Hashing combines the base hash with the list's hash.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.global;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.List;
import java.util.Objects;

public class LiveQueryUserInfoResponse extends BaseCtrlRsp {
    /**
     * participants
     */
    private List<LiveLocalUserInfo> participants;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check rejects subclasses. The base check runs next, so a mismatch there
        // returns false before any list comparison.
        if (obj != null && LiveQueryUserInfoResponse.class == obj.getClass()) {
            if (!super.equals(obj)) {
                return false;
            }
            LiveQueryUserInfoResponse that = (LiveQueryUserInfoResponse) obj;
            // Objects.equals treats two null participant lists as equal and compares non-null
            // lists element by element.
            return Objects.equals(getCode(), that.getCode()) &&
                    Objects.equals(getMessage(), that.getMessage()) &&
                    Objects.equals(participants, that.participants);
        }
        return false;
    }

    public List<LiveLocalUserInfo> getParticipants() {
        return participants;
    }

    @Override
    public int hashCode() {
        // Adding to or removing from the stored list after the object is placed in a hash set or
        // map changes this value.
        return Objects.hash(super.hashCode(), participants);
    }

    public void setParticipants(List<LiveLocalUserInfo> participants) {
        this.participants = participants;
    }
}
