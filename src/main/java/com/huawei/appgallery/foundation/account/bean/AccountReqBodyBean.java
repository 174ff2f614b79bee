package com.huawei.appgallery.foundation.account.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

/**
 * account request message body.
 */
public class AccountReqBodyBean extends JsonBean {

    /**
     * user's service token.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String serviceToken_;

    /**
     * login account name.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String accountName_;

    /**
     * user's device type.
     */
    private String deviceType_;

    /**
     * user's device id.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String deviceId_;

    /**
     * Public with no setter, unlike the private fields above. UserSession.obtainAuthorization
     * fills it with either the stored token or the account service token before toJson.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    public String accessToken;

    /**
     * Set service token.
     *
     * @param serviceToken service token.
     */
    public void setServiceToken(String serviceToken) {
        // These setters only store values, and nothing in this class reads them back. They reach
        // the server solely through toJson in UserSession.obtainAuthorization.
        this.serviceToken_ = serviceToken;
    }

    /**
     * Set account name for login.
     *
     * @param accountName account name.
     */
    public void setAccountName(String accountName) {
        this.accountName_ = accountName;
    }

    /**
     * Set device type.
     *
     * @param deviceType device type.
     */
    public void setDeviceType(String deviceType) {
        this.deviceType_ = deviceType;
    }


    /**
     * Set device id.
     *
     * @param deviceId device id.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId_ = deviceId;
    }
}
