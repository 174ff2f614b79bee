/*
 * Holds a PRIVACY-tagged list of CourseInfoBean entries, the same element type that
 * CourseInfoResponse uses.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.homework.bean.CourseInfoBean;

import java.util.List;

public class SubjectListResponse extends BaseResponseBean {

    /**
     * getList returns this stored list itself, not a copy, and it is null until set.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private List<CourseInfoBean> list;

    public List<CourseInfoBean> getList() {
        return list;
    }

    public void setList(List<CourseInfoBean> list) {
        this.list = list;
    }
}
