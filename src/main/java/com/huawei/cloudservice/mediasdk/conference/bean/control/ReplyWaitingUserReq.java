/*
 * Request naming a conference id, an in-conference id, an integer request type and a list of
 * Participant users, with plain accessors and no validation.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.conference.bean.Participant;

import java.util.List;

public class ReplyWaitingUserReq {
    private String conferenceId = null;

    private String inConferenceId = null;

    /**
     * A primitive int, so it reads 0 until setRequestType is called, while the id strings and the
     * users list stay null until set.
     */
    private int requestType;

    private List<Participant> users = null;

    public String getConferenceId() {
        return this.conferenceId;
    }

    public String getInConferenceId() {
        return this.inConferenceId;
    }

    public int getRequestType() {
        return this.requestType;
    }

    public List<Participant> getUsers() {
        return this.users;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setUsers(List<Participant> users) {
        this.users = users;
    }
}
