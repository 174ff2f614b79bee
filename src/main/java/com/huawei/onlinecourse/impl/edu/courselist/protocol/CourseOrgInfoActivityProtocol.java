/*
 * Holds one SchoolBaseInfo for the course organization screen; the setter stores the given object
 * by reference and the getter returns it, or null if never set.
 */
package com.huawei.onlinecourse.impl.edu.courselist.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.edu.server.response.SchoolBaseInfo;

/**
 * 课程组织信息协议实体类
 */

public class CourseOrgInfoActivityProtocol implements Protocol {

    private SchoolBaseInfo schoolBaseInfo;

    public SchoolBaseInfo getSchoolBaseInfo() {
        return this.schoolBaseInfo;
    }

    public void setSchoolBaseInfo(SchoolBaseInfo request) {
        this.schoolBaseInfo = request;
    }
}
