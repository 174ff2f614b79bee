/*
 * JSON bean for one section within a series: its time range, live room, playback file details and
 * status, the caller's role and the owning series id. Every field except number is marked for the
 * JSON kit; number is assigned by other code through setNumber.
 */
package com.huawei.onlinecourse.impl.edu.server.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class SectionInfoWithRole extends JsonBean {
    @JsonFieldMarker
    private long endTime;
    @JsonFieldMarker
    private long id;
    @JsonFieldMarker
    private long liveroomId;
    @JsonFieldMarker
    private String name;
    private String number;
    @JsonFieldMarker
    private String playbackFileId;
    @JsonFieldMarker
    private long playbackFileSize;
    @JsonFieldMarker
    private int playbackStatus;
    /**
     * The recording file's expiry is kept as a String, while startTime and endTime are longs.
     */
    @JsonFieldMarker
    private String recordFileExpireTime;
    @JsonFieldMarker
    private boolean recordPlayback;
    @JsonFieldMarker
    private String role;
    @JsonFieldMarker
    private long seriesId;
    @JsonFieldMarker
    private long startTime;
    @JsonFieldMarker
    private int status;

    public long getEndTime() {
        return this.endTime;
    }

    public long getId() {
        return this.id;
    }

    public long getLiveroomId() {
        return this.liveroomId;
    }

    public String getName() {
        return this.name;
    }

    public String getNumber() {
        return this.number;
    }

    public String getPlaybackFileId() {
        return this.playbackFileId;
    }

    public int getPlaybackStatus() {
        return this.playbackStatus;
    }

    public String getRole() {
        return this.role;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getStatus() {
        return this.status;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
