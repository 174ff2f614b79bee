/*
 * Request that posts a comment message against a content id via client.commentCreate, sent as form
 * data. Both fields are PRIVACY-tagged strings that stay null until set.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CommentCreateRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.commentCreate";

    /**
     * Identifies the item being commented on, passed as text rather than a number.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String contentId;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String message;

    /**
     * Fixes the method name and form encoding at construction, so a caller only fills contentId
     * and message.
     */
    public CommentCreateRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getContentId() {
        return contentId;
    }

    public String getMessage() {
        return message;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
