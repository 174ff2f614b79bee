/*
 * Request bean for the "client.ecocs.getUserComplainStatus" call, carrying the reported object's
 * id and numeric type as marked JSON fields. The constructor fixes the method, the "server.des"
 * target and form encoding, so a caller only sets objectId and objectType.
 */
package com.huawei.onlinecourse.impl.service.classcoursereport;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class GetUserComplainStatusRequest extends BaseSecretRequest {

    /**
     * api for getting course report status
     */
    public static final String APIMETHOD = "client.ecocs.getUserComplainStatus";
    @JsonFieldMarker
    private String objectId;
    @JsonFieldMarker
    private int objectType;

    /**
     * Sets the fixed routing and encoding values that every instance shares.
     */
    public GetUserComplainStatusRequest() {
        setMethod_(APIMETHOD);
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getObjectId() {
        return objectId;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }
}
