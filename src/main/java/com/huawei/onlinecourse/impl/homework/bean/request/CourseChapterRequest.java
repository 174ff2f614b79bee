/*
 * Requests client.courseDetail for a course within a class, identified by a class id and a course
 * id and carrying a showSectionDetail flag. Both ids are PRIVACY-tagged longs, and all values go
 * as form data.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CourseChapterRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.courseDetail";

    /**
     * Defaults to 0, like courseId, when its setter is not called.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long classId;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long courseId;

    /**
     * A primitive boolean, so it stays false unless setShowSectionDetail(true) is called.
     */
    @JsonFieldMarker
    private boolean showSectionDetail;

    public CourseChapterRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public long getClassId() {
        return classId;
    }

    public long getCourseId() {
        return courseId;
    }

    public boolean isShowSectionDetail() {
        return showSectionDetail;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setShowSectionDetail(boolean showSectionDetail) {
        this.showSectionDetail = showSectionDetail;
    }
}
