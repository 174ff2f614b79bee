// Stand-in for the HMS account SDK's AccountPickerParams: what an account-picker sign-in asks for.
package com.huawei.hms.support.picker.request;

import com.huawei.hms.support.api.entity.auth.Scope;

public class AccountPickerParams {
    public static final AccountPickerParams DEFAULT_AUTH_REQUEST_PARAM = new AccountPickerParams(null, null, null, null, false);
    final String redirectUrl;
    final String deviceInfo;
    final Scope scope;
    final String hostAccessToken;
    final boolean accessToken;

    AccountPickerParams(String redirectUrl, String deviceInfo, Scope scope, String hostAccessToken, boolean accessToken) {
        this.redirectUrl = redirectUrl;
        this.deviceInfo = deviceInfo;
        this.scope = scope;
        this.hostAccessToken = hostAccessToken;
        this.accessToken = accessToken;
    }
}
