/*
 * Carries the three ids a section update needs, the logic class, series and section, each a long
 * marked for the request form, to the updateSectionV2 method. It inherits from BaseSectionRequest
 * rather than BaseSecretRequest directly.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class UpdateSectionRequest extends BaseSectionRequest {

    public static final String API_METHOD = "client.ecocs.updateSectionV2";

    @JsonFieldMarker
    private long logicClassId;

    @JsonFieldMarker
    private long seriesId;

    @JsonFieldMarker
    private long sectionId;

    /**
     * Every instance targets the same method, form content type and server; only the three ids
     * change between calls.
     */
    public UpdateSectionRequest() {
        setMethod_(API_METHOD);
        setReqContentType(RequestBean.ContentType.FORM);
        targetServer = "server.des";
    }

    public long getLogicClassId() {
        return logicClassId;
    }

    public long getSectionId() {
        return sectionId;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public void setLogicClassId(long logicClassId) {
        this.logicClassId = logicClassId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }
}
