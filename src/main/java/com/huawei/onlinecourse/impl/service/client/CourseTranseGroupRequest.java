/*
 * Builds the form-encoded secret request that transfers a logical class to another user,
 * identified by dstUserId and logicClassId, under the transferLogicClass method.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CourseTranseGroupRequest extends BaseSecretRequest{
    
    public static final String API_METHOD = "client.ecocs.transferLogicClass";
        
    /**
     * Both ids are longs; only the destination user is privacy-flagged.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long dstUserId;
    
    @JsonFieldMarker
    private long logicClassId;

    public CourseTranseGroupRequest() {
        this.setMethod_(API_METHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }
    
    static {
        // Runs once when the class is initialized, before any instance exists, mapping API_METHOD
        // to CourseTranseGroupResponse in the response registry so the response type can be looked
        // up by method name.
        ResponseBeanRegistry.registerResponseBean(API_METHOD, CourseTranseGroupResponse.class);
    }
    
    public long getDstUserId() {
        return dstUserId;
    }

    public long getLogicClassId() {
        return logicClassId;
    }

    public void setDstUserId(long dstUserId) {
        this.dstUserId = dstUserId;
    }

    public void setLogicClassId(long logicClassId) {
        this.logicClassId = logicClassId;
    }

}
