/*
 * Unchecked exception carrying a sign-in outcome: an int state read through getCode, a data string
 * read through getData, and optional disable-login details.
 */
package com.huawei.appgallery.accountservice.api;

import com.huawei.appgallery.accountservice.impl.store.login.LoginResBean;

public class SignInResultException extends RuntimeException {

    private int loginState;

    private String loginData;
    private LoginResBean.DisableLoginInfo disableLoginInfo;


    /**
     * Leaves disableLoginInfo null. Neither constructor passes a message, so getMessage returns
     * null.
     */
    public SignInResultException(int loginState, String loginData) {
        this.loginState = loginState;
        this.loginData = loginData;
    }

    public SignInResultException(int loginState, String loginData, LoginResBean.DisableLoginInfo disableLoginInfo) {
        this.loginState = loginState;
        this.loginData = loginData;
        this.disableLoginInfo = disableLoginInfo;
    }

    public int getCode() {
        return loginState;
    }

    public String getData() {
        return loginData;
    }

    public LoginResBean.DisableLoginInfo getDisableLoginInfo()
    {
        return disableLoginInfo;
    }
}
