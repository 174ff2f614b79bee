/*
 * Models the reply of the SNS login call. The response wraps one LoginSNSRsp body, reached through
 * getLoginSNSRsp. That body carries the user ID, digest key, session valid time, first-login flag,
 * a config string, and the friend and group list versions. Only the digest key and the user ID
 * carry the privacy security annotation.
 */
package com.huawei.onlinecourse.impl.service.sns.loginsns;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSResponse;

public class LoginSNSResponse extends CourseBaseSNSResponse {
    /**
     * The field shares its name with the nested type LoginSNSRsp. In expressions such as the
     * setter's assignment the name resolves to this field, while in declarations it names the
     * type.
     */
    @JsonFieldMarker
    private LoginSNSRsp LoginSNSRsp;

    public static class LoginSNSRsp extends JsonBean {
        @JsonFieldMarker
        private String config;

        @JsonFieldMarker @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String digestKey;

        @JsonFieldMarker
        private String frdListVersion;

        @JsonFieldMarker
        private String grpListVersion;

        /**
         * An int rather than a boolean, so it holds whatever number the reply carries; it reads 0
         * if never set.
         */
        @JsonFieldMarker
        private int isFirstLogin;

        @JsonFieldMarker
        private int sessionValidTime;

        /**
         * A long here, whereas MatchContactsRequest sends userID as a String, so passing it on
         * needs a conversion such as String.valueOf.
         */
        @JsonFieldMarker @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private long userID;

        public String getConfig() {
            return config;
        }

        public String getDigestKey() {
            return digestKey;
        }

        public String getFrdListVersion() {
            return frdListVersion;
        }

        public String getGrpListVersion() {
            return grpListVersion;
        }

        public int getIsFirstLogin() {
            return isFirstLogin;
        }

        public int getSessionValidTime() {
            return sessionValidTime;
        }

        public long getUserID() {
            return userID;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public void setDigestKey(String digestKey) {
            this.digestKey = digestKey;
        }

        public void setFrdListVersion(String frdListVersion) {
            this.frdListVersion = frdListVersion;
        }

        public void setGrpListVersion(String grpListVersion) {
            this.grpListVersion = grpListVersion;
        }

        public void setIsFirstLogin(int isFirstLogin) {
            this.isFirstLogin = isFirstLogin;
        }

        public void setSessionValidTime(int sessionValidTime) {
            this.sessionValidTime = sessionValidTime;
        }

        public void setUserID(long userID) {
            this.userID = userID;
        }
    }

    public LoginSNSRsp getLoginSNSRsp() {
        return LoginSNSRsp;
    }

    public void setLoginSNSRsp(LoginSNSRsp loginSNSRsp) {
        LoginSNSRsp = loginSNSRsp;
    }
}
