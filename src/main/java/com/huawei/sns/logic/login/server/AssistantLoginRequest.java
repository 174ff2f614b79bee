/*
 * Logs in to the assistant server for a LoginCallback, and reports success at once when
 * ServerSession already holds a valid session. Otherwise it makes sure a token is cached, forcing
 * a refresh when none is, and then sends a LoginAssistantServerRequest built from AccountManager's
 * auth session through SNSAgent. A zero errcode_ in the reply stores the session expiry and marks
 * ServerSession active before reporting success. errcode_ 1003 hands the same callback to
 * LoginRequestQueue, so an account login runs first and this login is retried afterwards. Any
 * other code goes to onError and is reported as an event.
 */
package com.huawei.sns.logic.login.server;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.SessionInfo2;
import com.huawei.appgallery.quicknotekit.StringCallback2;
import com.huawei.appgallery.quicknotekit.TokenTools;
import com.huawei.sns.server.ServerSession;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * 登录 小助手服务器
 */
public final class AssistantLoginRequest implements LoginRequest
{
    @Override
    public void prepare(final LoginCallback callback)
    {
        
    }

    @Override
    public void loginWithAccount(final LoginCallback callback, String account)
    {
        // The account argument is not used, so this takes the same path as login.
        login(callback);
    }

    @Override
    public void login(final LoginCallback callback)
    {
        // This is the only null guard; the later steps call the callback without checking it.
        if(callback == null)
        {
            return;
        }
        if(ServerSession.getInstance().isValid())
        {
            // 优先检查小助手服务器会话
            callback.onSuccess();
            HwsnsLogger.debug("AssistantLoginRequest", "has login assistant server session valid");
        }
        else
        {
            loadAccountThenLogin(callback);
        }
    }

    private void loadAccountThenLogin(final LoginCallback callback)
    {
        // A token must exist before doLogin runs. When none is cached, the refresh is asynchronous
        // and doLogin continues from its callback.
        if (TextUtils.isEmpty(TokenTools.getCachedToken())) {
            TokenTools.getTokenForceRefresh(new StringCallback2() {
                @Override
                public void onResult(String token) {
                    if (!TextUtils.isEmpty(token)) {
                        doLogin(callback);
                    }
                    else {
                        callback.onError(1004, 86001);
                        HwsnsLogger.warn("AssistantLoginRequest", "doLogin at invalid");
                    }
                }
            });
        }
        else {
            doLogin(callback);
        }
    }

    private void doLogin(final LoginCallback callback)
    {
        SessionInfo2 session = AccountManager.getInstance().getAccountForAuth();
        // Without an auth session id there is nothing to send, so the login fails with type 1002
        // and the server is never called.
        if (session == null || TextUtils.isEmpty(session.getId())) {
            callback.onError(1002, 86001);
            HwsnsLogger.warn("AssistantLoginRequest", "doLogin at invalid");
            return;
        }
        // The constructor takes device type, device id and access token in that order, so the
        // session's flag, note and id fill those three fields.
        SNSAgent.startAssistantTask(new LoginAssistantServerRequest(session.getFlag(), session.getNote(), session.getId()), new ISNSCallBack()
        {
            @Override
            public void notifyResult(RequestBean request, ResponseBean rsp)
            {
                if ((rsp != null) && (rsp instanceof LoginAssistantServerResponse)) {
                    LoginAssistantServerResponse response = (LoginAssistantServerResponse) rsp;
                    if (response.errcode_ == 0) {
                        ServerSession.getInstance().setExpirySeconds(response.session_expire_);
                        ServerSession.getInstance().setActive(true);
                        callback.onSuccess();
                        HwsnsLogger.debug("AssistantLoginRequest", "login assistant server success");
                    } else if (response.errcode_ == 1003)
                   {
                        HwsnsLogger.error("AssistantLoginRequest", "login assistant server st error.");
                        // Passing null as the account makes the queue re-run login on this
                        // instance after the account login succeeds. If that login fails or is
                        // rate-limited, the queue reports type 1002 to this callback.
                        LoginRequestQueue.login(AssistantLoginRequest.this, callback, null);
                        OperationBiReporter.getInstance().reportEvent("671400015", "AssistantLoginRequest_" + response.errcode_, "login assistant server st error.");
                   }
                    else {
                        String errorLog = "login assistant server error errcode_:" + response.errcode_ + " response.responseCode : " + rsp.responseCode;
                        HwsnsLogger.error("AssistantLoginRequest", errorLog);
                        // The transport responseCode becomes the error type and errcode_ becomes
                        // the error code.
                        callback.onError(rsp.responseCode, response.errcode_);
                        OperationBiReporter.getInstance().reportEvent("671400015", "AssistantLoginRequest_" + response.errcode_, errorLog);
                    }
                }
            }
        });
    }
}
