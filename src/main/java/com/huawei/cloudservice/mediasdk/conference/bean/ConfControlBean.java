/*
 * Mutable holder for a conference-control check-in or event message. It carries tokens and ids for
 * the conference, the acting user and device, an event type and a raw data string. It also holds
 * the attendee list, the in-conference details and the waiting-room settings. Each field is only
 * stored and returned, with no validation or copying.
 */
package com.huawei.cloudservice.mediasdk.conference.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.AttendeeInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.control.InConferenceInfo;

import java.util.List;

/**
 * 定义会控签入信息
 *
 **/
public class ConfControlBean {

    private String mediaProviderToken;

    private String conferenceId;

    private String inConferenceId;

    private String data;

    /**
     * Primitive int, so an unset event type reads as 0, which matches none of the ConfEventType
     * constants.
     */
    private int eventType;

    private String userId;

    private String deviceId;

    private List<AttendeeInfo> users;

    private InConferenceInfo conference;

    private List<Integer> waitingRoomRoles;

    /**
     * Boxed Integer that stays null until set, so callers that unbox it must test for null first.
     */
    private Integer waitRoomState;

    public InConferenceInfo getConference() {
        return conference;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public String getData() {
        return data;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getEventType() {
        return eventType;
    }

    public String getInConferenceId() {
        return inConferenceId;
    }

    /**
     * Returns the same conference field as getConference, so both getters always hand back the
     * same object.
     */
    public InConferenceInfo getInConferenceInfo() {
        return conference;
    }

    public String getMediaProviderToken() {
        return mediaProviderToken;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The list is stored and returned by reference, so a change made through it by any holder is
     * visible to every other holder.
     */
    public List<AttendeeInfo> getUsers() {
        return users;
    }

    public Integer getWaitRoomState() {
        return waitRoomState;
    }

    public List<Integer> getWaitingRoomRoles() {
        return waitingRoomRoles;
    }

    public void setConference(InConferenceInfo conference) {
        this.conference = conference;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    public void setMediaProviderToken(String mediaProviderToken) {
        this.mediaProviderToken = mediaProviderToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsers(List<AttendeeInfo> users) {
        this.users = users;
    }

    public void setWaitRoomState(Integer waitRoomState) {
        this.waitRoomState = waitRoomState;
    }

    public void setWaitingRoomRoles(List<Integer> waitingRoomRoles) {
        this.waitingRoomRoles = waitingRoomRoles;
    }
}
