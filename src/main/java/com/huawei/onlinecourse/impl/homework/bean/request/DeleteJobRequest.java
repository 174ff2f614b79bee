/*
 * Sends a single id to client.instanceDelete as form data.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class DeleteJobRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.instanceDelete";

    /**
     * Kept as a string, unlike the long id in DelCommentRequest. It is tagged PRIVACY and stays
     * null until setId is called.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String id;

    /**
     * Fixes the method name and form encoding, so callers only set the id.
     */
    public DeleteJobRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
