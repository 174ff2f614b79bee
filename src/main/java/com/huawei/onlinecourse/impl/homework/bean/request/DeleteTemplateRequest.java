/*
 * Describes the request that asks the server to delete a template, identified by a string id. The
 * constructor fixes the API method name and the form content type, so setId is the only call a
 * caller makes before the bean is handed on.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class DeleteTemplateRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.templateDelete";

    /**
     * Kept as a String and marked PRIVACY; a null id is stored as given.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String id;

    public DeleteTemplateRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
