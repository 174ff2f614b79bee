/*
 * Collects what is needed to schedule a conference: chairman identifier and nickname, owner
 * nickname, start time, duration, the participant list and a nested ConferenceSettings.
 * UpdateConferenceReq extends it with a conference identifier, so every field here is also part of
 * an update request. All fields start null and are stored and returned by reference.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;
import com.huawei.cloudservice.mediasdk.conference.bean.Participant;

import java.util.List;

/**
 * 预约会议的请求类
 */
public class ScheduleConferenceReq extends BaseReq {
    private String chairmanId;
    private String chairmanNickname;
    /**
     * Shared by reference, so changing the ConferenceSettings object after setting it also changes
     * this request.
     */
    private ConferenceSettings conferenceSettings;
    /**
     * Duration and start time are boxed, so either can be null when unset.
     */
    private Integer duration;
    private String ownerNickname;
    private List<Participant> participants;
    private Long startTime;

    public String getChairmanId() {
        return chairmanId;
    }

    public String getChairmanNickname() {
        return chairmanNickname;
    }

    public ConferenceSettings getConferenceSettings() {
        return conferenceSettings;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public List<Participant> getParticipants() {
        return participants;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setChairmanId(final String chairmanId) {
        this.chairmanId = chairmanId;
    }

    public void setChairmanNickname(final String chairmanNickname) {
        this.chairmanNickname = chairmanNickname;
    }

    public void setConferenceSettings(final ConferenceSettings conferenceSettings) {
        this.conferenceSettings = conferenceSettings;
    }

    public void setDuration(final Integer duration) {
        this.duration = duration;
    }

    public void setOwnerNickname(final String ownerNickname) {
        this.ownerNickname = ownerNickname;
    }

    public void setParticipants(final List<Participant> participants) {
        this.participants = participants;
    }

    public void setStartTime(final Long startTime) {
        this.startTime = startTime;
    }
}
