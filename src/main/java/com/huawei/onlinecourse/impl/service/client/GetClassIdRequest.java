/*
 * Request bean that asks for the class linked to a group. The constructor fixes the API method,
 * the "server.des" target key and form encoding before any field is set. groupId is the only field
 * of its own and is serialized at privacy level.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class GetClassIdRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.getClassId";

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long groupId;

    public GetClassIdRequest() {
        setMethod_(APIMETHOD);
        // Every request in this package uses the same target key and form content type, set in the
        // constructor.
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
