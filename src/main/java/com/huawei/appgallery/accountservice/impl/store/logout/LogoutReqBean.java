/*
 * Request for the "client.logout" method; loading the class maps it to LogoutResBean, and each
 * instance carries the authorization string passed to the constructor.
 */
package com.huawei.appgallery.accountservice.impl.store.logout;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

public class LogoutReqBean extends BaseRequestBean {

    /**
     * Private, unlike the other request beans, so only this class can refer to the method name.
     */
    private static final String APIMETHOD = "client.logout";

    static {
        ResponseBeanRegistry.registerResponseBean(APIMETHOD, LogoutResBean.class);
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String authorization_;

    /**
     * Left null unless a caller assigns it after construction.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String sessionId;


    public LogoutReqBean(String authorization) {
        setMethod_(APIMETHOD);
        authorization_ = authorization;
    }
}
