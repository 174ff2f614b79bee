/*
 * Builds the "client.ecocs.deleteSeriesDraft" request, which carries a single series id. The
 * constructor fixes the method name, the form content type and the "server.des" target.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class DeleteSeriesDraftRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.deleteSeriesDraft";

    /**
     * Stays 0 if setSeriesId is never called.
     */
    @JsonFieldMarker
    private long seriesId;

    public DeleteSeriesDraftRequest() {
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
