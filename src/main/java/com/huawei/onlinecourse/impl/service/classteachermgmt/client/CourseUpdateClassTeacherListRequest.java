/*
 * Builds the form-encoded secret request that sends a class's updated teacher list under the
 * method name in APIMETHOD. The constructor presets the method name, the session user ID, the
 * target server key and the form content type. Callers then set classId, userIdList and, if
 * needed, checkPermission.
 */
package com.huawei.onlinecourse.impl.service.classteachermgmt.client;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

import java.util.List;

/**
 * 班级更新老師接口
 */
public class CourseUpdateClassTeacherListRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.updateClassTeacherList";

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
     * 用户ID
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userId;

    /**
     * 成员用户ID列表
     */
    @JsonFieldMarker
    private List<Long> userIdList;

    /**
     * These four steps run on every construction, so a fresh instance is already addressed and
     * typed; only the payload fields remain to fill.
     */
    public CourseUpdateClassTeacherListRequest() {
        setMethod_(APIMETHOD);
        // Captured from the session when the object is built, not when it is sent; setUserId can
        // override it.
        this.userId = UserSession.getInstance().getUserId();
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public boolean getCheckPermission() {
        return this.checkPermission;
    }

    public long getClassId() {
        return this.classId;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Returns null until setUserIdList is called, since the field has no initializer.
     */
    public List<Long> getUserIdList() {
        return this.userIdList;
    }

    public void setCheckPermission(boolean checkPermission) {
        this.checkPermission = checkPermission;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The caller's list is kept by reference, so changes made to it after this call are changes to
     * what this request holds.
     */
    public void setUserIdList(List<Long> list) {
        this.userIdList = list;
    }
}
