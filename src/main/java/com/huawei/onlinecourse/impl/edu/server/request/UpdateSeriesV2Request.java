/*
 * Describes an update-series call with public fields that callers assign directly: id, series id,
 * logic class id, name and request id. Only the name is tagged PRIVACY. The constructor sets the
 * method, target server and form content type.
 */
package com.huawei.onlinecourse.impl.edu.server.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class UpdateSeriesV2Request extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.updateSeriesV2";

    /**
     * id and seriesId are separate long fields, each 0 until assigned.
     */
    @JsonFieldMarker
    public long id;

    @JsonFieldMarker
    public long logicClassId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String name;

    @JsonFieldMarker
    public String requestId;

    @JsonFieldMarker
    public long seriesId;

    public UpdateSeriesV2Request() {
        setMethod_(API_METHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }
}
