/*
 * Builds the request for the method "client.ecocs.classMemberListInfo", looked up by one section
 * id. The constructor fixes the method name, the form content type and the "server.des" target,
 * and the id stays 0 if it is never set.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class GetUserClassMemberInfoBySectionIdRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.classMemberListInfo";

    @JsonFieldMarker
    private long sectionId;

    public GetUserClassMemberInfoBySectionIdRequest() {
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
