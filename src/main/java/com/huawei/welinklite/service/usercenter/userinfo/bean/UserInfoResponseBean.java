/*
 * Response bean for the user-info call, holding one nested UserInfo record whose fields are all
 * marked with JsonFieldMarker and PRIVACY security. Callers reach the record through getUserInfo
 * and can then read only the nickname and the portrait icon, the two fields with getters.
 */
package com.huawei.welinklite.service.usercenter.userinfo.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class UserInfoResponseBean extends BaseResponseBean {

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private UserInfo userInfo;

    /**
     * Returns null when no userInfo value has been assigned to the field, so callers must check it
     * before calling the record's getters.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Of the thirteen fields here, only nickName and portraitIcon are readable from outside; the
     * others have no accessor in this class.
     */
    public static class UserInfo extends JsonBean {

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String userId;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String loginUserName;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String portraitIcon;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String nickName;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String nationalCode;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String countryCode;

        /**
         * siteId, ageGroupFlag, familyGroupFlag and userSiteId are primitives, so they read as 0
         * rather than null when never assigned.
         */
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private int siteId;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private int ageGroupFlag;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String homeCountry;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private int familyGroupFlag;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private int userSiteId;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String userCountryCode;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private String srvNationalCode;

        public String getNickName() {
            return nickName;
        }

        public String getPortraitIcon() { return portraitIcon; }
    }
}
