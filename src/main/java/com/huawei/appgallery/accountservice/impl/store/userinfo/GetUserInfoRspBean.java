/*
 * Response type for the user info request. It holds one nested UserInfo whose fields are all
 * JSON-marked and tagged as privacy data. Besides identity and display fields, it carries several
 * country values and guardian-related values. No logic is present here: callers read the public
 * fields after parsing.
 */
package com.huawei.appgallery.accountservice.impl.store.userinfo;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class GetUserInfoRspBean extends BaseResponseBean {

    /**
     * Stays null until a value is assigned, so callers should check it before reading nested
     * fields.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public UserInfo userInfo;

    /**
     * Extends JsonBean rather than a response type because it is a nested object inside the
     * response, not a top-level reply.
     */
    public static final class UserInfo extends JsonBean {
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        public String userId;

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        public String nickName;

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        public String portraitIcon;

        /**
         * Three separate country fields are kept, and nothing here links them, so each must be
         * read on its own.
         */
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        public String countryCode;

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        public String userCountryCode;

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        public String homeCountry;

        /**
         * A primitive long, so it reads 0, not null, when no value is assigned.
         */
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        public long guardianUID;

        /**
         * Explicitly starts at 0, which is also the int default. A value of 0 therefore cannot be
         * told apart from an unset one.
         */
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        public int ageGroupFlag = 0;

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        public String guardianAccount;
    }
}
