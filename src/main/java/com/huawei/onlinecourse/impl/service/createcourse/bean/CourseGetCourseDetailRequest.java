/*
 * Request for one course's details. The constructor fixes the API method, the target server and
 * form encoding, and stamps the current session user; callers set the course id and the permission
 * flag before sending.
 */
package com.huawei.onlinecourse.impl.service.createcourse.bean;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CourseGetCourseDetailRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.getCourseDetail";

    @JsonFieldMarker
    private boolean checkPermission;

    @JsonFieldMarker
    private long courseId;

    /**
     * 用户id
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userId;

    /**
     * The user id is read from the session once, at construction, so a later session change does
     * not reach this request unless setUserId is called.
     */
    public CourseGetCourseDetailRequest() {
        this.setMethod_(APIMETHOD);
        UserSession session = UserSession.getInstance();
        this.userId = session.getUserId();
        this.targetServer = "server.des";
        // Form content type, in line with the other requests here.
        this.setReqContentType(RequestBean.ContentType.FORM);
    }

    public boolean getCheckPermission() {
        return checkPermission;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCheckPermission(boolean checkPermission) {
        this.checkPermission = checkPermission;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
