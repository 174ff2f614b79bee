/*
 * Request bean for the "client.updateUserInfo" call that carries a new nickname. Loading the class
 * registers the plain ResponseBean as its response type. Each new instance sets its method name,
 * and setNickName fills the single field, which is marked with JsonFieldMarker and PRIVACY
 * security.
 */
package com.huawei.welinklite.service.usercenter.userinfo.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

public class UpdateUserInfoRequestBean extends BaseSecretRequest {

    public static final String APIMETHOD = "client.updateUserInfo";

    static {
        ResponseBeanRegistry.registerResponseBean(APIMETHOD, ResponseBean.class);
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String nickName;

    public UpdateUserInfoRequestBean() {
        setMethod_(APIMETHOD);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
