package com.huawei.appgallery.foundation.account.bean;

/**
 * account service implementation: the default that MethodRegistry creates while the app has
 * registered no account service of its own; without one nobody is signed in and there is no token.
 */
public class AccountServiceImpl implements AccountService {
    @Override
    public String getAccessToken() {
        return "";
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }
}
