/*
 * Builds the request for the server's risk-verification method. It carries one user id that is
 * serialized to JSON with privacy security level. A static block registers the response class for
 * this method, so the reply to this request is decoded as RiskDetectResponseBean.
 */
package com.huawei.welinklite.framework.detect;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class RiskDetectRequestBean extends BaseSecretRequest {
    /**
     * Method name is used twice: as this request's method, and as the key under which the response
     * class is registered.
     */
    public static final String APIMETHOD = "client.riskVerify";

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String userId;

    static {
        ResponseBeanRegistry.registerResponseBean(APIMETHOD, RiskDetectResponseBean.class);
    }

    public RiskDetectRequestBean() {
        setMethod_(APIMETHOD);
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
