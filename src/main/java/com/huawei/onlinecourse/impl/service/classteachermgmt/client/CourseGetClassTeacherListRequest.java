/*
 * Builds the form-encoded secret request that asks the server for a class's teacher list under the
 * method name in APIMETHOD. The constructor already sets the method name, the current session user
 * ID, the target server key and the form content type. Callers therefore only fill classId, and
 * optionally orgId and checkPermission, before queuing the request; CourseClassTeacherMgmtActivity
 * sets only classId.
 */
package com.huawei.onlinecourse.impl.service.classteachermgmt.client;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

/**
 * 班级获取老師列表接口
 */
public class CourseGetClassTeacherListRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.getClassTeacherList";

    /**
     * 是否检验权限
     */
    @JsonFieldMarker
    private boolean checkPermission;

    /**
     * 班级ID
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long classId;

    /**
     * 机构ID
     */
    @JsonFieldMarker
    private Long orgId;

    /**
     * 用户ID
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userId;

    public CourseGetClassTeacherListRequest() {
        setMethod_(APIMETHOD);
        // The user ID is read from the session once, at construction; a request built earlier
        // keeps that value unless setUserId replaces it.
        this.userId = UserSession.getInstance().getUserId();
        this.targetServer = "server.des";
        // FORM makes the marked fields go out as form parameters rather than a JSON body.
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public boolean getCheckPermission() {
        return this.checkPermission;
    }

    public long getClassId() {
        return this.classId;
    }

    /**
     * orgId is a boxed Long, so it stays null when never set, unlike classId, which defaults to 0.
     */
    public Long getOrgId() {
        return this.orgId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setCheckPermission(boolean checkPermission) {
        this.checkPermission = checkPermission;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
