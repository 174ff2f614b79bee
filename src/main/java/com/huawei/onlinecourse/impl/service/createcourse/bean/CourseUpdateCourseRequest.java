/*
 * Request that updates an existing course. The constructor fixes the API method, form encoding,
 * the target server and the session user id; callers fill in course id, name, times, type, org,
 * playback flag and audience before sending.
 */
package com.huawei.onlinecourse.impl.service.createcourse.bean;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

import java.util.List;

public class CourseUpdateCourseRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.updateCourse";

    @JsonFieldMarker
    private List<String> audienceClass;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long courseId;

    /**
     * 直播间结束时间
     */
    @JsonFieldMarker
    private String endTime;

    /**
     * 直播间名称
     */
    @JsonFieldMarker
    private String name;

    /**
     * 组织id
     */
    @JsonFieldMarker
    private Long orgId;

    /**
     * 是否开启回放
     */
    @JsonFieldMarker
    private boolean recordPlayback;

    /**
     * 直播间开始时间
     */
    @JsonFieldMarker
    private String startTime;

    /**
     * 直播间类型
     */
    @JsonFieldMarker
    private int type;

    /**
     * 用户id
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userId;

    /**
     * The session user id is read once here; later session changes need setUserId.
     */
    public CourseUpdateCourseRequest() {
        setMethod_(APIMETHOD);
        UserSession session = UserSession.getInstance();
        userId = session.getUserId();
        setReqContentType(RequestBean.ContentType.FORM);
        targetServer = "server.des";
    }

    public List<String> getAudienceClass() {
        return audienceClass;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public Long getOrgId() {
        return orgId;
    }

    public boolean getRecordPlayback() {
        return recordPlayback;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setAudienceClass(List<String> audienceClass) {
        this.audienceClass = audienceClass;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setRecordPlayback(boolean recordPlayback) {
        this.recordPlayback = recordPlayback;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
