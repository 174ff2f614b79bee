// Stand-in for the HMS account SDK's AuthHuaweiId: the signed-in Huawei ID account.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    private final String uid;
    private final String displayName;
    private final String authorizationCode;
    private final String accessToken;
    private final String countryCode;
    private final String serviceCountryCode;
    private final String ageRange;
    private final String avatarUriString;

    public AuthHuaweiId(String uid, String displayName, String authorizationCode, String accessToken, String countryCode,
            String serviceCountryCode, String ageRange, String avatarUriString) {
        this.uid = uid;
        this.displayName = displayName;
        this.authorizationCode = authorizationCode;
        this.accessToken = accessToken;
        this.countryCode = countryCode;
        this.serviceCountryCode = serviceCountryCode;
        this.ageRange = ageRange;
        this.avatarUriString = avatarUriString;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getServiceCountryCode() {
        return serviceCountryCode;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public String getAvatarUriString() {
        return avatarUriString;
    }
}
