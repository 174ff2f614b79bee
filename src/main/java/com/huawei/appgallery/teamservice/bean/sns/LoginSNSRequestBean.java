/*
 * Builds the login request for the SNS server. The constructor attaches an empty LoginJsonBean and
 * sets the method name and store path. Callers then fill the body through the nested bean's
 * setters. The inherited genBody turns that body into the JSON request text, so every value meant
 * to be sent must be set before the body is generated.
 */
package com.huawei.appgallery.teamservice.bean.sns;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamBaseSNSRequestBean;

/**
 * 发起登录
 */
public class LoginSNSRequestBean extends TeamBaseSNSRequestBean<LoginSNSRequestBean.LoginJsonBean> {
    /**
     * This is public so it can be referenced outside the class, and the constructor passes it to
     * setMethod_. It is "team." followed by the name getInterfaceName returns.
     */
    public static final String APIMETHOD = "team.loginSNS";

    /**
     * The constructor appends the shared VERSION_CODE to this path. With a version code of 100,
     * the store path becomes ISNS/loginSNS?clientversion=100.
     */
    private static final String STORE_API = "ISNS/loginSNS?clientversion=";

    public LoginSNSRequestBean() {
        // The base constructor leaves requestJsonBean unset, and genBody dereferences it, so each
        // subclass constructor must assign it.
        this.requestJsonBean = new LoginJsonBean();
        setMethod_(APIMETHOD);
        setStoreApi(STORE_API + VERSION_CODE);
    }

    public static class LoginJsonBean extends JsonBean {
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String accessToken;

        @JsonFieldMarker
        private String channel;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String pushToken;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String deviceID;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String serviceToken;

        @JsonFieldMarker
        private String appVersion;

        @JsonFieldMarker
        private String phoneType;

        @JsonFieldMarker
        private String romVersion;

        @JsonFieldMarker
        private int deviceType;

        @JsonFieldMarker
        private String fromPkg;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        public String appID;

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public void setServiceToken(String serviceToken) {
            this.serviceToken = serviceToken;
        }
    }

    @Override
    public String getInterfaceName() {
        // Matches the path segment of STORE_API and the part of APIMETHOD after "team.".
        return "loginSNS";
    }
}
