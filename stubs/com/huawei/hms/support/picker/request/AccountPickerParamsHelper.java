// Stand-in for the HMS account SDK's AccountPickerParamsHelper: builds account-picker parameters.
package com.huawei.hms.support.picker.request;

import com.huawei.hms.support.api.entity.auth.Scope;

public class AccountPickerParamsHelper {
    private String redirectUrl;
    private String deviceInfo;
    private Scope scope;
    private String hostAccessToken;
    private boolean accessToken;

    public AccountPickerParamsHelper(AccountPickerParams base) {
        this.redirectUrl = base.redirectUrl;
        this.deviceInfo = base.deviceInfo;
        this.scope = base.scope;
        this.hostAccessToken = base.hostAccessToken;
        this.accessToken = base.accessToken;
    }

    public AccountPickerParamsHelper setRedirecturl(String url) {
        this.redirectUrl = url;
        return this;
    }

    public AccountPickerParamsHelper setDeviceInfo(String info) {
        this.deviceInfo = info;
        return this;
    }

    public AccountPickerParamsHelper setScope(Scope value) {
        this.scope = value;
        return this;
    }

    public AccountPickerParamsHelper setHostAccessToken(String token) {
        this.hostAccessToken = token;
        return this;
    }

    public AccountPickerParamsHelper setAccessToken() {
        this.accessToken = true;
        return this;
    }

    public AccountPickerParams createParams() {
        return new AccountPickerParams(redirectUrl, deviceInfo, scope, hostAccessToken, accessToken);
    }
}
