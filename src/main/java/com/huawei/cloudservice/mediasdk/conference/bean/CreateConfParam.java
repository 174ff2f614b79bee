/*
 * Holds the settings for creating a conference: join policy, media type, conference type, schedule
 * (start time, duration, time zone), topic and agenda, invitees, chairman, and initial camera, mic
 * and waiting-room states. It is a plain mutable bean. Each getter returns its field and each
 * setter assigns it directly, with no validation or copying, so a caller fills in an instance and
 * passes it on. The nested JoinType, MediaType and ConfType annotation types hold int constants
 * whose names match the joinType, mediaType and type fields. They have SOURCE retention, so they
 * leave nothing at runtime, and the setters accept any int.
 */
package com.huawei.cloudservice.mediasdk.conference.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

/**
 * 创建会议需要参数
 *
 */
public class CreateConfParam {
    /**
     * Any int is stored, and an unset instance reads 0, which equals JoinType.ALL_USER.
     */
    private int joinType;

    /**
     * Defaults to 0, so an instance where setMediaType is never called reports MEDIA_TYPE_VIDEO.
     */
    private int mediaType;

    /**
     * Defaults to 0, which equals ConfType.CONF_TYPE_APPOINTMENT when setType is never called.
     */
    private int type;

    private String timeZone;

    private int duration;

    private String agenda;

    private String topic;

    /**
     * Null until setUserInfos is called; the list is kept by reference, so later changes the
     * caller makes to it show through getUserInfos.
     */
    private List<Participant> userInfos;

    private int micState;

    /**
     * Null until set, unlike Participant's extensions, which start as an empty map.
     */
    private Map<String, String> extensions;

    /**
     * Boxed Long, so it stays null when unset instead of defaulting to 0 like the int fields;
     * unboxing it while null throws NullPointerException.
     */
    private Long startTime;

    private int personalCameraState;


    private int personalMicState;


    /**
     * The only field with a non-default start value: it stays true until setFrontCamera(false) is
     * called.
     */
    private boolean frontCamera = true;

    private int cameraState;

    /**
     * Null unless setChairmanInfo is called; the Participant is stored by reference, not copied.
     */
    private Participant chairmanInfo;

    private String participantCode;

    private int waitingRoomState;

    public String getAgenda() {
        return agenda;
    }

    public int getCameraState() {
        return cameraState;
    }

    public Participant getChairmanInfo() {
        return chairmanInfo;
    }

    public int getDuration() {
        return duration;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public int getJoinType() {
        return joinType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getMicState() {
        return micState;
    }

    public String getParticipantCode() {
        return participantCode;
    }

    public int getPersonalCameraState() {
        return personalCameraState;
    }

    public int getPersonalMicState() {
        return personalMicState;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTopic() {
        return topic;
    }

    public int getType() {
        return type;
    }

    /**
     * 被邀请人列表
     *
     * @return 被邀请人列表
     */
    public List<Participant> getUserInfos() {
        return userInfos;
    }

    public int getWaitingRoomState() {
        return waitingRoomState;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setAgenda(String agenda) {
        this.agenda = agenda;
    }

    public void setCameraState(int cameraState) {
        this.cameraState = cameraState;
    }

    public void setChairmanInfo(Participant chairmanInfo) {
        this.chairmanInfo = chairmanInfo;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }

    public void setParticipantCode(String participantCode) {
        this.participantCode = participantCode;
    }

    public void setPersonalCameraState(int personalCameraState) {
        this.personalCameraState = personalCameraState;
    }

    public void setPersonalMicState(int personalMicState) {
        this.personalMicState = personalMicState;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stores the caller's list itself; passing null leaves getUserInfos returning null.
     */
    public void setUserInfos(List<Participant> userInfos) {
        this.userInfos = userInfos;
    }

    public void setWaitingRoomState(int waitingRoomState) {
        this.waitingRoomState = waitingRoomState;
    }

    /**
     * 进入会议的方式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface JoinType {
        /**
         * Four values, 0 through 3, with 0 matching the default of an unset joinType.
         */
        int ALL_USER = 0;
        int ALL_USER_WITH_CODE = 1;
        int USER_INVITED = 2;
        int ANONYMOUS_USER = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaType {
        int MEDIA_TYPE_VIDEO = 0;
        int MEDIA_TYPE_AUDIO = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfType {
        /**
         * The numbering skips 2: appointment is 0, immediate is 1 and webinar is 3.
         */
        int CONF_TYPE_APPOINTMENT = 0;
        int CONFERENCE_TYPE_AT_NOW = 1;
        int CONFERENCE_TYPE_WEBINAR = 3;
    }
}
