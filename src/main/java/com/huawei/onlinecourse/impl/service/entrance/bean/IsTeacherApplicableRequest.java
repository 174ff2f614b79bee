/*
 * Builds the isTeacherApplicable request for the current user, sent form-encoded to "server.des".
 */
package com.huawei.onlinecourse.impl.service.entrance.bean;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class IsTeacherApplicableRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.isTeacherApplicable";
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long userId;

    public IsTeacherApplicableRequest() {
        setMethod_(APIMETHOD);
        // The session user id is parsed at construction. Long.parseLong throws
        // NumberFormatException if that id is null or not numeric, so no request object can be
        // created in that case.
        this.userId = Long.parseLong(UserSession.getInstance().getUserId());
        this.targetServer = "server.des";
        this.setReqContentType(RequestBean.ContentType.FORM);
    }
}
