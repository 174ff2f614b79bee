/*
 * Holds the reply to a start-course request as private fields with accessors. isTeacher derives
 * the caller's role by comparing the role string with a fixed value.
 */
package com.huawei.onlinecourse.impl.service.entrance.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class StartCourseResponse extends BaseResponseBean
{
    /**
     * This constant holds the same text that isTeacher compares against, though isTeacher writes
     * the literal directly.
     */
    private static final String CREATOR = "creator";
    @JsonFieldMarker
    private long courseId;
    @JsonFieldMarker
    private String courseUri;
    @JsonFieldMarker
    private int earlyEnterMaxTime;
    @JsonFieldMarker
    private long liveroomId;
    @JsonFieldMarker
    private long orgId;
    /**
     * role is the only field that isTeacher reads. The other fields are only stored and returned.
     */
    @JsonFieldMarker
    private String role;
    @JsonFieldMarker
    private String startTime;

    public long getCourseId()
    {
        return courseId;
    }

    public String getCourseUri()
    {
        return courseUri;
    }

    public int getEarlyEnterMaxTime()
    {
        return earlyEnterMaxTime;
    }

    public long getLiveroomId()
    {
        return liveroomId;
    }

    public long getOrgId()
    {
        return orgId;
    }

    public String getRole()
    {
        return role;
    }

    public String getStartTime()
    {
        return startTime;
    }

    /**
     * The method calls equals on the literal, so a null role gives false instead of throwing. For
     * example, role "creator" gives true, while "Creator" or null gives false.
     */
    public boolean isTeacher()
    {
        return "creator".equals(role);
    }

    public void setCourseId(long courseId)
    {
        this.courseId = courseId;
    }

    public void setCourseUri(String courseUri)
    {
        this.courseUri = courseUri;
    }

    public void setEarlyEnterMaxTime(int earlyEnterMaxTime)
    {
        this.earlyEnterMaxTime = earlyEnterMaxTime;
    }

    public void setLiveroomId(long liveroomId)
    {
        this.liveroomId = liveroomId;
    }

    public void setOrgId(long orgId)
    {
        this.orgId = orgId;
    }

    public void setRole(String role)
    {
        this.role = role;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }
}
