/*
 * Returns two long ids, assignmentId and classId. Both are tagged PRIVACY, and each is set and
 * read on its own.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class CreateAssignmentResponse extends BaseResponseBean {

    /**
     * A primitive long, so if the field is never set it stays 0 rather than null; classId below
     * behaves the same way.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long assignmentId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long classId;

    public long getAssignmentId() {
        return assignmentId;
    }

    public long getClassId() {
        return classId;
    }

    public void setAssignmentId(long assignmentId) {
        this.assignmentId = assignmentId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }
}
