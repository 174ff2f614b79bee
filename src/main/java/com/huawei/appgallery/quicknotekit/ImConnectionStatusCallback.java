/*
 * Login callback adapter. The no-argument success notice is final and forwards to the
 * onLoginSuccess hook, which does nothing unless overridden. The report variant passes itself and
 * the report to LoginReporter. The other notices throw NullPointerException through throw null
 * unless a subclass overrides them.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.message.LoginCallback;
import com.huawei.hms.imsnssdk.api.message.LoginReporter;
import com.huawei.hms.imsnssdk.api.message.base.LoginReport;
import com.huawei.hms.imsnssdk.api.message.base.LoginResult;

public class ImConnectionStatusCallback implements LoginCallback {
    private static final String TAG = "ImConnectionStatusCallback";

    @Override
    public final void notifyLoginSuccess() {
        onLoginSuccess();
    }

    public void onLoginSuccess() {

    }

    @Override
    public void notifyLoginSuccess(LoginReport loginReport) {
        LoginReporter.reportLogin(this, loginReport);
    }

    public void onImServiceId(String serviceId) {
        throw null;
    }

    @Override
    public void notifyLogout(LoginResult loginResult) {
        throw null;
    }

    public void notifyBeforeLogin() {
        throw null;
    }

    public void notifyLogging() {
        throw null;
    }
}
