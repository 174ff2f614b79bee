/*
 * Builds the form-encoded secret request for one user's view of a class detail, identified by
 * classId and userId, with the API method and server.des target set in the constructor.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CourseGetClassDetailRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.getUserClassDetail";

    /**
     * Both ids are strings here, while other class requests in this package send classId as a
     * long, so callers convert before setting.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String classId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userId;

    public CourseGetClassDetailRequest() {
        this.setMethod_(APIMETHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getClassId() {
        return classId;
    }

    public String getUserId() {
        return userId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
