/*
 * Describes a deleteSeriesV2 call naming a logic class and a series, both public longs that
 * callers assign directly. The constructor sets the method, target server and form content type.
 */
package com.huawei.onlinecourse.impl.edu.server.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class DeleteSeriesV2Request extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.deleteSeriesV2";

    @JsonFieldMarker
    public long logicClassId;

    @JsonFieldMarker
    public long seriesId;

    public DeleteSeriesV2Request() {
        setMethod_(API_METHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }
}
