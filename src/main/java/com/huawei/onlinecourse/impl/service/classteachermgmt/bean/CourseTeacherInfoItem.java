/*
 * JSON bean for one entry of the teacher list in CourseGetClassTeacherListResponse, carrying only
 * the teacher's numeric user ID, which is marked for JSON mapping and privacy handling.
 */
package com.huawei.onlinecourse.impl.service.classteachermgmt.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

public class CourseTeacherInfoItem extends JsonBean {
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long userId;

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
