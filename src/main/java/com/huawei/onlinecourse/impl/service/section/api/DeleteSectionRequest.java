/*
 * Builds the "client.ecocs.deleteSectionV2" request, which names its target by three ids: a class
 * id, a section id and a series id. The constructor fixes the method name, the form content type
 * and the "server.des" target, and the caller then sets each id.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class DeleteSectionRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.deleteSectionV2";

    /**
     * All three ids are primitive longs, so any id the caller never sets stays 0 rather than being
     * absent.
     */
    @JsonFieldMarker
    private long logicClassId;

    @JsonFieldMarker
    private long sectionId;

    @JsonFieldMarker
    private long seriesId;

    public DeleteSectionRequest() {
        setMethod_(API_METHOD);
        setReqContentType(RequestBean.ContentType.FORM);
        targetServer = "server.des";
    }

    public long getLogicClassId() {
        return this.logicClassId;
    }

    public long getSectionId() {
        return this.sectionId;
    }

    public long getSeriesId() {
        return this.seriesId;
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
