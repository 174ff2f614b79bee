/*
 * Carries two String ids, commentId and contentId, both tagged PRIVACY and each read and written
 * independently.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class CreateCommentResponse extends BaseResponseBean {

    /**
     * Unlike the long ids in the assignment responses, these ids are Strings, so an absent value
     * reads null instead of 0.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String commentId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String contentId;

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
