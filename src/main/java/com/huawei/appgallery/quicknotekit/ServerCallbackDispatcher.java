/*
 * Static shortcuts that send fixed request codes 101, 102 or 103 to LoginRequestFactory, with an
 * optional string, and report back through the given LoginCallback. Several methods share a code
 * and differ only in the string passed or the factory method used.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.logic.login.server.LoginRequestFactory;

public class ServerCallbackDispatcher {

    public static void connectServer(LoginCallback loginCallback) {
        LoginRequestFactory.doRequest(102, loginCallback, null);
    }

    public static void connectServerWithToken(LoginCallback loginCallback, String str) {
        LoginRequestFactory.doRequestWithAccount(103, loginCallback, str, null);
    }

    /**
     * Same code as logoutServer and checkServer; only the account string distinguishes it from
     * logoutServer.
     */
    public static void loginWithAccount(String str, LoginCallback loginCallback) {
        LoginRequestFactory.doRequest(101, loginCallback, str);
    }

    public static void disconnectServer(LoginCallback loginCallback) {
        LoginRequestFactory.doRequest(103, loginCallback, null);
    }

    public static void logoutServer(LoginCallback loginCallback) {
        LoginRequestFactory.doRequest(101, loginCallback, null);
    }

    public static void checkServer(LoginCallback loginCallback) {
        // Uses doRequestSync with no string, unlike the other code-101 calls.
        LoginRequestFactory.doRequestSync(101, loginCallback);
    }
}
