/*
 * Builds the deleteLogicClass request, sent form-encoded to "server.des". Callers set the logic
 * class id and the delete group before sending it.
 */
package com.huawei.onlinecourse.impl.service.endcourse.model.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class DeleteLogicClassRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.deleteLogicClass";

    /**
     * Primitive fields, so any value that is never set is sent as 0.
     */
    @JsonFieldMarker
    private int deleteGroup;

    @JsonFieldMarker
    private long logicClassId;

    public DeleteLogicClassRequest() {
        setMethod_(API_METHOD);
        this.targetServer = "server.des";
        this.setReqContentType(RequestBean.ContentType.FORM);
    }

    public void setDeleteGroup(int deleteGroup) {
        this.deleteGroup = deleteGroup;
    }

    public void setLogicClassId(long logicClassId) {
        this.logicClassId = logicClassId;
    }
}
