/*
 * Response bean describing a live room. At the top level it holds the room's type, display id,
 * name, recording flag, and start and end times. It also holds a nested configuration and a list
 * of running sessions. LiveRoomConfiguration carries the IM server addresses, the app id, event
 * and report intervals, the creator id, and two lists of LiveStream entries, one for publishing
 * and one for playing. Every field is a JsonFieldMarker field behind a plain getter and setter,
 * with no validation or copying.
 */
package com.huawei.onlinecourse.impl.service.liveroom.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class GetLiveRoomInfoResponse extends BaseResponseBean {

    /**
     * One running session, identified by a name and a long roomId.
     */
    public static class OnGoingLiveSession extends JsonBean {
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getRoomId() {
            return roomId;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        @JsonFieldMarker
        private String name;

        @JsonFieldMarker
        private long roomId;
    }

    /**
     * One stream endpoint: an int id, a protocol string, an address and an int validity. The same
     * type fills both the publish list and the play list.
     */
    public static class LiveStream extends JsonBean {
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getValidity() {
            return validity;
        }

        public void setValidity(int validity) {
            this.validity = validity;
        }

        @JsonFieldMarker
        private int id;

        @JsonFieldMarker
        private String protocol;

        /**
         * Only url carries the PRIVACY level in this file; the other strings, including the IM
         * server URLs, are plain JSON fields.
         */
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String url;

        @JsonFieldMarker
        private int validity;
    }

    /**
     * Room settings returned with the room info; each member is independent and stays null or 0
     * until set.
     */
    public static class LiveRoomConfiguration extends JsonBean {
        public String getImServerUrl() {
            return imServerUrl;
        }

        public void setImServerUrl(String imServerUrl) {
            this.imServerUrl = imServerUrl;
        }

        public String getImMTSUrl() {
            return imMTSUrl;
        }

        public void setImMTSUrl(String imMTSUrl) {
            this.imMTSUrl = imMTSUrl;
        }

        public String getImTRSUrl() {
            return imTRSUrl;
        }

        public void setImTRSUrl(String imTRSUrl) {
            this.imTRSUrl = imTRSUrl;
        }

        public String getLiveServiceAppId() {
            return liveServiceAppId;
        }

        public void setLiveServiceAppId(String liveServiceAppId) {
            this.liveServiceAppId = liveServiceAppId;
        }

        /**
         * Separate int intervals are kept for the host and the audience, and each is passed
         * through unchanged.
         */
        public int getHostEventInterval() {
            return hostEventInterval;
        }

        public void setHostEventInterval(int hostEventInterval) {
            this.hostEventInterval = hostEventInterval;
        }

        public int getAudienceEventInterval() {
            return audienceEventInterval;
        }

        public void setAudienceEventInterval(int audienceEventInterval) {
            this.audienceEventInterval = audienceEventInterval;
        }

        public int getReportRate() {
            return reportRate;
        }

        public void setReportRate(int reportRate) {
            this.reportRate = reportRate;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * bean; it is null when never set.
         */
        public List<LiveStream> getStreamPublishUrls() {
            return streamPublishUrls;
        }

        public void setStreamPublishUrls(List<LiveStream> streamPublishUrls) {
            this.streamPublishUrls = streamPublishUrls;
        }

        public List<LiveStream> getStreamPlayUrls() {
            return streamPlayUrls;
        }

        public void setStreamPlayUrls(List<LiveStream> streamPlayUrls) {
            this.streamPlayUrls = streamPlayUrls;
        }

        @JsonFieldMarker
        private String imServerUrl;
        @JsonFieldMarker
        private String imMTSUrl;
        @JsonFieldMarker
        private String imTRSUrl;
        @JsonFieldMarker
        private String liveServiceAppId;
        @JsonFieldMarker
        private int hostEventInterval;
        @JsonFieldMarker
        private int audienceEventInterval;
        @JsonFieldMarker
        private int reportRate;
        @JsonFieldMarker
        private String creatorId;
        /**
         * Both stream lists share the LiveStream type and are null until set, so callers must
         * handle a null list as well as an empty one.
         */
        @JsonFieldMarker
        private List<LiveStream> streamPublishUrls;
        @JsonFieldMarker
        private List<LiveStream> streamPlayUrls;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDisplayId() {
        return displayId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * recordPlayback is an int, not a boolean; the bean passes the raw value through.
     */
    public int getRecordPlayback() {
        return recordPlayback;
    }

    public void setRecordPlayback(int recordPlayback) {
        this.recordPlayback = recordPlayback;
    }

    /**
     * startTime and endTime are longs; the class does not check that the end comes after the
     * start.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * roomConfig is null until set, so callers reading the nested URLs or streams must handle a
     * missing configuration.
     */
    public LiveRoomConfiguration getRoomConfig() {
        return roomConfig;
    }

    public void setRoomConfig(LiveRoomConfiguration roomConfig) {
        this.roomConfig = roomConfig;
    }

    /**
     * Like the stream lists, this returns the stored list reference, or null when unset.
     */
    public List<OnGoingLiveSession> getOnGoingSession() {
        return onGoingSession;
    }

    public void setOnGoingSession(List<OnGoingLiveSession> onGoingSession) {
        this.onGoingSession = onGoingSession;
    }

    @JsonFieldMarker
    private int type;
    @JsonFieldMarker
    private String displayId;
    @JsonFieldMarker
    private String name;
    @JsonFieldMarker
    private int recordPlayback;
    @JsonFieldMarker
    private long startTime;
    @JsonFieldMarker
    private long endTime;
    @JsonFieldMarker
    private LiveRoomConfiguration roomConfig;
    /**
     * A list, so one response may report several running sessions, each with its own roomId.
     */
    @JsonFieldMarker
    private List<OnGoingLiveSession> onGoingSession;
}
