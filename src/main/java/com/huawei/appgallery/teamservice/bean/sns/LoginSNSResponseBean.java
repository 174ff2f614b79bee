/*
 * Holds the login reply. The inherited resultCode and CException give the outcome, and loginSNSRsp
 * nests the login payload, such as list versions, the session time, the user ID and a digest key.
 */
package com.huawei.appgallery.teamservice.bean.sns;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamBaseSNSResponseBean;

public class LoginSNSResponseBean extends TeamBaseSNSResponseBean {

    public static class LoginSNSRsp extends JsonBean {

        @JsonFieldMarker
        private String config;

        @JsonFieldMarker
        private String grpListVersion;

        @JsonFieldMarker
        private String frdListVersion;

        @JsonFieldMarker
        private int isFirstLogin;

        @JsonFieldMarker
        private int sessionValidTime;

        /**
         * This is a long, so user IDs beyond the int range fit.
         */
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private long userID;

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String digestKey;
    }

    @JsonFieldMarker
    private LoginSNSRsp loginSNSRsp;
}
