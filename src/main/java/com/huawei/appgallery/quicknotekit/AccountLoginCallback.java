package com.huawei.appgallery.quicknotekit;

/**
 * Told how a sign-in of the Huawei account, requested through AccountLoginManager, ended.
 */
public interface AccountLoginCallback {
    void onLoginSuccess();

    void onLoginFailure();
}
