/*
 * Request body for the client.bindDevice server method, built on the secret request base. The
 * constructor sets the method name, and the caller fills the fields marked with JsonFieldMarker
 * before sending. appId, deviceUDID, pushId and uid are additionally tagged with the PRIVACY
 * security level.
 */
package com.huawei.appgallery.pushservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class BindDeviceRequestBean extends BaseSecretRequest {
    public static final String API_METHOD = "client.bindDevice";
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String appId;
    @JsonFieldMarker
    public String appLanguage;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String deviceUDID;
    @JsonFieldMarker
    public String extrasInfo;
    /**
     * Int fields hold 0 until the caller sets them, so an unset mode, switch or flag carries 0.
     */
    @JsonFieldMarker
    public int imPushMode;
    @JsonFieldMarker
    public int isVoip;
    @JsonFieldMarker
    public String manufacturer;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String pushId;
    @JsonFieldMarker
    public int pushSwitch;
    @JsonFieldMarker
    public int pushType;
    @JsonFieldMarker
    public int supportVoip;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String uid;
    @JsonFieldMarker
    public int voipPushMode;

    /**
     * Setting the method name here means every instance targets client.bindDevice without any
     * further setup.
     */
    public BindDeviceRequestBean() {
        setMethod_(API_METHOD);
    }
}
