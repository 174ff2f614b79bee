/*
 * Builds the form-encoded request for the "client.user.summary" method, addressed to the
 * "server.des" target and carrying the current session's user id.
 */
package com.huawei.onlinecourse.impl.service.linknowentrance.bean;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

/**
 * 获取用户信息Request
 *
 */
public class GetUserSummaryRequest extends BaseSecretRequest {

    /**
     * get user summary
     */
    public static final String APIMETHOD = "client.user.summary";

    /**
     * userId is serialised as a JSON field and marked with the privacy security level.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userId;

    /**
     * 构造方法
     */
    public GetUserSummaryRequest() {
        this.setMethod_(APIMETHOD);
        // The user id is read from the session when the request is built, so it reflects that
        // moment unless setUserId replaces it.
        this.userId = UserSession.getInstance().getUserId();
        this.targetServer = "server.des";
        this.setReqContentType(RequestBean.ContentType.FORM);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
