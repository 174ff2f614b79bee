/*
 * Request bean for a single section's record summary, keyed only by sectionId and sent as a form
 * to the same server key as the other section requests.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class LiveGetCourseRecordRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.getSectionRecord";
    @JsonFieldMarker
    private long sectionId;

    /**
     * The method, target server and FORM content type are fixed here, so sectionId is the only
     * value a caller supplies.
     */
    public LiveGetCourseRecordRequest() {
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
