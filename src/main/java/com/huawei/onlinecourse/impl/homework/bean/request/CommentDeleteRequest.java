/*
 * Removes a comment through client.commentDelete. It names both the comment and its content as
 * PRIVACY-tagged strings sent as form data.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class CommentDeleteRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.commentDelete";

    /**
     * Identifies the comment to remove, with contentId sent alongside it. Either one stays null
     * when its setter is not called.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String commentId;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String contentId;

    /**
     * Sets the method name and form encoding once, so callers only supply the two ids.
     */
    public CommentDeleteRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
