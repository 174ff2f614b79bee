/*
 * Card data for the learning section of the live course detail page. It holds ids, the early-entry
 * limit, playback file details, statuses, the role and the start time. LiveCourseDetailBeanHolder
 * casts the first item of the "livecoursedetaillearncard" layout to this type. Every field except
 * trialStatus carries @JsonFieldMarker.
 */
package com.huawei.onlinecourse.impl.service.classcoursedetail;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class CourseLiveCourseDetailLearnCardBean extends BaseCardBean {
    /**
     * The course, live room and organisation ids are longs here, whereas the hidden card bean
     * keeps courseId as a String.
     */
    @JsonFieldMarker private long courseId;
    @JsonFieldMarker private int earlyEnterMaxTime;
    @JsonFieldMarker private long liveroomId;
    @JsonFieldMarker private long orgId;
    @JsonFieldMarker private String playbackFileId;
    /**
     * The size is held as a long, alongside a String file id; no unit is set or converted in this
     * class.
     */
    @JsonFieldMarker private long playbackFileSize;
    @JsonFieldMarker private int playbackStatus;
    @JsonFieldMarker private String role;
    /**
     * Kept as the raw string. This class does no parsing or time-zone handling.
     */
    @JsonFieldMarker private String startTime;
    @JsonFieldMarker private int status;
    private int trialStatus;

    public long getCourseId() {
        return this.courseId;
    }

    public int getEarlyEnterMaxTime() {
        return this.earlyEnterMaxTime;
    }

    public long getLiveroomId() {
        return this.liveroomId;
    }

    public long getOrgId() {
        return this.orgId;
    }

    public String getPlaybackFileId() {
        return this.playbackFileId;
    }

    public long getPlaybackFileSize() {
        return this.playbackFileSize;
    }

    public int getPlaybackStatus() {
        return this.playbackStatus;
    }

    public String getRole() {
        return this.role;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public int getStatus() {
        return this.status;
    }

    public int getTrialStatus() {
        return this.trialStatus;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setEarlyEnterMaxTime(int earlyEnterMaxTime) {
        this.earlyEnterMaxTime = earlyEnterMaxTime;
    }

    public void setLiveroomId(long liveroomId) {
        this.liveroomId = liveroomId;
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

    public void setRole(String role) {
        this.role = role;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrialStatus(int trialStatus) {
        this.trialStatus = trialStatus;
    }
}
