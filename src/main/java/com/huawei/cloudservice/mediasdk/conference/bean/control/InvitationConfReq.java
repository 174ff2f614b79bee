/*
 * Request bean that names a conference, a participant id, pass-through event data and a list of
 * Participant entries. The list can be supplied whole through users or setUsers, which keep the
 * caller's list by reference. It can also be built one entry at a time with addUserItem, which
 * creates the list on first use. The fluent methods return this for chaining, and toString prints
 * all four fields through StringUtils2.toSafeString.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.conference.bean.Participant;

import java.util.ArrayList;
import java.util.List;

public class InvitationConfReq {
    private String conferenceId = null;
    private String inConferenceId = null;
    private String eventData = null;
    /**
     * Stays null until a list is supplied or addUserItem is first called, so getUsers can return
     * null.
     */
    private List<Participant> users = null;

    public InvitationConfReq() {
    }

    public InvitationConfReq addUserItem(Participant participantItem) {
        // Lazy creation; without it, the first add on a fresh request would throw
        // NullPointerException.
        if (this.users == null) {
            this.users = new ArrayList<>();
        }

        // No duplicate or null check is made, so the same Participant can appear twice and a null
        // entry is accepted. If users was set from a caller's list, the entry is appended to that
        // same list, and an unmodifiable list would make this throw.
        this.users.add(participantItem);
        return this;
    }

    public InvitationConfReq conferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
        return this;
    }

    public InvitationConfReq eventData(String eventData) {
        this.eventData = eventData;
        return this;
    }

    /**
     * 获取会议ID
     *
     * @return
     */
    public String getConferenceId() {
        return this.conferenceId;
    }

    /**
     * 获取透传业务数据字段
     *
     * @return
     */
    public String getEventData() {
        return this.eventData;
    }

    /**
     * 获取与会者ID
     *
     * @return InConferenceId
     */
    public String getInConferenceId() {
        return this.inConferenceId;
    }

    /**
     * 获取与会者列表
     *
     * @return
     */
    public List<Participant> getUsers() {
        return this.users;
    }

    public InvitationConfReq inConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
        return this;
    }

    /**
     * 设置会议ID
     *
     * @param conferenceId
     */
    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    /**
     * 设置透传业务数据字段
     *
     * @param eventData
     */
    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    /**
     * 设置与会者ID
     *
     * @param inConferenceId
     */
    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    /**
     * 设置与会者列表
     *
     * @param users
     */
    public void setUsers(List<Participant> users) {
        this.users = users;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class InvitationConfReq {" + System.getProperty("line.separator"));
        sb.append("    conferenceId: ").append(StringUtils2.toSafeString((Object) this.conferenceId)).append(System.getProperty("line.separator"));
        sb.append("    inConferenceId: ").append(StringUtils2.toSafeString((Object) this.inConferenceId)).append(System.getProperty("line.separator"));
        sb.append("    eventData: ").append(StringUtils2.toSafeString((Object) this.eventData)).append(System.getProperty("line.separator"));
        sb.append("    users: ").append(StringUtils2.toSafeString(this.users)).append(System.getProperty("line.separator"));
        sb.append("}");
        return sb.toString();
    }

    public InvitationConfReq users(List<Participant> users) {
        // Replaces the whole list, discarding entries added earlier through addUserItem. Passing
        // null returns the field to its unset state.
        this.users = users;
        return this;
    }
}
