/*
 * Builds the request for the "client.ecocs.createSection" method. The constructor fixes the method
 * name, the form content type and the "server.des" target, and the caller then sets the one series
 * id before sending.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CreateSectionRequest extends BaseSectionRequest {
    public static final String API_METHOD = "client.ecocs.createSection";

    /**
     * A long field cannot be null, so a request built without setSeriesId carries 0 here.
     */
    @JsonFieldMarker
    private long seriesId;

    public CreateSectionRequest() {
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
