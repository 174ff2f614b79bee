/*
 * Carries an update call for one logic class: its id, description, name, status and a request id.
 * The static block registers LogicDetailInfoResponse for the update method on class
 * initialization. The constructor sets the method, target server and form content type.
 */
package com.huawei.onlinecourse.impl.edu.server.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfoResponse;

public class UpdateLogicClassRequest extends BaseSecretRequest {
    public static final String API_METHOD = "client.ecocs.updateLogicClass";

    static {
        ResponseBeanRegistry.registerResponseBean("client.ecocs.updateLogicClass", LogicDetailInfoResponse.class);
    }

    @JsonFieldMarker
    private String description;

    @JsonFieldMarker
    private String imagUrl;

    @JsonFieldMarker
    private long logicClassId;

    /**
     * A boxed Integer, unlike the other numeric fields: it stays null until setLogicClassStatus is
     * called, and that setter's int argument autoboxes into it.
     */
    @JsonFieldMarker
    private Integer logicClassStatus;

    @JsonFieldMarker
    private String name;

    @JsonFieldMarker
    private String requestId;

    public UpdateLogicClassRequest() {
        setMethod_(API_METHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public void setLogicClassStatus(int logicClassStatus) {
        this.logicClassStatus = logicClassStatus;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The request-id accessors are overridden to use this marked field.
     */
    @Override
    public String getRequestId() {
        return this.requestId;
    }

    public void setLogicClassId(long logicClassId) {
        this.logicClassId = logicClassId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
