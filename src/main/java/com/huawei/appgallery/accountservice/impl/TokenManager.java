/*
 * Obtains and caches the account access token, either reusing the stored token or requesting a new
 * one from the server, and hands the outcome to every caller waiting on it. requestToken is the
 * entry point: callers that arrive while a request is in flight are queued in pendingCallbacks
 * under lock, and notifyTokenSuccess or notifyTokenFailure completes and clears that whole queue.
 * Server replies arrive through a callback on the main thread or synchronously elsewhere, and go
 * through dispatchTokenResponse. It stores token and session state in AccountStateHolder and
 * AccountUserInfoManager, or routes error codes to handleTokenError. The static serverTimestamp
 * carries the server time from a timeout reply to the signed retry.
 */
package com.huawei.appgallery.accountservice.impl;

import android.accounts.AccountsException;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.accountservice.impl.store.setting.GetSettingsReqBean;
import com.huawei.appgallery.accountservice.impl.store.setting.GetSettingsResBean;
import com.huawei.appgallery.accountservice.impl.store.token.GetTokenReqBean;
import com.huawei.appgallery.accountservice.impl.store.token.GetTokenResBean;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AccountServiceType;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.MultiUserOption;
import com.huawei.appgallery.quicknotekit.QuickNoteFacade;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ServerAgent3;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TokenManager {

    /**
     * Guards both the check-then-add in requestToken and the complete-then-clear in the notify
     * methods, so a caller cannot be added to the queue while it is being flushed.
     */
    private static final Object lock = new Object();
    /**
     * Eagerly created single instance; the static response handlers reach the queue through
     * getInstance().
     */
    private static TokenManager instance = new TokenManager();
    // 客户端先传0去服务器获取时间戳，以后客户端使用服务器时间戳
    private static long serverTimestamp = 0;
    /**
     * Completions waiting for the in-flight token request; a non-empty list means a request is
     * already out. The copy-on-write list lets the notify methods read its size for logging
     * outside the lock.
     */
    private List<TaskCompletion<IToken>> pendingCallbacks;
    /**
     * Client id cached by getAppId after the first successful read from the app config; stays null
     * until a context is available.
     */
    private String appId;

    private TokenManager() {
        pendingCallbacks = new CopyOnWriteArrayList<>();
    }

    /**
     * 获取当前实例
     *
     * @return 实例
     */
    public static TokenManager getInstance() {
        return instance;
    }

    /**
     * UCS flow is the default: it runs unless the stored execute_old_flow flag is true, and within
     * this class only updateExecuteOldFlow writes that flag.
     */
    public static boolean isDoUcsFlow() {
        return !IsFlagStore.getInstance().getBoolean("execute_old_flow", false);
    }

    /**
     * Bit value 2 in userState_ marks a kicked-out user, and the kickout is triggered here as a
     * side effect of the check; for example state 6 (binary 110) has the bit set, state 4 does
     * not.
     */
    private static boolean isUserKickedOut(GetTokenResBean reqBean) {
        if ((reqBean.userState_ & 2) == 2) {
            ServiceManager.getManager().lookup("AccountService").create(IWeLinkAuthProvider.class).kickout();
            return true;
        }
        return false;
    }

    /**
     * Asynchronous completion for the token request sent from the main thread; all work happens in
     * notifyResult, and prePostResult is left empty.
     */
    private static class TokenResponseCallback implements ServerResultListener {
        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }

        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
            handleTokenResponse(responseBean);
        }
    }

    /**
     * Carries the local token and the caller's completion into the asynchronous settings reply,
     * because the static handler it calls has no other access to them.
     */
    private static class SettingsCallback implements ServerResultListener {
        private String sessionId = "";
        private TaskCompletion<IToken> callback = null;

        public SettingsCallback(String localToken, TaskCompletion<IToken> completion) {
            sessionId = localToken;
            callback = completion;
        }

        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
            dispatchSettingsResponse(responseBean, sessionId, callback);
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }
    }

    private static void handleTokenResponse(ResponseBean responseBean) {
        dispatchTokenResponse(responseBean);
    }

    /**
     * Stores a successful token reply, then completes all queued callers and tells token
     * listeners; the stores come first so that callers and listeners see the new token.
     */
    private static void saveTokenResult(GetTokenResBean resp) {
        String oldToken = AccountStateHolder.getInstance().getToken();
        // Enterprise education status is set only when the account is an organization account, no
        // token was held before this reply, and userState_ equals exactly 8; any other combination
        // resets it to false.
        if (UserSession.getInstance().isAccountOrg() && StringUtils2.isEmpty(oldToken)
                && resp.userState_ == 8) {
            AccountStateHolder.getInstance().setEnterpriseAccountEduStatus(true);
            AccountServiceType.INSTANCE.debug("TokenUtils", "enterprise mode true");
        } else {
            AccountStateHolder.getInstance().setEnterpriseAccountEduStatus(false);
            AccountServiceType.INSTANCE.debug("TokenUtils", "enterprise mode false");
        }
        AccountStateHolder.getInstance().setToken(resp.accessToken_);
        AccountStateHolder.getInstance().setState(TokenSnapshot.State.TOKEN_UPDATED);
        AccountStateHolder.getInstance().setRealNameState(resp.realNameState_);
        AccountUserInfoManager.getInstance().setAccessToken(resp.accessToken_);
        AccountUserInfoManager.getInstance().setNoticeUrl(resp.noticeUrl_);
        long savedTime = AccountUserInfoManager.getInstance().getSavedTimestamp();
        AccountUserInfoManager.getInstance().setSavedTimestamp(savedTime);
        // An empty sessionId_ from the server keeps the previously stored session id, so the Token
        // built below uses whichever id is stored after this block.
        if (!TextUtils.isEmpty(resp.sessionId_)) {
            if (!resp.sessionId_.equals(AccountUserInfoManager.getInstance().getSessionId())) {
                AccountServiceType.INSTANCE.warn("TokenUtils",
                        "[getToken]:the server time seesionId refresh");
            }
            AccountUserInfoManager.getInstance().setSessionId(resp.sessionId_);
        } else {
            AccountServiceType.INSTANCE.warn("TokenUtils",
                    "[getToken]:the server return seesionId is empty");
        }
        getInstance().notifyTokenSuccess(new Token(resp.accessToken_, AccountUserInfoManager.getInstance().getSessionId()));
        TokenListenerManager.getInstance().notifyTokenChanged();
    }

    /**
     * Bit value 4 in userState_ means the user info changed; the refresh is sent asynchronously
     * and does not hold up token delivery.
     */
    private static void refreshUserInfoIfChanged(GetTokenResBean resp) {
        if ((resp.userState_ & 4) == 4) {
            AccountServiceType.INSTANCE.info("TokenUtils", "The user info changed, start request user info");
            UserInfoRefresher.requestUserInfo();
        }
    }

    /**
     * Single handler for token replies from both the async callback and the synchronous call. Only
     * a transport response code of 0 with a GetTokenResBean is read further; anything else fails
     * every queued caller with a NetworkErrorException. A zero return code clears serverTimestamp
     * so later requests are signed without it.
     */
    private static void dispatchTokenResponse(ResponseBean responseBean) {
        AccountServiceType.INSTANCE.info("TokenUtils", "postResult result: " + responseBean.getRtnCode_());
        if (responseBean.getResponseCode() == 0 && (responseBean instanceof GetTokenResBean)) {
            if (responseBean.getRtnCode_() == 0) {
                serverTimestamp = 0;
                GetTokenResBean getTokenResBean = (GetTokenResBean) responseBean;
                saveTokenResult(getTokenResBean);
                refreshUserInfoIfChanged(getTokenResBean);
                updateExecuteOldFlow((GetTokenResBean) responseBean);
            } else {
                handleTokenError(responseBean);
            }
            // The user session is saved to the multi-user store after both success and server
            // error codes, but not after a transport failure.
            try {
                MultiUserOption.addUser(UserSession.getInstance().getUserId(), UserSession.getInstance().toJson());
            } catch (IllegalAccessException e) {
                AccountServiceType.INSTANCE.error("TokenUtils", "refresh user token err");
            }
        } else {
            // 请求失败
            getInstance().notifyTokenFailure(new NetworkErrorException("network error " + responseBean.getResponseCode()));
        }
    }

    /**
     * Maps nonzero return codes to outcomes. One code triggers a retry with the server time, a
     * group of codes invalidate the token, and any other code fails the queued callers with the
     * code and description.
     */
    private static void handleTokenError(ResponseBean responseBean) {
        switch (responseBean.getRtnCode_()) {
            // The log reports this code as a timeout. timestamp_ is in milliseconds and is kept in
            // seconds, e.g. 5000 becomes 5. A zero result means the server sent no time, so the
            // token is first treated as invalid. A forced request is made in either case, and a
            // nonzero serverTimestamp lets that request pass the queue check in requestToken and
            // be signed with the time.
            case 874586113:
                AccountServiceType.INSTANCE.warn("TokenUtils", "server return ucs timeout,get token again!");
                GetTokenResBean getTokenResBean = (GetTokenResBean) responseBean;
                serverTimestamp = getTokenResBean.timestamp_ / 1000;
                if (serverTimestamp == 0) {
                    updateExecuteOldFlow(getTokenResBean);
                    AccountStateHolder.getInstance().setToken("");
                    AccountUserInfoManager.getInstance().clear();
                    AccountStateHolder.getInstance().setState(TokenSnapshot.State.TOKEN_INVALID);
                    getInstance().notifyTokenFailure(new AccountsException("token is invalid"));
                    TokenListenerManager.getInstance().notifyTokenChanged();
                }
                //重新获取
                new TokenProvider().getToken(true);
                break;
            // If the user was kicked out, handling stops here and the stored token and queue stay
            // as they are. Otherwise the token and user info are cleared, the state becomes
            // TOKEN_INVALID and queued callers fail.
            case 2050:
            case 875036929:
            case 874586114:
            case 874586115:
            case 874586116:
                getTokenResBean = (GetTokenResBean) responseBean;
                AccountServiceType.INSTANCE.warn("TokenUtils",
                        "get token failer, The Token State is " + getTokenResBean.userState_);
                if (isUserKickedOut(getTokenResBean)) {
                    return;
                }
                serverTimestamp = 0;
                updateExecuteOldFlow(getTokenResBean);
                AccountStateHolder.getInstance().setToken("");
                AccountUserInfoManager.getInstance().clear();
                AccountStateHolder.getInstance().setState(TokenSnapshot.State.TOKEN_INVALID);
                getInstance().notifyTokenFailure(new AccountsException("token is invalid"));
                TokenListenerManager.getInstance().notifyTokenChanged();
                break;
            default:
                getInstance().notifyTokenFailure(new AccountsException(
                        "server has something wrong:" + responseBean.getRtnCode_() + ":" + responseBean.getRtnDesc_()));
                break;
        }
    }

    /**
     * Handles the settings check that replaces a token refresh for device type 7. The kickout
     * return code returns before any result is set on the completion. Any other return code, and
     * any transport failure, hands back the same local token with the current session id.
     */
    private static void dispatchSettingsResponse(ResponseBean responseBean, String sessionId,
                                                 TaskCompletion<IToken> completion) {
        AccountServiceType.INSTANCE.info("TokenUtils", "responseBean.getRtnCode " + responseBean.getRtnCode_());
        Token token;
        if ((responseBean.getResponseCode() == 0) && (responseBean instanceof GetSettingsResBean)) {
            int resCode = responseBean.getRtnCode_();
            if (resCode == 875037184) {
                // 踢出
                AccountServiceType.INSTANCE.info("TokenUtils", "RTN_CODE_KICKOUT");
                ServiceManager.getManager().lookup("AccountService").create(IWeLinkAuthProvider.class).kickout();
                return;
            } else {
                AccountServiceType.INSTANCE.info("TokenUtils", "normal return session");
                token = new Token(sessionId, AccountUserInfoManager.getInstance().getSessionId());
            }
        } else {
            // 请求失败，返回原来的session,维持原状
            AccountServiceType.INSTANCE.info("TokenUtils", "normal return session");
            token = new Token(sessionId, AccountUserInfoManager.getInstance().getSessionId());
        }
        completion.setResult(token);
        TokenListenerManager.getInstance().notifyTokenChanged();
    }

    /**
     * Aligns the stored flag with the server's useUcsSdk_, writing it only when they disagree;
     * e.g. old flow active and useUcsSdk_ true sets execute_old_flow to false, so isDoUcsFlow
     * becomes true.
     */
    private static void updateExecuteOldFlow(GetTokenResBean responseBean) {
        boolean isUcsFlow = isDoUcsFlow();
        AccountServiceType.INSTANCE.info("TokenUtils", "isDoUcsFlow " + isUcsFlow
                + ", useUcsSdk " + responseBean.useUcsSdk_);
        if (!isUcsFlow && responseBean.useUcsSdk_) {
            IsFlagStore.getInstance().putBoolean("execute_old_flow", false);
        } else if (isUcsFlow && !responseBean.useUcsSdk_) {
            IsFlagStore.getInstance().putBoolean("execute_old_flow", true);
        }
    }

    /**
     * Returns the cached id when set. Otherwise it reads client/app_id from the AGConnect config,
     * and returns null if no context exists yet and nothing was cached.
     */
    String getAppId() {
        if (!TextUtils.isEmpty(appId)) {
            AccountServiceType.INSTANCE.info("TokenUtils", "appid is not empty");
            return appId;
        }
        if (ApplicationWrapper.getInstance().getContext() != null) {
            Context context = ApplicationWrapper.getInstance().getContext();
            appId = com.huawei.agconnect.config.AGConnectServicesConfig.fromContext(context).getString("client/app_id");
        } else {
            AccountServiceType.INSTANCE.info("TokenUtils", "context is empty");
        }
        return appId;
    }

    /**
     * A zero timestamp means no server time is known, so the signature is made without one; after
     * a timeout reply the server time in seconds is included.
     */
    private void signRequest(GetTokenReqBean bean, long timestamp, String userId) {
        if (timestamp == 0) {
            bean.rtKeySignature = SmsClientProvider.getInstance().generateLoginRequest(userId);
        } else {
            bean.rtKeySignature = SmsClientProvider.getInstance().generateLoginRequest(timestamp, userId);
        }
    }

    /**
     * Entry point for obtaining a token; completion gets its result either right away or when the
     * queue is flushed. force skips the local validity check, and isQuickLogin is passed into the
     * request unchanged.
     */
    void requestToken(TaskCompletion<IToken> completion, boolean force, int isQuickLogin) {
        // Without agreement to the terms, this caller gets an empty token, callers already queued
        // fail, and the state becomes TOKEN_ERROR.
        if (!QuickNoteFacade.getInstance().isEnabled()) {
            AccountServiceType.INSTANCE.info("TokenUtils",
                    "the agreement is not agree and require token the forceRefresh is " + force);
            completion.setResult(new Token("", ""));
            getInstance().notifyTokenFailure(new AccountsException("do not agree terms"));
            AccountStateHolder.getInstance().setState(TokenSnapshot.State.TOKEN_ERROR);
            TokenListenerManager.getInstance().notifyTokenChanged();
            return;
        }
        AccountServiceType.INSTANCE.info("TokenUtils",
                "[getToken]:start requestRefreshToken, the forceRefresh is : " + force);
        // No cached session id means no token can be requested; queued callers fail and this
        // completion is not added to the queue.
        if (TextUtils.isEmpty(AccountUserInfoManager.getInstance().getSessionId())) {
            AccountStateHolder.getInstance().setState(TokenSnapshot.State.TOKEN_INVALID);
            getInstance().notifyTokenFailure(new AccountsException("token is invalid"));
            TokenListenerManager.getInstance().notifyTokenChanged();
            AccountServiceType.INSTANCE.info("TokenUtils",
                    "[getToken]:the cache sessionId is empty and return token is invalid");
            return;
        }
        long expireTime = AccountUserInfoManager.getInstance().getSessionTime();
        // The token counts as expired 10 minutes (600000 ms) before the stored session time, e.g.
        // a session time of 1000000 ms is treated as expired once the clock passes 400000 ms.
        boolean isExpired = System.currentTimeMillis() > (expireTime - (10 * 60 * 1000));
        String localToken = AccountStateHolder.getInstance().getToken();
        if (isExpired || force || TextUtils.isEmpty(localToken)) {
            synchronized (lock) {
                // A non-empty queue means a request is already in flight, so this caller only
                // waits for its result. A nonzero serverTimestamp, set after the timeout reply,
                // lets the call continue and send the signed retry even with callers queued.
                if (!pendingCallbacks.isEmpty() && serverTimestamp == 0) {
                    pendingCallbacks.add(completion);
                    AccountServiceType.INSTANCE.info("TokenUtils",
                            "[getToken]:The getToken is being requested and the taskList size is :"
                                    + pendingCallbacks.size());
                    return;
                }
                pendingCallbacks.add(completion);
            }
            // The session id is read again here; if it is empty, the failure below reaches this
            // caller too, since it is already in the queue.
            String sessionId = AccountUserInfoManager.getInstance().getSessionId();
            if (!StringUtils2.isEmpty(sessionId)) {
                GetTokenReqBean requestBean = new GetTokenReqBean(sessionId);
                requestBean.clientId = getAppId();
                requestBean.isQuickLogin = isQuickLogin;
                // The signature is added only in UCS flow.
                if (TokenManager.isDoUcsFlow()) {
                    signRequest(requestBean, serverTimestamp, UserSession.getInstance().getUserId());
                }
                requestBean.siteId = AccountUserInfoManager.getInstance().getSiteId();
                // 主线程上异步请求，其他线程同步请求
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ServerAgent3.getInstance().invokeServerWithCallback(requestBean, new TokenResponseCallback());
                } else {
                    ResponseBean responseBean = ServerAgent3.getInstance().invokeServer(requestBean);
                    dispatchTokenResponse(responseBean);
                }
            } else {
                AccountStateHolder.getInstance().setState(TokenSnapshot.State.TOKEN_INVALID);
                getInstance().notifyTokenFailure(new AccountsException("token is invalid"));
                TokenListenerManager.getInstance().notifyTokenChanged();
                AccountServiceType.INSTANCE.debug("TokenUtils",
                        "sessionId is empty token invalid");
            }
        } else {
            // With a still-valid local token, device type 7 confirms it through a settings
            // request, while other device types get it back at once without a server call.
            int devType = BaseRequestBean.getDevType();
            if (devType == 7) {
                requestSettingsToken(completion, localToken);
            } else {
                completion.setResult(new Token(localToken, AccountUserInfoManager.getInstance().getSessionId()));
                TokenListenerManager.getInstance().notifyTokenChanged();
            }
            AccountServiceType.INSTANCE.info("TokenUtils",
                    "[getToken]:the token is valid and return the local token");
        }
    }

    /**
     * Follows the same threading rule as the token request: a callback on the main thread and a
     * blocking call elsewhere, both ending in dispatchSettingsResponse.
     */
    private void requestSettingsToken(TaskCompletion<IToken> completion, String localToken) {
        GetSettingsReqBean reqBean = new GetSettingsReqBean();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ServerAgent3.getInstance().invokeServerWithCallback(reqBean, new SettingsCallback(localToken, completion));
        } else {
            dispatchSettingsResponse(ServerAgent3.getInstance().invokeServer(reqBean), localToken, completion);
        }
    }

    /**
     * Completes every queued caller with the same token and empties the queue under the lock, so
     * the next requestToken call finds an empty queue and sends its own request.
     */
    private void notifyTokenSuccess(Token token) {
        AccountServiceType.INSTANCE.info("TokenUtils",
                "[getToken]:getToken success and notify, mTaskList is " + pendingCallbacks.size());
        synchronized (lock) {
            for (TaskCompletion<IToken> listener : pendingCallbacks) {
                listener.setResult(token);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * Failure counterpart: every queued caller gets the same exception and the queue is emptied,
     * so the next requestToken call starts a new request.
     */
    public void notifyTokenFailure(Exception exception) {
        AccountServiceType.INSTANCE.info("TokenUtils",
                "[getToken]:getToken exception and notify, mTaskList is " + pendingCallbacks.size());
        synchronized (lock) {
            for (TaskCompletion<IToken> listener : pendingCallbacks) {
                listener.setException(exception);
            }
            pendingCallbacks.clear();
        }
    }
}
