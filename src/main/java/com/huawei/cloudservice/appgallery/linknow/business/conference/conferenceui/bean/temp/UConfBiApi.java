/*
 * Mutable record of one conference API event: API name, media type, attendee count, durations,
 * room, stage, conference id, error code, join and leave times, and a description. Every setter
 * returns this object, so a record can be filled in one chained expression. toString flattens the
 * fields into a single comma-separated line.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean.temp;

public class UConfBiApi {
    /**
     * api name
     */
    private String apiName;

    /**
     * mediaType
     */
    private int mediaType;

    /**
     * attendeesNum
     */
    private int attendeesNum;

    /**
     * conference duration
     */
    private int conferenceDuration;

    /**
     * roomId
     */
    private String roomId;

    /**
     * stage
     */
    private String stage;

    /**
     * uniconference id
     */
    private String confId;

    /**
     * result code
     */
    private String errorCode;

    /**
     * join time
     */
    private String joinTime;

    /**
     * leave time
     */
    private String leaveTime;

    /**
     * duration
     */
    private String duration;

    /**
     * Description information
     */
    private String desc;

    public String getApiName() {
        return apiName;
    }

    /**
     * The int fields mediaType, attendeesNum and conferenceDuration read 0 until set, while every
     * String field reads null.
     */
    public int getAttendeesNum() {
        return attendeesNum;
    }

    public String getConfId() {
        return confId;
    }

    /**
     * conferenceDuration is an int, and duration is a separate String field with its own getter;
     * no code here links the two.
     */
    public int getConferenceDuration() {
        return conferenceDuration;
    }

    public String getDesc() {
        return desc;
    }

    public String getDuration() {
        return duration;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getStage() {
        return stage;
    }

    /**
     * Returns this so calls chain; for example, new
     * UConfBiApi().setApiName(name).setConfId(id).setErrorCode(code) writes three fields in one
     * expression.
     */
    public UConfBiApi setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public UConfBiApi setAttendeesNum(int attendeesNum) {
        this.attendeesNum = attendeesNum;
        return this;
    }

    public UConfBiApi setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public UConfBiApi setConferenceDuration(int conferenceDuration) {
        this.conferenceDuration = conferenceDuration;
        return this;
    }

    public UConfBiApi setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    /**
     * Stored as the given text; no parsing or unit is applied here.
     */
    public UConfBiApi setDuration(String duration) {
        this.duration = duration;
        return this;
    }

    public UConfBiApi setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public UConfBiApi setJoinTime(String joinTime) {
        this.joinTime = joinTime;
        return this;
    }

    public UConfBiApi setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
        return this;
    }

    public UConfBiApi setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public UConfBiApi setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public UConfBiApi setStage(String stage) {
        this.stage = stage;
        return this;
    }

    @Override
    public String toString() {
        // Null fields print as the word null; after the first ", " separator the rest are bare
        // commas with no following space.
        return "apiName=" + apiName + ", mediaType=" + mediaType + ",attendeesNum=" + attendeesNum
            + ",conferenceDuration=" + conferenceDuration + ",roomId=" + roomId + ",stage=" + stage + ",confId="
            + confId + ",errorCode=" + errorCode + ",joinTime=" + joinTime + ",leaveTime=" + leaveTime + ",duration="
            + duration + ",mediaType=" + mediaType + ",desc=" + desc;
    }
}
