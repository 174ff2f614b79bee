/*
 * Carries a join call for one logic class, identified by id, plus a request id. The static block
 * registers LogicDetailInfoResponse for this method on class initialization. The constructor sets
 * the method, target server and form content type.
 */
package com.huawei.onlinecourse.impl.edu.server.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfoResponse;

public class JoinLogicClassRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.joinLogicClass";

    static {
        ResponseBeanRegistry.registerResponseBean("client.ecocs.joinLogicClass", LogicDetailInfoResponse.class);
    }

    @JsonFieldMarker
    private long logicClassId;

    @JsonFieldMarker
    private String requestId;

    public JoinLogicClassRequest() {
        setMethod_(API_METHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    /**
     * The base request-id accessors read and write this class's marked field, so an id set through
     * either path is the same value.
     */
    @Override
    public String getRequestId() {
        return this.requestId;
    }

    public void setLogicClassId(long logicClassId) {
        this.logicClassId = logicClassId;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
