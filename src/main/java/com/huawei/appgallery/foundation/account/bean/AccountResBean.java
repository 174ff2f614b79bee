/*
 * Holds the reply registered for the account-information request. The reply carries a login area
 * split into province, country and city, plus a country code. All of these are read from JSON and
 * marked as privacy data.
 */
package com.huawei.appgallery.foundation.account.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * user account information.
 */
public class AccountResBean extends BaseResponseBean {

    /**
     * login area.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    public LoginArea loginArea;

    /**
     * Unlike loginArea, this field carries its own privacy mark; the area's privacy marking is set
     * on its nested fields instead.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    public String countryCode;


    /**
     * The login area arrives as a nested JSON object, so it is parsed into this separate bean
     * rather than into flat fields.
     */
    public static class LoginArea extends JsonBean{
        @com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
        public String province;

        @com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
        public String country;

        @com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
        public String city;
    }

}
