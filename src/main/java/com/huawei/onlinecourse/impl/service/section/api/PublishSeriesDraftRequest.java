/*
 * Builds the "client.ecocs.publishSeriesDraft" request. It declares no fields of its own, so any
 * payload comes from BaseDraftRequest.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class PublishSeriesDraftRequest extends BaseDraftRequest {
    public static final String API_METHOD = "client.ecocs.publishSeriesDraft";

    public PublishSeriesDraftRequest() {
        setMethod_(API_METHOD);
        setReqContentType(RequestBean.ContentType.FORM);
        targetServer = "server.des";
    }
}
