/*
 * Describes the account-information request sent under the method key client.accountInfo. It
 * carries the user id and language as privacy-marked JSON fields. Loading the class registers
 * AccountResBean as the reply type for that key.
 */
package com.huawei.appgallery.foundation.account.bean;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

/**
 * Bean for request of user's account.
 */
public class AccountReqBean extends BaseSecretRequest {

    static {
        // The qualified reference to the compile-time constant APIMETHOD is legal here even though
        // the field is declared further down.
        ResponseBeanRegistry.registerResponseBean(AccountReqBean.APIMETHOD, AccountResBean.class);
    }

    /**
     * Every instance stamps the same method key, so callers only fill userId and language.
     */
    public AccountReqBean() {
        setMethod_(APIMETHOD);
    }

    /**
     * account api service.
     */
    public static final String APIMETHOD = "client.accountInfo";

    /**
     * user id.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    public String userId;

    /**
     * user language.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    public String language;

}
