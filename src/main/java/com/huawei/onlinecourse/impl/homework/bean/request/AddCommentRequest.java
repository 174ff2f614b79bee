/*
 * Request that sends one piece of comment text to client.createSimpleRemark as form data. The text
 * is tagged PRIVACY.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class AddCommentRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.createSimpleRemark";

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String content;

    /**
     * Every instance is bound to APIMETHOD and form encoding at construction, so callers only set
     * the content.
     */
    public AddCommentRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
