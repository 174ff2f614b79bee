/*
 * Deletes a remark through client.deleteSimpleRemark, identified by a single numeric id sent as
 * form data.
 */
package com.huawei.onlinecourse.impl.homework.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class DelCommentRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.deleteSimpleRemark";

    /**
     * A primitive long tagged PRIVACY, which stays 0 if setId is never called.
     * CommentDeleteRequest, by contrast, names its target with string ids.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long id;

    /**
     * Binds the method name and form encoding, so only the id is left to set.
     */
    public DelCommentRequest() {
        setMethod_(APIMETHOD);
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
