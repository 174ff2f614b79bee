/*
 * Builds the "client.ecocs.joinSectionV2" request, which carries a single section id. The
 * constructor fixes the method name, the form content type and the "server.des" target, and the id
 * stays 0 until it is set.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class JoinSectionRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.joinSectionV2";

    @JsonFieldMarker
    private long sectionId;

    public JoinSectionRequest() {
        setMethod_(API_METHOD);
        setReqContentType(RequestBean.ContentType.FORM);
        targetServer = "server.des";
    }

    public long getSectionId() {
        return this.sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }
}
