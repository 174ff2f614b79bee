/*
 * Holds a PRIVACY-tagged list of CourseInfoBean entries in the field list.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.homework.bean.CourseInfoBean;

import java.util.List;

public class CourseInfoResponse extends BaseResponseBean {
    /**
     * The list reads null until set, and getList hands back this exact list rather than a copy.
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
