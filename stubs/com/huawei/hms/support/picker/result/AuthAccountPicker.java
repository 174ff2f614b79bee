// Stand-in for the HMS account SDK's AuthAccountPicker: the account an account-picker sign-in yields.
package com.huawei.hms.support.picker.result;

public class AuthAccountPicker {
    private final String uid;
    private final String accessToken;

    public AuthAccountPicker(String uid, String accessToken) {
        this.uid = uid;
        this.accessToken = accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
