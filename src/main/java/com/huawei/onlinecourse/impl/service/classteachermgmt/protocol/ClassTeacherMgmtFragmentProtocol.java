/*
 * Launch protocol for the teacher management fragment, wrapping the TeacherMgmtRequest that the
 * activity rebuilds before creating that fragment.
 */
package com.huawei.onlinecourse.impl.service.classteachermgmt.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

public class ClassTeacherMgmtFragmentProtocol implements Protocol {
    private TeacherMgmtRequest request;

    public TeacherMgmtRequest getRequest() {
        return this.request;
    }

    public void setRequest(TeacherMgmtRequest teacherMgmtRequest) {
        this.request = teacherMgmtRequest;
    }
}
