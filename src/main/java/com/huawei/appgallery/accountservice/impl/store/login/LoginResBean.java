/*
 * Response to the login request: top-level fields hold tokens, state codes and session data, while
 * four nested JsonBean classes describe the user, blocklist entries, tabs and a login block. Every
 * field is public and marked with JsonFieldMarker, and the sensitive ones also carry the PRIVACY
 * security annotation. The class adds no logic of its own, so callers read the fields directly,
 * apart from the few getters on the nested types.
 */
package com.huawei.appgallery.accountservice.impl.store.login;

import com.huawei.appgallery.foundation.account.bean.OrgInfo;
import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class LoginResBean extends BaseResponseBean {

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String rtKeyCredential;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String accessToken;

    @JsonFieldMarker
    public int loginState;

    /**
     * Held as a long, unlike the int state fields, so values past the int range still fit.
     */
    @JsonFieldMarker
    public long expire;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public UserInfo userInfo;

    @JsonFieldMarker
    public String noticeUrl;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public int biSwitch;

    @JsonFieldMarker
    public int realNameState;

    @JsonFieldMarker
    public List<BlocklistInfo> blocklist;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public int siteId;

    @JsonFieldMarker
    public int validity;

    @JsonFieldMarker
    public List<TabInfo>  tabInfo;

    @JsonFieldMarker
    public int serviceType;

    @JsonFieldMarker
    public OrgInfo orgInfo;

    @JsonFieldMarker
    public DisableLoginInfo disableLoginInfo;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String sessionId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String userCenterURL;

    /**
     * One blocklist entry, an identifier and an integer state, read through its two getters.
     */
    public static final class BlocklistInfo extends JsonBean {

        @JsonFieldMarker
        public String id;

        @JsonFieldMarker
        public int state;

        public String getId() {
            return id;
        }

        public int getState() {
            return state;
        }
    }


    /**
     * Profile of the signed-in user; every field except roleType is tagged PRIVACY.
     */
    public static final class UserInfo extends JsonBean {

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        public String userName;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        public String userId;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        public String portraitIcon; //头像

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        public String countryCode;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        public String description;

        @JsonFieldMarker
        public int roleType;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        public String homeCountry;

        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        public String userCountryCode;

        /**
         * Set to -1 when the object is constructed and keeps that value unless something assigns
         * it afterwards, so a reader sees -1 whenever no age group was supplied.
         */
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        public int ageGroupFlag = -1; //用户年龄段，默认值为-1

    }

    /**
     * Tab entry holding only an identifier, returned by getId.
     */
    public static final class TabInfo extends JsonBean {
        @JsonFieldMarker
        public String id;

        public String getId() {
            return id;
        }
    }

    /**
     * Login block details: a date kept as a plain string and an integer day value.
     */
    public static final class DisableLoginInfo extends JsonBean {
        @JsonFieldMarker
        public String blockUntilDate;

        @JsonFieldMarker
        public int blockDay;
    }
}
