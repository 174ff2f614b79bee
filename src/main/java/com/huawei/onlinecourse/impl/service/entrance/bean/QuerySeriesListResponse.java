/*
 * Holds the reply to a series-list query. It carries a page of series entries in data, a nested
 * Result object reused from the common-config response, and totalCount. Each entry is a
 * SeriesDetail bean with its own marked fields and plain accessors. Getters return the stored
 * references, not copies. A list taken from getData and then changed also changes this response.
 */
package com.huawei.onlinecourse.impl.service.entrance.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

import java.util.List;

public class QuerySeriesListResponse extends BaseResponseBean
{
    /**
     * This field is public and also has accessors, so code may read it either way. It stays null
     * if it was never assigned. Check for null before iterating.
     */
    @JsonFieldMarker
    public List<SeriesDetail> data;
    /**
     * The Result type is imported from the common-config response, so a change to that class also
     * changes how this field is read.
     */
    @JsonFieldMarker
    private Result result;
    /**
     * totalCount is kept apart from data. Nothing here ties it to data.size(), so the two can
     * differ, for example when one page is returned out of a larger total.
     */
    @JsonFieldMarker
    public int totalCount;

    public List<QuerySeriesListResponse.SeriesDetail> getData()
    {
        return data;
    }

    public Result getResult()
    {
        return result;
    }

    public int getTotalCount()
    {
        return totalCount;
    }

    public void setData(List<QuerySeriesListResponse.SeriesDetail> data)
    {
        this.data = data;
    }

    public void setResult(Result result)
    {
        this.result = result;
    }

    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }

    /**
     * One series entry inside data. It extends JsonBean so the JSON kit can fill it as a list
     * element. All of its fields are private and exposed only by getters and setters.
     */
    public static class SeriesDetail extends JsonBean
    {
        @JsonFieldMarker
        private String displayId;
        /**
         * Start and end times are kept as raw strings. Any parsing or time-zone handling happens
         * in the caller.
         */
        @JsonFieldMarker
        private String endTime;
        /**
         * The entry carries two identifiers: a numeric id and a string seriesId, plus a string
         * displayId. They are separate fields, and this class does not relate them.
         */
        @JsonFieldMarker
        private long id;
        @JsonFieldMarker
        private String name;
        @JsonFieldMarker
        private int orgId;
        @JsonFieldMarker
        private String orgName;
        @JsonFieldMarker
        private String role;
        @JsonFieldMarker
        private String seriesId;
        /**
         * showStatus and status are stored apart as plain ints. What their values mean is not
         * defined here.
         */
        @JsonFieldMarker
        private int showStatus;
        @JsonFieldMarker
        private String startTime;
        @JsonFieldMarker
        private int status;
        @JsonFieldMarker
        private int type;

        public String getDisplayId()
        {
            return displayId;
        }

        public String getEndTime()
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

        public int getOrgId()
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

        public String getSeriesId()
        {
            return seriesId;
        }

        public int getShowStatus()
        {
            return showStatus;
        }

        public String getStartTime()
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

        public void setDisplayId(String displayId)
        {
            this.displayId = displayId;
        }

        public void setEndTime(String endTime)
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

        public void setOrgId(int orgId)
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

        public void setSeriesId(String seriesId)
        {
            this.seriesId = seriesId;
        }

        public void setShowStatus(int showStatus)
        {
            this.showStatus = showStatus;
        }

        public void setStartTime(String startTime)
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
}
