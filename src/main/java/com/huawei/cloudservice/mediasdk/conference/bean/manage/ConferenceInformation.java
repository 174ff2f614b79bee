/*
 * Holds the details of one conference as a plain data object. It covers app and site ids, owner
 * and chairman ids and nicknames, a websocket token, several time values, state, end reason, a
 * live flag, settings and the participant list. Every field has a getter and a setter that store
 * and return values as they are, with no checks or copies. Objects and lists passed in are
 * therefore shared with the caller.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

import com.huawei.cloudservice.mediasdk.conference.bean.Participant;

import java.util.List;

public class ConferenceInformation {
    /**
     * The id and nickname strings are all null until they are set.
     */
    private String appId;

    private String conferenceId;

    private String ownerId;

    private String ownerNickname;

    private String chairmanId;

    private String chairmanNickname;

    private String siteId;

    private String webSocketToken;

    /**
     * The times are boxed Long, so each one is null when not supplied. Unboxing a missing one into
     * a long throws NullPointerException.
     */
    private Long createTime;

    private Long updateTime;

    private Long startTime;

    private Long endTime;

    /**
     * These are boxed Integer codes, so a null means the value was not supplied. Nothing here
     * limits them to a range. Comparing one with an int unboxes it and throws on null.
     */
    private Integer rtcProvider;

    private Integer totalUsers;

    private Long realStartTime;

    private Long realEndTime;

    private Integer conferenceState;

    private Integer endReason;

    /**
     * Unlike the Long times above, endTimeFrom is a primitive long. It reads 0 when never set
     * rather than null.
     */
    private long endTimeFrom;

    /**
     * A primitive boolean, so it reads false until it is set.
     */
    private boolean conferenceToLive;

    private ConferenceSettings conferenceSettings;

    /**
     * Stays null until setParticipants runs. getParticipants returns that same list, so changes
     * made through either reference show up in both.
     */
    private List<Participant> participants;

    public String getAppId() {
        return appId;
    }

    public String getChairmanId() {
        return chairmanId;
    }

    public String getChairmanNickname() {
        return chairmanNickname;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public ConferenceSettings getConferenceSettings() {
        return conferenceSettings;
    }

    public Integer getConferenceState() {
        return conferenceState;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Integer getEndReason() {
        return endReason;
    }

    public Long getEndTime() {
        return endTime;
    }

    public long getEndTimeFrom() {
        return endTimeFrom;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public List<Participant> getParticipants() {
        return participants;
    }

    public Long getRealEndTime() {
        return realEndTime;
    }

    public Long getRealStartTime() {
        return realStartTime;
    }

    public Integer getRtcProvider() {
        return rtcProvider;
    }

    public String getSiteId() {
        return siteId;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Integer getTotalUsers() {
        return totalUsers;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getWebSocketToken() {
        return webSocketToken;
    }

    public boolean isConferenceToLive() {
        return conferenceToLive;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChairmanId(String chairmanId) {
        this.chairmanId = chairmanId;
    }

    public void setChairmanNickname(String chairmanNickname) {
        this.chairmanNickname = chairmanNickname;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setConferenceSettings(ConferenceSettings conferenceSettings) {
        this.conferenceSettings = conferenceSettings;
    }

    public void setConferenceState(Integer conferenceState) {
        this.conferenceState = conferenceState;
    }

    public void setConferenceToLive(boolean conferenceToLive) {
        this.conferenceToLive = conferenceToLive;
    }

    /**
     * Accepts null, which clears a time that was set earlier.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setEndReason(Integer endReason) {
        this.endReason = endReason;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * Takes a primitive long, so a null cannot be passed here as it can for the boxed times.
     */
    public void setEndTimeFrom(long endTimeFrom) {
        this.endTimeFrom = endTimeFrom;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
    }

    public void setParticipants(List<Participant> participants) {
        this.participants = participants;
    }

    public void setRealEndTime(Long realEndTime) {
        this.realEndTime = realEndTime;
    }

    public void setRealStartTime(Long realStartTime) {
        this.realStartTime = realStartTime;
    }

    public void setRtcProvider(Integer rtcProvider) {
        this.rtcProvider = rtcProvider;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setTotalUsers(Integer totalUsers) {
        this.totalUsers = totalUsers;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWebSocketToken(String webSocketToken) {
        this.webSocketToken = webSocketToken;
    }
}
