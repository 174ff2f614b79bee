/*
 * Card data for the live course detail page: course id, cover image and role, all marked for JSON.
 * LiveCourseDetailBeanHolder casts the first item of the "livecoursedetailhiddencard" layout to
 * this type.
 */
package com.huawei.onlinecourse.impl.service.classcoursedetail;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.io.Serializable;

public class CourseLiveCourseDetailHiddenCardBean extends BaseCardBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 5371859321728157682L;
    @JsonFieldMarker private String courseId;
    @JsonFieldMarker private String coverImage;
    @JsonFieldMarker private String role;

    public String getCourseId() {
        return this.courseId;
    }

    public String getCoverImage() {
        return this.coverImage;
    }

    public String getRole() {
        return this.role;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
