/*
 * Describes one section of a live course series, mapped from JSON through the jsonkit field
 * markers; LiveCourseListCard hands a list of these to its section adapter. The accessors come
 * first and the fields after, and every setter stores its value as given, with no checks.
 */
package com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.listcard;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

public class SectionInfoList extends JsonBean {
    @JsonFieldMarker
    private int assignmentCount;

    @JsonFieldMarker
    private String detailId;

    @JsonFieldMarker
    private String goToClassTips;

    /**
     * Accessors return the stored values unchanged; a field that is never set keeps the Java
     * default of 0 or null.
     */
    public long getId() {
        return id;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * A raw int; no meaning or range is checked here.
     */
    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTipsBackground() {
        return tipsBackground;
    }

    public int getAssignmentCount() {
        return assignmentCount;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getGoToClassTips() {
        return goToClassTips;
    }

    public void setAssignmentCount(int assignmentCount) {
        this.assignmentCount = assignmentCount;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setGoToClassTips(String goToClassTips) {
        this.goToClassTips = goToClassTips;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setTime(String time) {
        this.time = time;
    }

    public void setTipsBackground(String tipsBackground) {
        this.tipsBackground = tipsBackground;
    }

    /**
     * id and liveRoomId carry the PRIVACY level from jsonkit's SecurityAnnotation in addition to
     * the JSON marker.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long id;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long liveRoomId;

    @JsonFieldMarker
    private String name;

    @JsonFieldMarker
    private String role;

    /**
     * Kept as text, like time, with no parsing or format check here.
     */
    @JsonFieldMarker
    private String startTime;

    @JsonFieldMarker
    private int status;

    @JsonFieldMarker
    private String time;

    @JsonFieldMarker
    private String tipsBackground;
}
