/*
 * Common entry points for each server login, chosen by LoginRequestFactory and replayed by
 * LoginRequestQueue.
 */
package com.huawei.sns.logic.login.server;

public interface LoginRequest
{
    void prepare(LoginCallback callback);
    void loginWithAccount(LoginCallback callback, String account);
    void login(LoginCallback callback);
}
