package com.huawei.onlinecourse.impl.service.createcourse.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.onlinecourse.impl.service.section.api.BaseDraftRequest;

public class CourseUpdateSeriesRequest extends BaseDraftRequest
{
    public static final String API_METHOD = "client.ecocs.updateSeries";

    /**
     * Adds the target series id on top of the BaseDraftRequest fields. It stays 0 unless it is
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
