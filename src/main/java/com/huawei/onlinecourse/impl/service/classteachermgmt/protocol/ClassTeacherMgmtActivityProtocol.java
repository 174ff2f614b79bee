/*
 * Launch protocol for the teacher management activity, wrapping the TeacherMgmtRequest that
 * onCreate reads; a null request makes the activity finish.
 */
package com.huawei.onlinecourse.impl.service.classteachermgmt.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

public class ClassTeacherMgmtActivityProtocol implements Protocol {
    private TeacherMgmtRequest request;

    public TeacherMgmtRequest getRequest() {
        return this.request;
    }

    public void setRequest(TeacherMgmtRequest teacherMgmtRequest) {
        this.request = teacherMgmtRequest;
    }
}
