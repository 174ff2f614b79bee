/*
 * Response bean for a section's record summary: names, start and end times, status and type codes,
 * and sign-in and viewer counts. The three name strings carry the PRIVACY security annotation,
 * while the numeric fields are marked only with JsonFieldMarker. Every field is a plain getter and
 * setter pair with no derived values.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary.client;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class LiveGetCourseRecordResponse extends BaseResponseBean {
    /**
     * A sentinel of -1, which lies below any real count, that callers can compare with
     * viewerCount; no method in this class reads it.
     */
    public static final int VIEWER_NO_DATA = -1;
    /**
     * actualTeacherName, name and nickname are the only fields here tagged SecurityLevel.PRIVACY,
     * setting them apart from the counts, ids and times.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String actualTeacherName;
    /**
     * endTime and startTime are raw longs with no unit or conversion applied in this bean.
     */
    @JsonFieldMarker
    private long endTime;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String name;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String nickname;
    /**
     * recordStatus and type are int codes whose meanings are not defined in this class.
     */
    @JsonFieldMarker
    private int recordStatus;
    @JsonFieldMarker
    private String role;
    @JsonFieldMarker
    private long seriesId;
    /**
     * signinCount and viewerCount default to 0 when not set, which differs from the VIEWER_NO_DATA
     * value of -1.
     */
    @JsonFieldMarker
    private int signinCount;
    @JsonFieldMarker
    private long startTime;
    @JsonFieldMarker
    private int type;
    @JsonFieldMarker
    private int viewerCount;

    public String getActualTeacherName() {
        return this.actualTeacherName;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getName() {
        return this.name;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getRecordStatus() {
        return this.recordStatus;
    }

    public String getRole() {
        return this.role;
    }

    public long getSeriesId() {
        return this.seriesId;
    }

    public int getSigninCount() {
        return this.signinCount;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getType() {
        return this.type;
    }

    public int getViewerCount() {
        return this.viewerCount;
    }

    public void setActualTeacherName(String actualTeacherName) {
        this.actualTeacherName = actualTeacherName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public void setSigninCount(int signinCount) {
        this.signinCount = signinCount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setViewerCount(int viewerCount) {
        this.viewerCount = viewerCount;
    }
}
