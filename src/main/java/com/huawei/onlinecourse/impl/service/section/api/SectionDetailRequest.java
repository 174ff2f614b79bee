/*
 * Builds the form-encoded request that fetches one section's details by its numeric id. The
 * constructor fixes the API method, content type and target server, so callers only set the
 * section id before sending.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class SectionDetailRequest extends BaseSecretRequest {

    public static final String API_METHOD = "client.ecocs.getSectionInfo";

    /**
     * Marked for serialization into the request form; as a primitive long it reads 0 until
     * setSectionId is called.
     */
    @JsonFieldMarker
    private long sectionId;

    public SectionDetailRequest() {
        setMethod_(API_METHOD);
        setReqContentType(RequestBean.ContentType.FORM);
        targetServer = "server.des";
    }

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }
}
