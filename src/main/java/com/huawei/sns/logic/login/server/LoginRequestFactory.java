/*
 * Maps a numeric login type to a LoginRequest and starts it. All three entry points share
 * createRequest. For an unknown type they log an error and stop without calling the callback.
 * doRequest and doRequestWithAccount first pass openId to a LoginSnsManager handler through
 * onResult, then call login or loginWithAccount.
 */
package com.huawei.sns.logic.login.server;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

/**
 * 登录入口
 *
 */
public class LoginRequestFactory
{
    
    public static void doRequestSync(int loginType, LoginCallback callback)
    {
        LoginRequest requestCallback = createRequest(loginType);
        if(requestCallback == null)
        {
            HwsnsLogger.error("LoginRequestFactory", "doRequestSync loginType error! [" + loginType + "]");
            return;
        }
        // Only prepare runs here; AssistantLoginRequest and MediaServerLoginRequest leave it
        // empty.
        requestCallback.prepare(callback);
    }

    public static void doRequest(int loginType, LoginCallback callback, String openId)
    {
        LoginRequest request = createRequest(loginType);
        if(request == null)
        {
            HwsnsLogger.error("LoginRequestFactory", "doRequest loginType error! [" + loginType + "]");
            return;
        }
        if(request instanceof LoginSnsManager)
        {
            LoginSnsManager tt = (LoginSnsManager)request;
            // The openId is handed over before login is called; other handler types never receive
            // it.
            tt.onResult(openId);
        }
        request.login(callback);
    }

    public static void doRequestWithAccount(int loginType, LoginCallback callback, String account, String openId) {
        LoginRequest requestCallback = createRequest(loginType);
        if (requestCallback == null) {
            HwsnsLogger.error("LoginRequestFactory", "doRequest loginType error! [" + loginType + "]");
            return;
        }
        if (requestCallback instanceof LoginSnsManager) {
            LoginSnsManager tt = (LoginSnsManager) requestCallback;
            tt.onResult(openId);
        }
        requestCallback.loginWithAccount(callback, account);
    }

    private static LoginRequest createRequest(int loginType)
    {
        // Types 101 and 103 return shared singletons, while 102 creates a new
        // AssistantLoginRequest on every call.
        switch(loginType)
        {
            case 101:
                return LoginSnsManager.getInstance();
            case 102:
                return new AssistantLoginRequest();
            case 103:
                return MediaServerLoginRequest.getInstance();
            default:
                return null;
        }
    }
}
