/*
 * Request for the "client.getSettings" method, mapped to GetSettingsResBean when the class loads;
 * the constructor fills in the authorization itself, so callers pass nothing.
 */
package com.huawei.appgallery.accountservice.impl.store.setting;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

public class GetSettingsReqBean extends BaseRequestBean {

    public static final String APIMETHOD = "client.getSettings";


    static {
        ResponseBeanRegistry.registerResponseBean(APIMETHOD, GetSettingsResBean.class);
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String authorization_;

    public GetSettingsReqBean() {
        setMethod_(APIMETHOD);
        // Runs the base value setup first; only then is the authorization read from the shared
        // UserSession instance, with the argument true.
        onSetValue();
        authorization_ = UserSession.getInstance().obtainAuthorization(true);
    }
}
