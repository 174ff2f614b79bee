/*
 * Builds the deleteCourse request, sent form-encoded to "server.des" with the id of the course to
 * delete.
 */
package com.huawei.onlinecourse.impl.service.entrance.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

/**
 * Request that deletes the course with the given id.
 */
public class DeleteCourseRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.deleteCourse";

    /**
     * Marked with the PRIVACY security level for the JSON kit.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long courseId;

    /**
     * The id is passed to the constructor and stored through setCourseId, so every instance
     * carries an id from the moment it is created.
     */
    public DeleteCourseRequest(long courseId) {
        setMethod_(APIMETHOD);
        this.targetServer = "server.des";
        this.setReqContentType(RequestBean.ContentType.FORM);
        setCourseId(courseId);
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }
}
