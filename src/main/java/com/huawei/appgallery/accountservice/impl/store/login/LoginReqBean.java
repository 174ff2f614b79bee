/*
 * Request for the "client.login" method: loading the class maps the method to LoginResBean, and
 * each instance carries credentials plus integer mode flags, with signing switched off in the
 * constructor.
 */
package com.huawei.appgallery.accountservice.impl.store.login;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

public class LoginReqBean extends BaseRequestBean {

    public final static String APIMETHOD = "client.login";

    static {
        ResponseBeanRegistry.registerResponseBean(APIMETHOD, LoginResBean.class);
    }

    /**
     * Each credential field here is tagged PRIVACY, while the integer flags below carry no such
     * tag.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String authCode;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String publicKey;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String clientId;

    @JsonFieldMarker
    public int supportedMode;

    @JsonFieldMarker
    public int managedId;

    @JsonFieldMarker
    public int noHms;

    @JsonFieldMarker
    public int redirect;

    public LoginReqBean() {
        // Signing is disabled for every login request, unlike the logout request, which leaves the
        // inherited setting as it is.
        this.setNeedSign(false);
        this.setMethod_(APIMETHOD);
    }
}
