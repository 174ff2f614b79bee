/*
 * Builds the form-encoded secret request for a class member list (method getClassMemberListV2),
 * carrying classId and userId as strings and targeting server.des.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CourseGetClassMemberRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.getClassMemberListV2";

    /**
     * Same field pair as CourseGetClassDetailRequest; both ids are privacy-flagged strings rather
     * than longs.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String classId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userId;

    /**
     * Sets method, target and form content type once; callers only have to supply the two ids.
     */
    public CourseGetClassMemberRequest() {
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
