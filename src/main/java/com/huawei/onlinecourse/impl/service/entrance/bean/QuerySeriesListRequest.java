/*
 * Request bean for the series-list query. The constructor fixes the method name, target server and
 * form encoding. The caller then fills timeZone and query through the setters before sending.
 */
package com.huawei.onlinecourse.impl.service.entrance.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class QuerySeriesListRequest extends BaseSecretRequest
{
    /**
     * Both fields are serialized as they are, with no format check here. Any field left unset
     * stays null.
     */
    @JsonFieldMarker
    private String timeZone;
    @JsonFieldMarker
    private String query;
    public static final String APIMETHOD = "client.ecocs.querySeriesList";

    public QuerySeriesListRequest()
    {
        setMethod_("client.ecocs.querySeriesList");
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getQuery()
    {
        return query;
    }

    public String getTimeZone()
    {
        return timeZone;
    }

    public void setQuery(String query)
    {
        this.query = query;
    }

    public void setTimeZone(String timeZone)
    {
        this.timeZone = timeZone;
    }
}
