/*
 * Request for the current user's real-name status. The constructor fixes the API method, the
 * target server, form encoding and the session user id, so a fresh instance is ready to send.
 */
package com.huawei.onlinecourse.impl.service.createcourse.bean;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

public class GetRealnameStatusRequest extends BaseSecretRequest {

    public static final String APIMETHOD = "client.ecums.getRealnameStatus";

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String userId;

    /**
     * The user id is taken from the session at construction time; a later change to the session
     * needs setUserId.
     */
    public GetRealnameStatusRequest() {
        setMethod_(APIMETHOD);
        UserSession session = UserSession.getInstance();
        this.userId = session.getUserId();
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    /**
     * 获取属性 userId
     *
     * @return String
     */
    public String getUserId() {
        // Returns the id captured at construction unless setUserId has replaced it.
        return this.userId;
    }

    /**
     * 设置属性 userId
     *
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
