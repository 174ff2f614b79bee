/*
 * JSON bean carrying a provider's user details, each field marked as privacy data for the jsonkit
 * serializer. It exposes them through the UserInfo getters plus an age range. All fields are plain
 * holders with matching setters, and nothing is validated or derived.
 */
package com.huawei.appgallery.accountservice.api;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class ProviderData extends JsonBean implements UserInfo {

    /**
     * Starts as the string "-1" rather than null, so getAgeRange returns that until setAgeRange
     * replaces it. Unlike the other fields, it has no UserInfo getter.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String mAgeRange = "-1";

    /**
     * 用户ID
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String mUid;

    /**
     * 用户邮箱
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String mEmail;

    /**
     * 用户的国家码
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String mCountryCode;

    /**
     * 用户登录的站点码
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String mServiceCountryCode;

    /**
     * 显示名称
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String mDisplayName;

    /**
     * Not declared by UserInfo, so it is reachable only through a ProviderData reference.
     */
    public String getAgeRange() {
        return mAgeRange;
    }

    @Override
    public String getUid() {
        return mUid;
    }

    @Override
    public String getEmail() {
        return mEmail;
    }

    @Override
    public String getCountryCode() {
        return mCountryCode;
    }

    @Override
    public String getServiceCountryCode() {
        return mServiceCountryCode;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    public void setAgeRange(String ageRange) {
        this.mAgeRange = ageRange;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public void setServiceCountryCode(String serviceCountryCode) {
        this.mServiceCountryCode = serviceCountryCode;
    }

    /**
     * The nickname argument is stored as the display name that getDisplayName returns.
     */
    public void setDisplayName(String nickname) {
        this.mDisplayName = nickname;
    }

}
