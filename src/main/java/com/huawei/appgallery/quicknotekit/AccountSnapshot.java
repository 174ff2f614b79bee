package com.huawei.appgallery.quicknotekit;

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

    /**
     * Nickname, mobile and email fall back to last when the new value is null or empty. For
     * example, nickname "" with last holding "nick" gives "nick". When last is null the empty
     * value is kept. All other fields come from account only.
     */
    public AccountSnapshot(AccountInfo account, AccountSnapshot last, String transactionId) {
        accountLevel = 0;
        userId = account.g();
        accountName = account.q();
        nickname = TextUtils.isEmpty(account.b()) && last != null
                ? last.getNickname()
                : account.b();
        mobile = TextUtils.isEmpty(account.n()) && last != null
                ? last.getMobile()
                : account.n();
        email = TextUtils.isEmpty(account.a()) && last != null
                ? last.getEmail()
                : account.a();
        tokenType = account.p();
        sessionToken = account.r();
        clientId = account.l();
        accountLevel = account.m();
        deviceId = account.e();
        signature = account.c();
        platform = account.d();
        appName = account.j();
        this.transactionId = transactionId;
        // A null category defaults to MOBILE and a null subcategory to PHONE, both stored as their
        // string values.
        deviceCategory = account.f() == null ? DeviceCategory.MOBILE.getValue() : account.f().getValue();
        subDeviceCategory = account.o() == null ? SubDeviceCategory.PHONE.getValue() : account.o().getValue();
        deviceModel = account.i();
        osVersion = account.h();
        regionCode = account.k();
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
}
