/*
 * Describes a create-series call whose public fields callers assign directly: id, the logic class
 * id, the name and a request id. The constructor sets the method name, target server and form
 * content type.
 */
package com.huawei.onlinecourse.impl.edu.server.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CreateSeriesV2Request extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.createSeriesV2";

    @JsonFieldMarker
    public int id;

    @JsonFieldMarker
    public long logicClassId;

    /**
     * Only the name carries the PRIVACY tag.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String name;

    @JsonFieldMarker
    public String requestId;

    public CreateSeriesV2Request() {
        setMethod_(API_METHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }
}
