/*
 * Wraps one CourseInfoBean in the PRIVACY-tagged detail field. getDetail returns that stored
 * instance itself, so a caller that edits it changes this response's own bean, and it reads null
 * until set.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.homework.bean.CourseInfoBean;

public class CourseChapterResponse extends BaseResponseBean {

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private CourseInfoBean detail;

    public CourseInfoBean getDetail() {
        return detail;
    }

    public void setDetail(CourseInfoBean detail) {
        this.detail = detail;
    }
}
