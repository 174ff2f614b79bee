/*
 * ImRequest subclass that carries a course id and name. Its protected constructor passes null for
 * all three superclass arguments.
 */
package com.huawei.appgallery.quicknotekit;

public class SessionInfo extends ImRequest {
    private String courseId;
    private String courseName;

    protected SessionInfo() {
        super(null, null, null);
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

}
