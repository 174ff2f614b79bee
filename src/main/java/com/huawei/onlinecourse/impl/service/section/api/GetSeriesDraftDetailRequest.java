/*
 * Builds the "client.ecocs.getSeriesDraftDetail" request, which carries one series id. The
 * constructor fixes the method name, the form content type and the "server.des" target, and the id
 * stays 0 until setSeriesId is called.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class GetSeriesDraftDetailRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.getSeriesDraftDetail";

    @JsonFieldMarker
    private long seriesId;

    public GetSeriesDraftDetailRequest() {
        setMethod_(API_METHOD);
        setReqContentType(RequestBean.ContentType.FORM);
        targetServer = "server.des";
    }

    public long getSeriesId() {
        return this.seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }
}
