/*
 * Builds the request for the method "client.ecocs.saveSeriesDraft". It declares no fields, so any
 * payload comes from BaseDraftRequest.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class SaveSectionDraftRequest extends BaseDraftRequest {
    public static final String API_METHOD = "client.ecocs.saveSeriesDraft";

    public SaveSectionDraftRequest() {
        setMethod_(API_METHOD);
        setReqContentType(RequestBean.ContentType.FORM);
        targetServer = "server.des";
    }
}
