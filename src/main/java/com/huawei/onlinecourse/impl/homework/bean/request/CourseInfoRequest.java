/*
 * Requests client.courseList for one class, with the class id as its only parameter, sent as form
 * data.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CourseInfoRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.courseList";

    /**
     * Tagged PRIVACY. An unset id stays 0 because the field is a primitive long.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long classId;

    /**
     * Binds every instance to APIMETHOD and form encoding, leaving only the class id to set.
     */
    public CourseInfoRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }
}
