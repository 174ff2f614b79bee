/*
 * Core JSON bean for a course section: id, name, series id, live room id, start and end times,
 * status, recording and playback details and calendar sync. It is a JsonBean, so marked fields are
 * filled from server replies, and Serializable, so instances can travel where Java serialization
 * is used. The update response returns it directly, and SectionDetailInfo extends it with class
 * and series details.
 */
package com.huawei.onlinecourse.impl.service.section.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.io.Serializable;

public class SectionInfo extends JsonBean implements Serializable {

    /**
     * Fixed serial id; SectionDetailInfo declares its own because it adds fields, so changes here
     * affect both serialized forms.
     */
    private static final long serialVersionUID = 4554076109922015945L;

    /**
     * Start and end times are longs, while the record file expiry further down is a string, so the
     * two are not directly comparable.
     */
    @JsonFieldMarker
    private long endTime;

    @JsonFieldMarker
    private long id;

    @JsonFieldMarker
    private long liveroomId;

    @JsonFieldMarker
    private String name;

    /**
     * A plain on/off flag, kept apart from playbackStatus, which is an int state.
     */
    @JsonFieldMarker
    private boolean recordPlayback;

    @JsonFieldMarker
    private long seriesId;

    @JsonFieldMarker
    private long startTime;

    /**
     * Numeric status code; this class stores it without interpreting any value.
     */
    @JsonFieldMarker
    private int status;

    // 回放文件id
    @JsonFieldMarker
    private String playbackFileId;

    // 回放文件大小
    @JsonFieldMarker
    private long playbackFileSize;

    /**
     * An int state rather than a flag; no values are defined or checked in this class.
     */
    @JsonFieldMarker
    private int playbackStatus;

    // 录制文件过期时间
    @JsonFieldMarker
    private String recordFileExpireTime;

    /**
     * An int rather than a boolean, the same type DraftLiveIntentInfo uses for this value.
     */
    @JsonFieldMarker
    private int syncCalendar;

    public long getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public long getLiveroomId() {
        return liveroomId;
    }

    public String getName() {
        return name;
    }

    public String getPlaybackFileId() {
        return playbackFileId;
    }

    public long getPlaybackFileSize() {
        return playbackFileSize;
    }

    public int getPlaybackStatus() {
        return playbackStatus;
    }

    public String getRecordFileExpireTime() {
        return recordFileExpireTime;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getSyncCalendar() {
        return syncCalendar;
    }

    public boolean isRecordPlayback() {
        return recordPlayback;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLiveroomId(long liveroomId) {
        this.liveroomId = liveroomId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaybackFileId(String playbackFileId) {
        this.playbackFileId = playbackFileId;
    }

    public void setPlaybackFileSize(long playbackFileSize) {
        this.playbackFileSize = playbackFileSize;
    }

    public void setPlaybackStatus(int playbackStatus) {
        this.playbackStatus = playbackStatus;
    }

    public void setRecordFileExpireTime(String recordFileExpireTime) {
        this.recordFileExpireTime = recordFileExpireTime;
    }

    public void setRecordPlayback(boolean recordPlayback) {
        this.recordPlayback = recordPlayback;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSyncCalendar(int syncCalendar) {
        this.syncCalendar = syncCalendar;
    }
}
