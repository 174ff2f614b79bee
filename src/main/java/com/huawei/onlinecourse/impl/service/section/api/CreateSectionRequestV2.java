/*
 * Builds the request for "client.ecocs.createSectionV2", which carries a class id and an optional
 * series id. The static block runs once, when the class is first loaded and before any instance
 * exists, and registers CreateSectionResponse against this method name.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CreateSectionRequestV2 extends BaseSectionRequest {
    public static final String API_METHOD = "client.ecocs.createSectionV2";

    static {
        ResponseBeanRegistry.registerResponseBean(API_METHOD, CreateSectionResponse.class);
    }

    @JsonFieldMarker
    private long logicClassId;

    /**
     * Boxed so the series id can stay unset. getSeriesId reads null as 0: a request built without
     * setSeriesId returns 0L, while one given 42L returns 42.
     */
    @JsonFieldMarker
    private Long seriesId;

    public CreateSectionRequestV2() {
        setMethod_(API_METHOD);
        setReqContentType(RequestBean.ContentType.FORM);
        targetServer = "server.des";
    }

    public long getLogicClassId() {
        return this.logicClassId;
    }

    public long getSeriesId() {
        return this.seriesId == null ? 0L : this.seriesId;
    }

    public void setLogicClassId(long logicClassId) {
        this.logicClassId = logicClassId;
    }

    public void setSeriesId(Long seriesId) {
        this.seriesId = seriesId;
    }
}
