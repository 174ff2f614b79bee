package com.huawei.onlinecourse.impl.service.createcourse.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CourseUpdateSeriesRequest extends BaseSeriesRequest
{
    public static final String API_METHOD = "client.ecocs.updateSeries";

    /**
     * Adds the target series id on top of the BaseSeriesRequest fields. It stays 0 unless it is
     * set.
     */
    @JsonFieldMarker
    private long seriesId;

    public CourseUpdateSeriesRequest()
    {
        setMethod_(API_METHOD);
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public long getSeriesId()
    {
        return seriesId;
    }

    public void setSeriesId(long seriesId)
    {
        this.seriesId = seriesId;
    }

}
