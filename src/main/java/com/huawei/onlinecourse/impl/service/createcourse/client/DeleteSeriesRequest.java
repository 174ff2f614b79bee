/*
 * Request that asks server.des to delete one series, sent as a form. Its only constructor takes
 * the series id, so every instance is built with an id. Unlike the class-list and detail requests,
 * it carries no user id field.
 */
package com.huawei.onlinecourse.impl.service.createcourse.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class DeleteSeriesRequest extends BaseSecretRequest
{
    public static final String API_METHOD = "client.ecocs.deleteSeries";

    @JsonFieldMarker
    private long seriesId;

    public DeleteSeriesRequest(long seriesId)
    {
        setMethod_(API_METHOD);
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
        setSeriesId(seriesId);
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
