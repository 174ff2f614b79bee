/*
 * Extends the common server profile with conference settings: default resolution, video settings,
 * attendee query and page size limits, heartbeat interval and how early a user may join. The join
 * lead time is converted when it is set, so the stored value and the value passed in differ.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

public class ConfProfileInfo extends CommonProfile {
    private static final int MINUTE_TO_MILLIS = 60 * 1000;

    private DefaultResolution defaultResolution;

    private ConferenceVideo conferenceVideo;

    private Integer queryAttendeeMaxCount;

    private long aheadJoinTime;

    private int heartbeatInterval;

    private Integer pageMaxSize;

    public long getAheadJoinTime() {
        return aheadJoinTime;
    }

    public ConferenceVideo getConferenceVideo() {
        return conferenceVideo;
    }

    public DefaultResolution getDefaultResolution() {
        return defaultResolution;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public Integer getPageMaxSize() {
        return pageMaxSize;
    }

    public Integer getQueryAttendeeMaxCount() {
        return queryAttendeeMaxCount;
    }

    public void setAheadJoinTime(long aheadJoinTime) {
        // Multiplies the value by 60,000 on the way in, so 30 becomes 1,800,000 and
        // getAheadJoinTime returns that product. Feeding the getter's result back into this setter
        // would multiply it again.
        this.aheadJoinTime = aheadJoinTime * MINUTE_TO_MILLIS;
    }

    public void setConferenceVideo(ConferenceVideo conferenceVideo) {
        this.conferenceVideo = conferenceVideo;
    }

    public void setDefaultResolution(DefaultResolution defaultResolution) {
        this.defaultResolution = defaultResolution;
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public void setPageMaxSize(Integer pageMaxSize) {
        this.pageMaxSize = pageMaxSize;
    }

    public void setQueryAttendeeMaxCount(Integer queryAttendeeMaxCount) {
        this.queryAttendeeMaxCount = queryAttendeeMaxCount;
    }
}
