/*
 * Request bean for a section's list of sign-ins, keyed only by sectionId.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class LiveGetCourseSigninListRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.getSectionSignInList";
    @JsonFieldMarker
    private long sectionId;

    /**
     * The method name, server key and FORM content type are set once here, so callers assign only
     * sectionId.
     */
    public LiveGetCourseSigninListRequest() {
        setMethod_(API_METHOD);
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public long getSectionId() {
        return this.sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }
}
