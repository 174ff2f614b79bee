/*
 * Assembles the fields of a login request from an AccountSnapshot plus locally cached app and
 * device values, and derives a Base64 signature from the token and identity fields. An empty
 * region code falls back to the device model, and an empty app name falls back to the
 * application's package name. The constructor also sets the holder's name to a fresh message id
 * and its text to the snapshot's transaction id.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.StreamMessage.Stream;
import com.huawei.hms.imsnssdk.api.message.base.AccountInfo.TokenType;

/**
 * Built once in the constructor from AccountSnapshot and exposed only through getters; no field is
 * changed after construction.
 */
public class LoginParams extends StringHolder {

    private String loginId;
    private Stream.Login.AuthType authType;
    private String deviceId;
    private String accessToken;
    private String userId;
    private String appId;
    private String deviceModel;
    private String packageName;
    private String versionCode;
    private String deviceIp;
    private int platform;
    private String timestamp;
    private String countryCode;
    private String uid;
    private String serviceZone;
    private String language;
    private String sign;
    private Stream.Login.PushTokenType pushTokenType;
    private String pushToken;
    private String refreshToken;
    private String sessionId;

    public LoginParams(String loginId, AccountSnapshot requestData) {
        setName(AppContextProvider3.generateMessageId());
        language = "lang";
        versionCode = "" + CachedDeviceInfo.getCachedVersion();
        appId = String.valueOf(100103302);
        deviceId = DeviceUtil4.getDisplayVersion();

        //Fetch device model
        String model = requestData.getRegionCode();
        if (TextUtils.isEmpty(model)) {
            model = DeviceUtil4.getDeviceModel();
        }
        this.deviceModel = model;

        deviceIp = requestData.getUserId();
        accessToken = requestData.getAccountName();
        sessionId = JIDUtils.buildFullJid(requestData.getSessionToken(), requestData.getDeviceId());
        // String.valueOf on the verification flag, so timestamp holds "true" or "false".
        timestamp = String.valueOf(requestData.isVerified());
        pushToken = requestData.getClientId();
        // forNumber maps the account level to a push token type; the generated enum returns null
        // for a number that has no matching constant.
        pushTokenType = Stream.Login.PushTokenType.forNumber(requestData.getAccountLevel());


        // User id
        userId = requestData.getSessionToken();

        this.loginId = loginId;

        platform = requestData.getPlatform();

        //Fetch package name
        String pkg = requestData.getAppName();
        if (TextUtils.isEmpty(pkg)) {
            pkg =  ApplicationWrapper2.getInstance().getAppContext().getPackageName();
        }
        this.packageName = pkg;

        // The token type picks the signature prefix: for AGC, ST and AT it is the matching token
        // name followed by the email, mobile or nickname field. For any other type no prefix is
        // written and authType stays null.
        StringBuilder signature = new StringBuilder(1024);
        if (requestData.getTokenType() == TokenType.AGC) {
            signature.append("AGCToken=").append(requestData.getEmail());
            authType = Stream.Login.AuthType.AGC;
        } else if (requestData.getTokenType() == TokenType.ST) {
            signature.append("ServiceToken=").append(requestData.getMobile());
            authType = Stream.Login.AuthType.SERVICE_TOKEN;
        } else if (requestData.getTokenType() == TokenType.AT) {
            signature.append("AccessToken=").append(requestData.getNickname());
            authType = Stream.Login.AuthType.ACCESSTOKEN;
        }

        // getDeviceIp and getUserId read fields assigned earlier in this constructor, so those
        // assignments must stay above this line. For an AT token the plain text has the form
        // AccessToken=x&DeviceID=d&UID=u before Base64 encoding.
        signature.append("&DeviceID=").append(getDeviceIp());
        signature.append("&UID=").append(getUserId());
        sign = Base64Util.encodeBase64(signature.toString());

        countryCode = requestData.getDeviceCategory();
        refreshToken = requestData.getSubDeviceCategory();
        serviceZone = requestData.getDeviceModel();
        uid = requestData.getOsVersion();

        setText(requestData.getTransactionId());
    }

    public String getSign() {
        return sign;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getPackageName2() {
        return packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public int getPlatform() {
        return platform;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getUid() {
        return uid;
    }

    public String getServiceZone() {
        return serviceZone;
    }

    public String getLanguage() {
        return language;
    }

    public Stream.Login.AuthType getAuthType() {
        return authType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getPushToken() {
        return pushToken;
    }

    public Stream.Login.PushTokenType getPushTokenType() {
        return pushTokenType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
