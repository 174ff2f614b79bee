/*
 * Response bean for the get-class-teacher-list call, in which the jsonkit mapper fills
 * teacherInfoList. The getter returns null while nothing has set the list, so callers must check
 * it before iterating.
 */
package com.huawei.onlinecourse.impl.service.classteachermgmt.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseTeacherInfoItem;

import java.util.List;

/**
 * 班级获取老師列表接口Response
 */
public class CourseGetClassTeacherListResponse extends BaseResponseBean {

    @JsonFieldMarker
    private List<CourseTeacherInfoItem> teacherInfoList;

    public List<CourseTeacherInfoItem> getTeacherInfoList() {
        return this.teacherInfoList;
    }

    /**
     * The list is stored by reference, not copied.
     */
    public void setTeacherInfoList(List<CourseTeacherInfoItem> list) {
        this.teacherInfoList = list;
    }
}
