package com.huawei.appgallery.quicknotekit;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.imsnssdk.api.message.base.AccountInfo;
import com.huawei.hms.imsnssdk.api.message.base.DeviceCategory;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;

/**
 * AccountInfo的快照
 */
public class AccountSnapshot {
    private int accountLevel;
    private String nickname;
    private String userId;
    private String accountName;
    private String mobile;
    private String email;
    private AccountInfo.TokenType tokenType;
    private String sessionToken;
    private String clientId;
    private String deviceId;
    private String signature;
    private int platform;
    private String appName;
    private String transactionId;
    private String deviceModel;
    private String osVersion;
    private String deviceCategory;
    private String subDeviceCategory;
    private String regionCode;
    private boolean verified;
    private String appId;
    private String countryCode;
    private String serviceCountryCode;
    private boolean localSite;

    /**
     * Nickname, mobile and email fall back to last when the new value is null or empty. For
     * example, nickname "" with last holding "nick" gives "nick". When last is null the empty
     * value is kept. The device model and OS version are this device's; all other fields come from
     * account only.
     */
    public AccountSnapshot(AccountInfo account, AccountSnapshot last, String transactionId) {
        userId = account.getUserId();
        accountName = account.getAccountId();
        // The snapshot's "nickname" is the access token: the IM sign-in and the chat-key requests read it as such.
        nickname = TextUtils.isEmpty(account.getAccessToken()) && last != null
                ? last.getNickname()
                : account.getAccessToken();
        mobile = TextUtils.isEmpty(account.getPhoneNumber()) && last != null
                ? last.getMobile()
                : account.getPhoneNumber();
        email = TextUtils.isEmpty(account.getEmail()) && last != null
                ? last.getEmail()
                : account.getEmail();
        tokenType = account.getTokenType();
        sessionToken = account.getUserId();
        clientId = account.getClientId();
        accountLevel = account.getAccountType();
        deviceId = account.getDeviceId();
        signature = account.getSignature();
        platform = account.getChannel();
        appName = account.getExtra();
        appId = account.getAppId();
        countryCode = account.getCountryCode();
        // The service site is the account's region when one is given, else its country.
        serviceCountryCode = TextUtils.isEmpty(account.getRegion()) ? countryCode : account.getRegion();
        this.transactionId = transactionId;
        // A null category defaults to MOBILE and a null subcategory to PHONE, both stored as their
        // string values.
        deviceCategory = account.getDeviceCategory() == null ? DeviceCategory.MOBILE.getValue() : account.getDeviceCategory().getValue();
        subDeviceCategory = account.getSubDeviceCategory() == null ? SubDeviceCategory.PHONE.getValue() : account.getSubDeviceCategory().getValue();
        deviceModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        regionCode = account.getRegion();
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * verified starts false and is never carried over from last, so set it after construction.
     */
    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getEmail() {
        return email;
    }

    public String getSignature() {
        return signature;
    }

    public int getPlatform() {
        return platform;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceCategory() {
        return deviceCategory;
    }

    public String getUserId() {
        return userId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getAppName() {
        return appName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getClientId() {
        return clientId;
    }

    public int getAccountLevel() {
        return accountLevel;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSubDeviceCategory() {
        return subDeviceCategory;
    }

    public AccountInfo.TokenType getTokenType() {
        return tokenType;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * The country code of the account's own site.
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * The country code of the site that serves the account.
     */
    public String getServiceCountryCode() {
        return serviceCountryCode;
    }

    public boolean isLocalSite() {
        return localSite;
    }

    public void setLocalSite(boolean localSite) {
        this.localSite = localSite;
    }
}
