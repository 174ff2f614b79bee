// Stand-in for the HMS account SDK's AccountPickerService: the sign-in page intents of an account picker (the local sign-in page).
package com.huawei.hms.support.picker.service;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.support.account.LocalSignInActivity;
import com.huawei.hms.support.picker.request.AccountPickerParams;

public class AccountPickerService {
    private final Activity activity;
    private final AccountPickerParams params;
    private String subAppId;

    public AccountPickerService(Activity activity, AccountPickerParams params) {
        this.activity = activity;
        this.params = params;
    }

    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    public Intent signIn() {
        return LocalSignInActivity.intent(activity);
    }

    public Intent signInByMcp() {
        return LocalSignInActivity.intent(activity);
    }
}
