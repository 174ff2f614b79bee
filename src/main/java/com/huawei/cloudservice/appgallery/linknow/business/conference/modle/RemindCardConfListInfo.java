/*
 * Holds one conference entry's values through plain getters and setters, with no validation and no
 * derived values: access number, chairman and guest identifiers, passwords, subject, state, start
 * and end strings, media type and scheduling numbers.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.modle;

/**
 * Class for Conference Remind Widget
 * setting Conference Data to display
 *
 */
public class RemindCardConfListInfo {
    private String accessNumber;
    private String chairmanPwd;
    private String chairmanUuid;
    private String confId;
    private String confSubject;
    /**
     * Boxed, so it stays null until set, while the int and long fields below default to 0.
     */
    private Integer conferenceState;
    private String endTime;
    /**
     * A long kept alongside the string endTime; the two are stored separately and nothing keeps
     * them consistent.
     */
    private long endTimeFrom;
    private String generalPwd;
    private String guestUuid;
    private int mediaType;
    private int scheduleVmr;
    private int signInTimeBeforeConf;
    private String startTime;

    /**
     * String getters return null for fields that were never set.
     */
    public String getAccessNumber() {
        return this.accessNumber;
    }

    public String getChairmanPwd() {
        return this.chairmanPwd;
    }

    public String getChairmanUuid() {
        return this.chairmanUuid;
    }

    public String getConfId() {
        return this.confId;
    }

    public String getConfSubject() {
        return this.confSubject;
    }

    /**
     * May return null; unboxing the result into an int throws NullPointerException.
     */
    public Integer getConferenceState() {
        return this.conferenceState;
    }

    public String getEndTime() {
        return this.endTime;
    }

    /**
     * Returns 0 when never set.
     */
    public long getEndTimeFrom() {
        return this.endTimeFrom;
    }

    public String getGeneralPwd() {
        return this.generalPwd;
    }

    public String getGuestUuid() {
        return this.guestUuid;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public int getScheduleVmr() {
        return this.scheduleVmr;
    }

    public int getSignInTimeBeforeConf() {
        return this.signInTimeBeforeConf;
    }

    public String getStartTime() {
        return this.startTime;
    }

    /**
     * Setters store values as given, and no field is derived from another.
     */
    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public void setChairmanUuid(String chairmanUuid) {
        this.chairmanUuid = chairmanUuid;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setConfSubject(String confSubject) {
        this.confSubject = confSubject;
    }

    public void setConferenceState(Integer conferenceState) {
        this.conferenceState = conferenceState;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeFrom(long endTimeFrom) {
        this.endTimeFrom = endTimeFrom;
    }

    public void setGeneralPwd(String generalPwd) {
        this.generalPwd = generalPwd;
    }

    public void setGuestUuid(String guestUuid) {
        this.guestUuid = guestUuid;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setScheduleVmr(int scheduleVmr) {
        this.scheduleVmr = scheduleVmr;
    }

    public void setSignInTimeBeforeConf(int signInTimeBeforeConf) {
        this.signInTimeBeforeConf = signInTimeBeforeConf;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
