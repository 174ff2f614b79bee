/*
 * Request bean for the "client.userinfo" call that sends an access token. Class initialization,
 * for instance on first construction, registers UserInfoResponseBean under the same method name.
 * The constructor sets the method, and setAccessToken fills the only field.
 */
package com.huawei.welinklite.service.usercenter.userinfo.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class UserInfoRequsetBean extends BaseSecretRequest {

    /**
     * api method
     */
    public static final String APIMETHOD = "client.userinfo";

    static {
        ResponseBeanRegistry.registerResponseBean(APIMETHOD, UserInfoResponseBean.class);
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String accessToken;

    public UserInfoRequsetBean() {
        setMethod_(APIMETHOD);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
