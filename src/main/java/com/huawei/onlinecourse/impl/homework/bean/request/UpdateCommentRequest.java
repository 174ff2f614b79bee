/*
 * Builds a form-encoded client.updateSimpleRemark request whose two marked fields, the new text
 * and the remark id, both carry the privacy security level.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

/**
 * Replaces the text of the remark with the given id; pairs with AddCommentRequest and DelCommentRequest.
 */
public class UpdateCommentRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.updateSimpleRemark";

    /**
     * Left unset, content stays null and id stays 0, so a caller sets both before sending.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String content;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long id;

    /**
     * The method name and the form content type are set once here, not per send.
     */
    public UpdateCommentRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }
}
