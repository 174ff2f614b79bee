/*
 * Course detail response. The JSON layer fills the marked fields, so a field missing from the
 * reply keeps its Java default: 0 or false for primitives, null for strings and the list.
 */
package com.huawei.onlinecourse.impl.service.createcourse.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class CourseGetCourseDetailResponse extends BaseResponseBean {

    @JsonFieldMarker
    private List<AudienceClassList> audienceClass;

    @JsonFieldMarker
    private String displayCourseId;

    /**
     * Kept exactly as sent; this bean applies no unit or range to it.
     */
    @JsonFieldMarker
    private int earlyEnterMaxTime;

    /**
     * Start and end are raw long values with no conversion here, unlike the string times that
     * CourseUpdateCourseRequest sends.
     */
    @JsonFieldMarker
    private long endTime;

    @JsonFieldMarker
    private long id;

    @JsonFieldMarker
    private long liveroomId;

    @JsonFieldMarker
    private String name;

    @JsonFieldMarker
    private long orgId;

    /**
     * Playback file id, size, status and the record flag are all copied as received; an absent
     * size reads as 0.
     */
    @JsonFieldMarker
    private String playbackFileId;

    @JsonFieldMarker
    private long playbackFileSize;

    @JsonFieldMarker
    private int playbackStatus;

    @JsonFieldMarker
    private boolean recordPlayback;

    /**
     * Role arrives as a string, and nothing here compares it against known values.
     */
    @JsonFieldMarker
    private String role;

    @JsonFieldMarker
    private long startTime;

    /**
     * Status and type are plain ints with no mapping in this bean, so callers interpret the codes
     * themselves.
     */
    @JsonFieldMarker
    private int status;

    @JsonFieldMarker
    private int type;


    public List<AudienceClassList> getAudienceClass() {
        return audienceClass;
    }
    public String getDisplayCourseId() {
        return displayCourseId;
    }
    public int getEarlyEnterMaxTime() {
        return earlyEnterMaxTime;
    }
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
    public long getOrgId() {
        return orgId;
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
    public boolean getRecordPlayback() {
        return recordPlayback;
    }
    public String getRole() {
        return role;
    }
    public long getStartTime() {
        return startTime;
    }
    public int getStatus() {
        return status;
    }
    public int getType() {
        return type;
    }


    public void setAudienceClass(List<AudienceClassList> audienceClass) {
        this.audienceClass = audienceClass;
    }
    public void setDisplayCourseId(String displayCourseId) {
        this.displayCourseId = displayCourseId;
    }
    public void setEarlyEnterMaxTime(int earlyEnterMaxTime) {
        this.earlyEnterMaxTime = earlyEnterMaxTime;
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
    public void setOrgId(long orgId) {
        this.orgId = orgId;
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
    public void setRecordPlayback(boolean recordPlayback) {
        this.recordPlayback = recordPlayback;
    }
    public void setRole(String role) {
        this.role = role;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setType(int type) {
        this.type = type;
    }
}
