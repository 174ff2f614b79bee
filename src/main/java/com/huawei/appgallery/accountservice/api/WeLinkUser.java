/*
 * JSON bean describing the signed-in user: privacy-marked identity, country and display fields, a
 * login state, a nested ProviderData and a role type, each with a getter and setter. It implements
 * UserInfo for the shared string fields. Beyond plain storage, getUserProfile hands back the
 * UserProfile singleton, and refreshCache asks AccountUserInfoManager to load the stored user and
 * cache it again.
 */
package com.huawei.appgallery.accountservice.api;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;

public class WeLinkUser extends JsonBean implements UserInfo{

    /**
     * 用户国家码
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String mUserCountryCode;

    /**
     * 国家码
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String mCountryCode;

    /**
     * 服务国家码
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String mServiceCountryCode;

    /**
     * 用户UID
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String mUid;

    /**
     * 登录状态
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private int mLoginState;

    /**
     * 登录昵称
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String mNickName;

    /**
     * 用户邮箱
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String mEmail;

    /**
     * 用户头像
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String mPortraitIcon;

    /**
     * 显示名称
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String mDisplayName;


    /**
     * Nested provider details, serialized as a JSON field but without the privacy annotation that
     * the other fields carry.
     */
    @JsonFieldMarker
    private ProviderData mProviderData;

    /**
     * Defaults to 0 until setRoleType runs and, like mProviderData, lacks the privacy annotation.
     */
    @JsonFieldMarker
    private int roleType;

    public String getUserCountryCode() {
        return mUserCountryCode;
    }

    /**
     * Kept separate from mUserCountryCode; the two are set independently, and only this one is
     * returned through UserInfo.
     */
    public String getCountryCode() {
        return mCountryCode;
    }

    public String getServiceCountryCode() {
        return mServiceCountryCode;
    }

    public String getUid() {
        return mUid;
    }

    /**
     * Not part of UserInfo; it stays 0 until setLoginState runs.
     */
    public int getLoginState() {
        return mLoginState;
    }

    /**
     * The nickname is stored apart from the display name, so getDisplayName does not fall back to
     * it.
     */
    public String getNickName() {
        return mNickName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getPortraitIcon() {
        return mPortraitIcon;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public ProviderData getProviderData() {
        return mProviderData;
    }

    /**
     * Returns the shared singleton, which is not tied to this user. Its lists are read from
     * AccountUserInfoManager.
     */
    public UserProfile getUserProfile()
    {
        return UserProfile.getInstance();
    }

    /**
     * Does not change this object's fields. It reloads the stored user through
     * AccountUserInfoManager and caches that user again, and a null load leaves the cache as it
     * was.
     */
    public void refreshCache() {
        WeLinkUser user = AccountUserInfoManager.getInstance().loadUser();
        if (user != null) {
            AccountUserInfoManager.getInstance().cacheUser(user);
        }
    }

    /**
     * The countryCode argument fills mUserCountryCode, not mCountryCode.
     */
    public void setUserCountryCode(String countryCode) {
        this.mUserCountryCode = countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public void setServiceCountryCode(String serviceCountryCode) {
        this.mServiceCountryCode = serviceCountryCode;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    public void setLoginState(int loginState) {
        this.mLoginState = loginState;
    }

    /**
     * Writes only mNickName; the display name set by setDisplayName is unaffected.
     */
    public void setNickName(String nickname) {
        this.mNickName = nickname;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setPortraitIcon(String portraitIcon) {
        this.mPortraitIcon = portraitIcon;
    }

    public void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
    }

    /**
     * Stores the reference passed in, so a null argument clears the nested provider details.
     */
    public void setProviderData(ProviderData data) {
        this.mProviderData = data;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int type) {
        roleType = type;
    }

}
