/*
 * Signs the user in and out against the account server through ServerAgent3. signInWithCode and
 * signInWithToken build a LoginReqBean and share getTokenTask, whose callback passes a
 * LoginResBean to setRes. On success setRes copies the session, tab, block-list and organisation
 * data into AccountUserInfoManager and UserSession and builds the WeLinkUser. It then either fails
 * the task for special login states or marks AccountStateHolder as signed in and completes with a
 * Token. signOut sends a LogoutReqBean, and LogoutResultCallback resets the local state whatever
 * the server answers. The static startTime, reset at the start of each sign-in and sign-out, is
 * the base for the delay values reported to analytics.
 */
package com.huawei.appgallery.accountservice.impl;

import android.accounts.AccountsException;
import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.ProviderData;
import com.huawei.appgallery.accountservice.api.SignInResultException;
import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.accountservice.impl.store.login.LoginReqBean;
import com.huawei.appgallery.accountservice.impl.store.login.LoginResBean;
import com.huawei.appgallery.accountservice.impl.store.logout.LogoutReqBean;
import com.huawei.appgallery.accountservice.impl.store.logout.LogoutResBean;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.AccountServiceType;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.HmsAvailability;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.MultiUserOption;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ServerAgent3;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import java.util.LinkedHashMap;

/**
 * 通过ServerAgent向账号服务请求登录令牌请求实现类。
 *
 */
@ApiBinding(uri = IWeLinkAuthProvider.class)
public class WeLinkAuthProvider implements IWeLinkAuthProvider {

    /**
     * Shared by all instances and operations. A sign-out that starts while a sign-in is pending
     * resets it, so the sign-in's delay is measured from the later start.
     */
    private static long startTime;

    public static void setStartTime(long startTime) {
        WeLinkAuthProvider.startTime = startTime;
    }

    /**
     * States 3 and 4 fail with no extra data, state 6 carries the session id, and state 5 carries
     * disableLoginInfo. Any other state returns null, so sign-in goes on.
     */
    private SignInResultException checkLoginState(LoginResBean loginResBean) {
        int loginState = loginResBean.loginState;
        if (loginState == 3 || loginState == 4) {
            return new SignInResultException(loginResBean.loginState, null);
        }

        if (loginState == 6) {
            return new SignInResultException(loginState, loginResBean.sessionId);
        }

        if (loginState == 5) {
            return new SignInResultException(loginState, null, loginResBean.disableLoginInfo);
        }
        return null;
    }

    private void createWeLinkUser(LoginResBean loginResBean, ProviderData providerData) {
        // signInWithToken passes null, so a fresh ProviderData is made. It is still attached to
        // the user even when userInfo is null.
        if (providerData == null) {
            providerData = new ProviderData();
            AccountServiceType.INSTANCE.info("WeLinkAuthProvider", "ProviderData is null");
        }
        WeLinkUser weLinkUser = new WeLinkUser();
        LoginResBean.UserInfo userInfo = loginResBean.userInfo;
        // Without userInfo, the stored WeLinkUser has only provider data, and its login state and
        // role are never set.
        if (userInfo != null) {
            providerData.setCountryCode(userInfo.countryCode);
            providerData.setServiceCountryCode(userInfo.homeCountry);
            providerData.setDisplayName(userInfo.userName);
            providerData.setUid(userInfo.userId);
            providerData.setAgeRange(String.valueOf(userInfo.ageGroupFlag));
            weLinkUser.setServiceCountryCode(userInfo.homeCountry);
            weLinkUser.setCountryCode(userInfo.countryCode);
            weLinkUser.setUserCountryCode(userInfo.userCountryCode);
            weLinkUser.setDisplayName(userInfo.userName);
            weLinkUser.setUid(userInfo.userId);
            weLinkUser.setPortraitIcon(userInfo.portraitIcon);
            weLinkUser.setLoginState(loginResBean.loginState);
            weLinkUser.setRoleType(userInfo.roleType);
            weLinkUser.setNickName(userInfo.userName);
            UserSession.getInstance().setRoleType(userInfo.roleType);
        }
        weLinkUser.setProviderData(providerData);
        AccountUserInfoManager.getInstance().setWeLinkUser(weLinkUser);
    }

    /**
     * The state is set to TOKEN_KICKOUT before signOut so that LogoutResultCallback sees it and
     * sets the user state to -2. Token listeners are notified here and again when the logout
     * finishes.
     */
    private void doKickout() {
        AccountStateHolder.getInstance().setState(TokenSnapshot.State.TOKEN_KICKOUT);
        TokenListenerManager.getInstance().notifyTokenChanged();
        signOut();
    }

    /**
     * managedId is 1 when multi-user mode or organisation info is present, otherwise 0.
     */
    private int getAccountLoginType() {
        if (MultiUserOption.isMultiUserEnabled() || MultiUserOption.hasOrgInfo()) {
            return 1;
        }
        return 0;
    }

    private Task<IToken> getTokenTask(final ProviderData providerData, LoginReqBean loginReqBean) {
        final TaskCompletion<IToken> completion = new TaskCompletion<>();
        // The result is handled in prePostResult and notifyResult is empty. A non-zero response
        // code or a bean that is not a LoginResBean fails the task with a NetworkErrorException
        // carrying the code.
        ServerAgent3.getInstance().invokeServerWithCallback(loginReqBean, new ServerResultListener() {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                AccountServiceType.INSTANCE.info("WeLinkAuthProvider", "signInWithCode: " + responseBean.getResponseCode() + "rtcode" + responseBean.getRtnCode_());
                if (responseBean.getResponseCode() == 0 && (responseBean instanceof LoginResBean)) {
                    setRes(providerData, completion, responseBean);
                } else {
                    loginOperationBiReport("2");
                    completion.setException(new NetworkErrorException("net error " + responseBean.getResponseCode()));
                }
            }

            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
        return completion.getTask();
    }

    /**
     * The argument is the analytics event id itself. device_type is "1" on a pad and "0"
     * otherwise.
     */
    private void loginBiReport(String result) {
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        values.put("device_type", WorkKeyManager2.getInstance().isPad() ? "1" : "0");
        AnalyticsUtils.reportEventWithParams(result, values);
    }

    /**
     * 上报登入结果
     *
     * @param result 1：成功    2:失败
     */
    private void loginOperationBiReport(String result) {
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        values.put("result", result);
        // The delay is the milliseconds since the last setStartTime call.
        values.put("delay", String.valueOf(System.currentTimeMillis() - startTime));
        AnalyticsUtils.reportEventWithParams("670000201", values);
    }

    /**
     * 向BI上报时延数据
     *
     * @param isSuccess 是否登出成功
     */
    private static void reportLogoutTime(String isSuccess) {
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        values.put("delay", String.valueOf(System.currentTimeMillis() - startTime));
        values.put("result", isSuccess);
        AnalyticsUtils.reportEventWithParams("670000301", values);
    }

    private void setRes(ProviderData providerData, TaskCompletion<IToken> completion, ResponseBean responseBean) {
        // getTokenTask calls this only after an instanceof LoginResBean check.
        LoginResBean loginResBean = (LoginResBean) responseBean;
        if (responseBean.getRtnCode_() == 0) {
            loginOperationBiReport("1");
            AccountServiceType.INSTANCE.info("WeLinkAuthProvider", "signIn Success, The loginState is " + loginResBean.loginState);
            // expire is passed to both setDueTime and setExpiredTime, and validity to both
            // setSessionValidityTime and setValidity.
            AccountUserInfoManager.getInstance().setDueTime(loginResBean.expire);
            AccountUserInfoManager.getInstance().setSessionId(loginResBean.sessionId);
            AccountUserInfoManager.getInstance().setSessionValidityTime(loginResBean.validity);
            AccountUserInfoManager.getInstance().setValidity(loginResBean.validity); // 有效期时间
            AccountUserInfoManager.getInstance().setExpiredTime(loginResBean.expire); // 过期时间
            AccountUserInfoManager.getInstance().setSiteId(loginResBean.siteId);
            AccountUserInfoManager.getInstance().setTabInfo(loginResBean.tabInfo);
            AccountUserInfoManager.getInstance().setBlockList(loginResBean.blocklist);
            AccountUserInfoManager.getInstance().setOrgInfo(loginResBean.orgInfo);
            AccountUserInfoManager.getInstance().setServiceType(loginResBean.serviceType);
            AccountUserInfoManager.getInstance().setAccessToken(loginResBean.accessToken);
            AccountUserInfoManager.getInstance().setNoticeUrl(loginResBean.noticeUrl);
            UserSession.getInstance().setOrgInfo(loginResBean.orgInfo);
            UserSession.getInstance().setServiceType(loginResBean.serviceType);
            // The success event id depends on whether the response carries a non-empty orgId.
            if (loginResBean.orgInfo != null && !TextUtils.isEmpty(loginResBean.orgInfo.orgId)) {
                loginBiReport("660000303");
            } else {
                loginBiReport("660000301");
            }
            // The user and session data are stored before the login-state check, so a rejected
            // state such as 5 or 6 still leaves them in AccountUserInfoManager.
            createWeLinkUser(loginResBean, providerData);
            SignInResultException signInResultException = checkLoginState(loginResBean);
            if (signInResultException != null) {
                completion.setException(signInResultException);
                return;
            }
            // The flag records which flow ran: true when no rtKeyCredential came back, false after
            // binding the credential to the user id.
            if (StringUtils2.isEmpty(loginResBean.rtKeyCredential)) {
                // 无rtKeyCredential，走原来的流程
                IsFlagStore.getInstance().putBoolean("execute_old_flow", true);
            } else {
                // 有rtKeyCredential，执行RTKey流程
                SmsClientProvider.getInstance().bindUser(loginResBean.rtKeyCredential, loginResBean.userInfo.userId);
                IsFlagStore.getInstance().putBoolean("execute_old_flow", false);
            }
            // The token and SIGNED_IN state are set before the task completes, and token listeners
            // are notified only after the result is set.
            AccountStateHolder.getInstance().setToken(loginResBean.accessToken);
            AccountStateHolder.getInstance().setState(TokenSnapshot.State.SIGNED_IN);
            Token token = new Token(loginResBean.accessToken, loginResBean.sessionId);
            token.setRealNameState(loginResBean.realNameState);
            completion.setResult(token);
            TokenListenerManager.getInstance().notifyTokenChanged();
        } else if (responseBean.getRtnCode_() == 874579779) {
            loginOperationBiReport("2");
            completion.setException(new AccountsException(String.valueOf(874579779)));
        } else if (responseBean.getRtnCode_() == 874579784) {
            loginOperationBiReport("2");
            completion.setException(new AccountsException(String.valueOf(874579784)));
        } else {
            int rtnCode = responseBean.getRtnCode_();
            loginOperationBiReport("2");
            // This code also saves the notice URL before failing, unlike the other failure codes.
            if (rtnCode == 874586129) {
                AccountUserInfoManager.getInstance().setNoticeUrl(loginResBean.noticeUrl);
                completion.setException(new AccountsException(String.valueOf(874586129)));
            } else {
                // Any other code fails with a message that carries both the code and the server's
                // description.
                completion.setException(
                        new AccountsException("server has something wrong:" + responseBean.getRtnCode_() + ":" + responseBean.getRtnDesc_()));
            }
        }
    }

    @Override
    public WeLinkUser getCurrentUser() {
        return AccountUserInfoManager.getInstance().getWeLinkUser();
    }

    @Override
    public int getSiteId() {
        return AccountUserInfoManager.getInstance().getSiteId();
    }

    @Override
    public boolean isSessionInValidity() {
        // True once the current millisecond time is greater than the stored session validity
        // value.
        return System.currentTimeMillis() > AccountUserInfoManager.getInstance().getSessionValidityTime();
    }

    @Override
    public void kickout() {
        AccountServiceType.INSTANCE.info("WeLinkAuthProvider", "kick out");
        // The plain kickout clears any recorded device info, while the overload below records the
        // one it is given.
        AccountStateHolder.getInstance().setKickoutDeviceInfo((String)null);
        doKickout();
    }

    @Override
    public void kickout(String deviceInfo) {
        AccountServiceType.INSTANCE.info("WeLinkAuthProvider", "kick out v2");
        AccountStateHolder.getInstance().setKickoutDeviceInfo(deviceInfo);
        doKickout();
    }

    @Override
    public Task<IToken> signInWithCode(String authCode, ProviderData providerData) {
        WeLinkAuthProvider.setStartTime(System.currentTimeMillis());
        LoginReqBean loginReqBean = new LoginReqBean();
        // The public key is sent only when TokenManager reports the UCS flow, and is empty
        // otherwise.
        loginReqBean.publicKey = TokenManager.isDoUcsFlow() ? SmsClientProvider.getInstance().getPublicKey() : "";
        loginReqBean.supportedMode = 3;
        loginReqBean.clientId = TokenManager.getInstance().getAppId();
        loginReqBean.noHms = HmsAvailability.getHmsState(com.huawei.hmf.services.internal.ApplicationContext.getContext());
        loginReqBean.authCode = authCode;
        loginReqBean.managedId = getAccountLoginType();
        AccountServiceType.INSTANCE.info("WeLinkAuthProvider", "signIn with code");
        return getTokenTask(providerData, loginReqBean);
    }

    @Override
    public Task<IToken> signInWithToken(String authCode) {
        WeLinkAuthProvider.setStartTime(System.currentTimeMillis());
        LoginReqBean loginReqBean = new LoginReqBean();
        loginReqBean.publicKey = TokenManager.isDoUcsFlow() ? SmsClientProvider.getInstance().getPublicKey() : "";
        loginReqBean.supportedMode = 3;
        loginReqBean.clientId = TokenManager.getInstance().getAppId();
        loginReqBean.noHms = HmsAvailability.getHmsState(com.huawei.hmf.services.internal.ApplicationContext.getContext());
        AccountServiceType.INSTANCE.info("WeLinkAuthProvider", "cross site login");
        loginReqBean.authCode = authCode;
        // Marks the request as a cross-site login; no ProviderData is passed, so createWeLinkUser
        // makes its own.
        loginReqBean.redirect = 1;
        loginReqBean.managedId = getAccountLoginType();
        return getTokenTask(null, loginReqBean);
    }

    @Override
    public void signOut() {
        WeLinkAuthProvider.setStartTime(System.currentTimeMillis());
        AccountServiceType.INSTANCE.info("WeLinkAuthProvider", "account sign out");
        // The session id is read before the logout callback clears AccountUserInfoManager.
        String sessionId = AccountUserInfoManager.getInstance().getSessionId();
        LogoutReqBean logoutReqBean = new LogoutReqBean(UserSession.getInstance().obtainAuthorization(true));
        logoutReqBean.sessionId = sessionId;
        ServerAgent3.getInstance().invokeServerWithCallback(logoutReqBean, new LogoutResultCallback());
    }

    private static final class LogoutResultCallback implements ServerResultListener {
        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            // Success requires response code 0, rtnCode 0 and a LogoutResBean. Only then is the
            // server's user state used.
            if (responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0 && (responseBean instanceof LogoutResBean)) {
                LogoutResBean logoutResBean = (LogoutResBean) responseBean;
                AccountStateHolder.getInstance().setUserState(logoutResBean.userState);
                reportLogoutTime("1");
                AccountServiceType.INSTANCE.info("WeLinkAuthProvider", "signOut Success UserState : " + logoutResBean.userState);
            } else {
                // On failure the user state falls back to 0, but local sign-out still goes ahead
                // below.
                AccountStateHolder.getInstance().setUserState(0);
                reportLogoutTime("2");
                AccountServiceType.INSTANCE.info("WeLinkAuthProvider",
                        "signOut failed:" + responseBean.getResponseCode() + "," + responseBean.getRtnCode_());
            }
            // Must run before the state becomes SIGNED_OUT, or a kickout could no longer be seen.
            // A kickout then replaces the user state with -2.
            if (AccountStateHolder.getInstance().getState() == TokenSnapshot.State.TOKEN_KICKOUT) {
                AccountStateHolder.getInstance().setUserState(-2);
            }
            // State is set to SIGNED_OUT and listeners are notified before the cached user info is
            // cleared and the token is blanked.
            AccountStateHolder.getInstance().setState(TokenSnapshot.State.SIGNED_OUT);
            TokenListenerManager.getInstance().notifyTokenChanged();
            AccountUserInfoManager.getInstance().clear();
            AccountStateHolder.getInstance().setToken("");
        }

        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
        }
    }
}
