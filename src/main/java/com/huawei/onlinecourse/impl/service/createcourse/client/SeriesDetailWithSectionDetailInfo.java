/*
 * JSON- and Java-serializable record of one series: identity, organisation, role, time window,
 * status, type, audience classes and sections. Every field has a plain getter and setter with no
 * checks or copying. A list passed to a setter is stored as given, and a getter returns that same
 * list object, which callers can modify. The detail response uses this class directly, and the
 * create and update responses use it through SeriesBaseResponse.
 */
package com.huawei.onlinecourse.impl.service.createcourse.client;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.createcourse.bean.AudienceClassList;
import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;

import java.io.Serializable;
import java.util.List;

public class SeriesDetailWithSectionDetailInfo extends JsonBean implements Serializable
{
    /**
     * Changing it breaks deserialization of instances serialized with the old value, including
     * SeriesBaseResponse instances, because this class is part of their hierarchy.
     */
    private static final long serialVersionUID = -6916917140508876507L;

    @JsonFieldMarker
    private List<AudienceClassList> audienceClassList;

    @JsonFieldMarker
    private String displayId;

    /**
     * endTime and startTime are longs with no unit or ordering check here; both read 0 when never
     * set.
     */
    @JsonFieldMarker
    private long endTime;

    /**
     * Numeric id, stored separately from the string displayId.
     */
    @JsonFieldMarker
    private long id;

    @JsonFieldMarker
    private String name;

    @JsonFieldMarker
    private long orgId;

    @JsonFieldMarker
    private String orgName;

    @JsonFieldMarker
    private String role;

    @JsonFieldMarker
    private List<SectionDetailInfo> sectionList;

    @JsonFieldMarker
    private long startTime;

    /**
     * status and type are ints whose meanings are not defined in this class; both read 0 when
     * never set.
     */
    @JsonFieldMarker
    private int status;

    @JsonFieldMarker
    private int type;

    public List<AudienceClassList> getAudienceClassList()
    {
        return audienceClassList;
    }

    public String getDisplayId()
    {
        return displayId;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public long getOrgId()
    {
        return orgId;
    }

    public String getOrgName()
    {
        return orgName;
    }

    public String getRole()
    {
        return role;
    }

    public List<SectionDetailInfo> getSectionList()
    {
        return sectionList;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public int getStatus()
    {
        return status;
    }

    public int getType()
    {
        return type;
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show through this
     * object.
     */
    public void setAudienceClassList(List<AudienceClassList> audienceClassList)
    {
        this.audienceClassList = audienceClassList;
    }

    public void setDisplayId(String displayId)
    {
        this.displayId = displayId;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setOrgId(long orgId)
    {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName)
    {
        this.orgName = orgName;
    }

    public void setRole(String role)
    {
        this.role = role;
    }

    public void setSectionList(List<SectionDetailInfo> sectionList)
    {
        this.sectionList = sectionList;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setType(int type)
    {
        this.type = type;
    }

}
