/*
 * Request body for the client.unBindDevice server method, built on BaseRequestBean rather than the
 * secret request base that the bind request uses. The constructor fixes the method name, and the
 * caller fills the four fields, each tagged with the PRIVACY security level.
 */
package com.huawei.appgallery.pushservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

public class UnbindDeviceRequestBean extends BaseRequestBean {
    public static final String API_METHOD = "client.unBindDevice";
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String appId;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String authorization;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String deviceUDID;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String uid;

    /**
     * Every instance targets client.unBindDevice from construction on.
     */
    public UnbindDeviceRequestBean() {
        setMethod_(API_METHOD);
    }
}
