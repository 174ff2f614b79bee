/*
 * Same request shape as SectionDetailRequest, differing only in the method name, which points it
 * at the V2 endpoint. The constructor fixes method, form content type and target server, so only
 * the section id varies per call.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class SectionDetailRequestV2 extends BaseSecretRequest {

    public static final String API_METHOD = "client.ecocs.getSectionInfoV2";

    @JsonFieldMarker
    private long sectionId;

    public SectionDetailRequestV2() {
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
