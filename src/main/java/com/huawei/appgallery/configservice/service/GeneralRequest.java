/*
 * Builds the request for the "client.getConfig" server method. The static block registers
 * GeneralResponse under that method name with ClassRegistrar. The constructor sets the method and
 * the caller's access token, and onSetValue later fills authorization from the current user
 * session.
 */
package com.huawei.appgallery.configservice.service;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.ClassRegistrar;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

public class GeneralRequest extends BaseRequestBean {

    public static final String APIMETHOD = "client.getConfig";
    public static final String TAG = "GeneralRequest";

    static {
        ClassRegistrar.registerClass("client.getConfig", GeneralResponse.class);
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String authorization;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String accessToken;

    public GeneralRequest(String accessToken) {
        setMethod_("client.getConfig");
        this.accessToken = accessToken;
    }

    @Override
    protected void onSetValue() {
        super.onSetValue();
        // This is filled here rather than in the constructor, so it reflects the session at the
        // moment onSetValue runs, after the superclass has set its own values.
        authorization = UserSession.getInstance().obtainAuthorization();
    }
}
