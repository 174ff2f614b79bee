/*
 * Builds the request that fetches the signed-in user's profile from the store server, with one
 * access token as its only field. A static block registers GetUserInfoRspBean under the same
 * method name that the constructor stamps on every instance.
 */
package com.huawei.appgallery.accountservice.impl.store.userinfo;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

public class GetUserInfoReqBean extends BaseRequestBean {

    /**
     * Used for both the response registration and setMethod_, so the two always name the same
     * server method.
     */
    private static final String APIMETHOD = "client.userinfo";

    /**
     * Marked for JSON and tagged as privacy data, so the token is serialized but flagged for
     * careful handling.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String accessToken;

    static {
        // Runs once, when the class is first initialized, which is before any constructor call, so
        // the response type is registered before a request can exist.
        ResponseBeanRegistry.registerResponseBean(APIMETHOD, GetUserInfoRspBean.class);
    }

    public GetUserInfoReqBean(String accessToken) {
        setMethod_(APIMETHOD);
        this.accessToken = accessToken;
    }
}
