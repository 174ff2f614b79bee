/*
 * Describes the form-encoded secret request that asks the server to create a class with the given
 * name, tagged with its API method and the server.des target in the constructor.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CourseCreateClassRequest extends BaseSecretRequest {

    public static final String APIMETHOD = "client.ecocs.createClass";

    @JsonFieldMarker
    private String name;

    /**
     * Overrides the inherited requestId accessors so the value lives in this privacy-flagged
     * field, which is serialized with the request.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String requestId;

    public CourseCreateClassRequest() {
        this.setMethod_(APIMETHOD);
        this.targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getName() {
        return name;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

}
