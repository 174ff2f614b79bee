/*
 * Runs the login step of the start flow, either as a quick start that only resends the startup
 * request for a user who is still signed in, or as a full account login. process pauses the flow
 * and chooses a path: a loaded view model shows a change dialog, isQuickStartMode leads to
 * requestStartup, and otherwise a network check leads to startAccountCheck. The account check
 * registers this flow with AccountBusinessNotifier and then either logs in through HMS, or signs
 * out of the lite account, checks for a cross-site login and signs in through the lite SDK.
 * LoginResultCallback turns the lite result into beans that reach onAccountBusinessResult. The
 * quick-start reply goes to notifyResult, which calls goNext without setting a next flow here, or
 * runs the update check.
 */
package com.huawei.welinklite.framework.startevents.startupflow.impl;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.accountservice.api.ISmsClientProvider;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.foundation.account.bean.AccountResultBean;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AppUpdateChecker;
import com.huawei.appgallery.quicknotekit.ServiceTypeManager;
import com.huawei.appgallery.quicknotekit.LifecycleCallbacks;
import com.huawei.appgallery.quicknotekit.HmsAvailability;
import com.huawei.appgallery.quicknotekit.AccountResultListener;
import com.huawei.appgallery.quicknotekit.ServerRequestHelper;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ActivityServiceTypes;
import com.huawei.appgallery.quicknotekit.ModeSwitchUtil;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.DefaultServiceTypeProvider;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.AnalyticsRecordCache;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.QuickNoteFacade;
import com.huawei.appgallery.quicknotekit.MultiUserOption;
import com.huawei.appgallery.quicknotekit.GlobalStartFlow;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.AccountLiteManagerHelper;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupRequest;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.account.AccountManagerHelper;
import com.huawei.appmarket.support.account.AccountBusinessNotifier;
import com.huawei.appmarket.support.account.AccountCallback;
import com.huawei.appmarket.support.account.HwAccountReceiver;
import com.huawei.appmarket.support.account.LoginUtils;
import com.huawei.welinklite.MainActivity;
import com.huawei.welinklite.framework.app.StoreApplication;
import com.huawei.welinklite.framework.startevents.bean.DistStartupResponse;
import com.huawei.welinklite.service.account.AccountStatusSharedPreference;
import com.huawei.wisesecurity.ucs.sms.SmsClient;

public class LoginFlow extends GlobalStartFlow<Void, Void> implements AccountResultListener, ServerResultListener, LifecycleCallbacks {
    /**
     * Has this flow as its dialog listener, so the result of the update check in notifyResult
     * reaches the lifecycle callbacks below.
     */
    private final AppUpdateChecker otaChecker = new AppUpdateChecker();
    /**
     * Set in startAccountCheck and read in onAccountBusinessResult to report the login duration
     * under "login".
     */
    private long startTime = 0;

    public LoginFlow(FragmentActivity mainAct) {
        super(mainAct);
        this.otaChecker.setDialogListener(this);
    }

    /**
     * Resumes the stored multi-user session instead of a new login. It clears the
     * login-in-progress and multi-user flags, restores the session and service type for the
     * current uid, and resets the kickout status to 0 before moving to TermsFlow.
     */
    private void completeLogin() {
        LoginUtils.setLoginInProgress(false);
        MultiUserOption.setMultiUserEnabled(false);
        MultiUserOption.restoreUserSession(MultiUserOption.getCurrentUid());
        ServiceTypeManager.applyServiceType(MultiUserOption.getServiceType(), false);
        AccountStatusSharedPreference.INSTANCE.setKickoutStatus(0);
        setNextFlow(new TermsFlow(this.activity));
        goNext(null);
    }

    /**
     * Reports "202" with "2012" and exits the app instead of interrupting only the flow.
     */
    private void onSessionInvalid() {
        AnalyticsRecordCache.reportErrorWithMessage("202", "2012");
        interruptAndExit();
    }

    private void signOutLiteAccount() {
        // A successful sign-out goes on to the cross-site check. A failure unregisters the
        // listener, because no account result will follow, and finishes the activity.
        AccountLiteManagerHelper.signOutWithCallback((Context) this.activity, signOutResult -> {
            if (signOutResult.b()) {
                AppStoreLogger.info("LoginFlow", "sign lite out ok");
                checkCrossSiteLogin();
            } else {
                AppStoreLogger.info("LoginFlow", "sign lite out false");
                AccountBusinessNotifier.getInstance().unregisterListener("LoginFlow");
                this.activity.finish();
            }
        });
    }

    private void clearSiteListInfo() {
        // Removes the stored sign-in code and its time from the "com.huawei.hwid.site_list_info"
        // preferences just before the lite sign-in.
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("com.huawei.hwid.site_list_info", Context.MODE_PRIVATE).edit();
        edit.remove("getSignInCode");
        edit.remove("getSignInCodeTime");
        edit.apply();
    }

    private void startAccountCheck() {
        // Registered before login starts so that onAccountBusinessResult receives the result. It
        // is unregistered there after result code 100 or 101, or earlier when no result follows.
        this.startTime = System.currentTimeMillis();
        AccountBusinessNotifier.getInstance().registerListener("LoginFlow", this);
        // The HMS state is refreshed before it is read, so the choice between lite sign-out and
        // HMS login uses the current state. The lite path is taken when HMS is disabled,
        // multi-user is enabled or organization info exists.
        HmsAvailability.refreshHmsState();
        if (!HmsAvailability.isHmsEnabled() || MultiUserOption.isMultiUserEnabled() || MultiUserOption.hasOrgInfo()) {
            signOutLiteAccount();
        } else {
            AccountManagerHelper.login(this.activity);
        }
    }

    private void proceedToFrontFlow() {
        // Clears the restart flag, which would otherwise make isQuickStartMode return false, and
        // stamps a new apsid from the current time before moving to CallFrontFlow.
        ServiceTypeManager.setRestartFlag(false);
        BaseRequestBean.setApsid_(System.currentTimeMillis());
        setNextFlow(new CallFrontFlow(this.activity));
        goNext(null);
    }

    private void checkCrossSiteLogin() {
        WeLinkUser currentUser = ServiceManager.getManager().lookup("AccountService").create(IWeLinkAuthProvider.class).getCurrentUser();
        // At login state 6 the lite sign-in is skipped and the flow goes straight to
        // CallFrontFlow; the listener is unregistered here because no account result will be
        // dispatched.
        if (currentUser != null && currentUser.getLoginState() == 6) {
            AppStoreLogger.trace("LoginFlow", "Cross site secondary login");
            AccountBusinessNotifier.getInstance().unregisterListener("LoginFlow");
            proceedToFrontFlow();
            return;
        }
        clearSiteListInfo();
        AccountLiteManagerHelper.signInLite(this.activity, new LoginResultCallback());
    }

    /**
     * Checks run in order and the first match returns false: an invalid session, then multi-user,
     * login in progress or forceFlag (which also turn off quickStartEnabled), then the restart
     * flag, then edu guide state 2 with default service type 69. Otherwise quick start needs a
     * successful login, kickout status 0, a ready facade, no "simplified_to_full_mode" flag and an
     * unchanged login flow. A version change overrides all of that, so a user who passes every
     * check still gets false after a version change.
     */
    private boolean isQuickStartMode() {
        boolean quickStart = false;
        if (isSessionInvalid()) {
            AppStoreLogger.trace("LoginFlow", "isSessionInValid and is not SimplifiedMode");
            return false;
        } else if (MultiUserOption.isMultiUserEnabled() || LoginUtils.getLoginInProgress() || forceFlag) {
            GlobalConfig.quickStartEnabled = false;
            return false;
        } else if (ServiceTypeManager.isRestartFlagSet()) {
            return false;
        } else {
            if (ModeSwitchUtil.getEduModeGuideState() == 2 && DefaultServiceTypeProvider.getDefaultServiceType() == 69) {
                return false;
            }
            if (UserSession.getInstance().isLoginSuccessful() && AccountStatusSharedPreference.INSTANCE.getKickoutStatus() == 0) {
                if (!QuickNoteFacade.getInstance().isReady() || IsFlagStore.getInstance().getBoolean("simplified_to_full_mode", false)) {
                    AppStoreLogger.trace("LoginFlow", "agreeProtocol is false and is not SimplifiedMode");
                } else if (!isLoginFlowChanged()) {
                    quickStart = true;
                }
            }
            if (isVersionChanged()) {
                quickStart = false;
            }
            AppStoreLogger.trace("LoginFlow", "quick start is " + quickStart);
            return quickStart;
        }
    }

    /**
     * With an SMS client, the result is false only when the old-flow flag is set or the user is
     * bound, and the stored secret string is non-empty; otherwise it is true. Without a client,
     * the result is true only when the secret string is empty. For example, client present, user
     * bound and empty secret gives true; no client and a non-empty secret gives false.
     */
    private boolean isLoginFlowChanged() {
        String secretString = IsFlagStore.getInstance().getSecretString("MULTI_USER_INFO", "");
        boolean executeOldFlow = IsFlagStore.getInstance().getBoolean("execute_old_flow", false);
        SmsClient smsClient = ServiceManager.getManager().lookup("AccountService").create(ISmsClientProvider.class).getSmsClient(StoreApplication.getInstance().getApplicationContext());
        String userId = UserSession.getInstance().getUserId();
        boolean changed = true;
        boolean result = false;
        if (smsClient != null) {
            boolean isUserBound = smsClient.isUserBound(userId);
            // The logged value does not take the secret string into account, so it can differ from
            // the returned result.
            AppStoreLogger.info("LoginFlow", "login flow changed " + (!executeOldFlow && !isUserBound));
            if ((executeOldFlow || isUserBound) && !StringUtils2.isEmpty(secretString)) {
                changed = false;
            }
            result = changed;
        } else {
            AppStoreLogger.info("LoginFlow", "login flow smsclient null");
            if (StringUtils2.isEmpty(secretString)) {
                result = true;
            }
        }
        return result;
    }

    private boolean isSessionInvalid() {
        // Counts as invalid only when the auth provider reports an invalid session and HMS is
        // enabled as well.
        return ServiceManager.getManager().lookup("AccountService").create(IWeLinkAuthProvider.class).isSessionInValidity() && HmsAvailability.isHmsEnabled();
    }

    private void requestStartup() {
        // Builds the same request as CallFrontFlow, but records no start time, so no duration is
        // reported for the quick start.
        StartupRequest newInstance = StartupRequest.newInstance();
        newInstance.setServiceType_(ActivityServiceTypes.getServiceType(this.activity));
        newInstance.setIsFirstLaunch(this.activity instanceof MainActivity ? 1 : 0);
        ServerRequestHelper.sendRequest(newInstance, this);
    }

    @Override
    protected Void process(Void ignored) {
        AppStoreLogger.trace("GLOBAL_START_FLOW", "LoginFlow process");
        // Paused before branching, so the flow moves on only from a later callback. Only the full
        // login path checks the network; quick start sends its request without that check.
        pause();
        if (this.flowViewModel.mHasLoaded) {
            showChangeDialog("LoginFlow");
        } else {
            if (isQuickStartMode()) {
                requestStartup();
            } else {
                if (!NetworkUtil2.isNetworkConnected(ApplicationWrapper.getInstance().getContext())) {
                    AppStoreLogger.trace("GLOBAL_START_FLOW", "LoginFlow not has network");
                    AnalyticsRecordCache.reportErrorWithMessage("205", "NETWORK-UNCONNECTED");
                    interrupt();
                } else {
                    startAccountCheck();
                }
            }
        }
        return null;
    }

    /**
     * This callback and onStop interrupt the flow after the update check.
     */
    @Override
    public void onStart() {
        AppStoreLogger.info("LoginFlow", "sdk no new version but server return has new version");
        interrupt();
    }

    @Override
    public void onStop() {
        AppStoreLogger.info("LoginFlow", "noForceUpdateVersion version");
        interrupt();
    }

    /**
     * This callback and onPause only log and leave the flow paused.
     */
    @Override
    public void onResume() {
        AppStoreLogger.info("LoginFlow", "forceUpdateVersion version");
    }

    @Override
    public void onPause() {
        AppStoreLogger.info("LoginFlow", "has new version and show dialog");
    }

    @Override
    public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
    }

    @Override
    protected String getFlowName() {
        return "LoginFlow";
    }

    @Override
    public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
        // A response that is not a DistStartupResponse only logs a warning and reaches interrupt
        // at the end.
        if (responseBean instanceof DistStartupResponse) {
            DistStartupResponse distStartupResponse = (DistStartupResponse) responseBean;
            AppStoreLogger.trace("GLOBAL_START_FLOW", "LoginFlow responseCode=" + distStartupResponse.getResponseCode() + " returnCode=" + distStartupResponse.getRtnCode_());
            if (distStartupResponse.getResponseCode() == 0 && distStartupResponse.getRtnCode_() == 0) {
                distStartupResponse.apply(requestBean);
                // The account refresh runs on a separate thread named "getToken" so it does not
                // block goNext. The uncaught-exception handler logs any error thrown on that
                // thread.
                Thread thread = new Thread(() -> {
                    LoginUtils.refreshAccountServiceWithCallback(true, null);
                    AppStoreLogger.trace("GLOBAL_START_FLOW", "LoginFlow start getToken");
                }, "getToken");
                thread.setUncaughtExceptionHandler((thread1, e) -> AppStoreLogger.trace("GLOBAL_START_FLOW", "LoginFlow getToken error"));
                thread.start();
                ModeSwitchUtil.setSimplifiedMode(DeviceInfo2.isSimplifiedMode());
                goNext(null);
                return;
            } else if (distStartupResponse.getRtnCode_() == 874516481) {
                // this return code triggers the client update check
                String str = "checkClientOTAUpdate udpate sdk has other exception.";
                try {
                    AppStoreLogger.trace("LoginFlow", "checkClientOTAUpdate");
                    // Returning leaves the flow paused for the update callbacks. An exception
                    // falls through to interrupt().
                    this.otaChecker.checkClientOta(this.activity, true);
                    return;
                } catch (IllegalStateException unused) {
                    AppStoreLogger.warn("LoginFlow", "checkClientOTAUpdate udpate sdk has exception.");
                } catch (Exception unused2) {
                    AppStoreLogger.warn("LoginFlow", str);
                }
            }
        } else {
            AppStoreLogger.warn("LoginFlow", "front api return bean err.");
        }
        interrupt();
    }

    /**
     * Result 100 resets the kickout and signed-out state and moves to CallFrontFlow. Result 101
     * with reason 6, 2012 or 7004 resumes the stored session only when the user id is set, kickout
     * status is 0, multi-user or login in progress is on, the reason is not 7004 and the current
     * uid is set; otherwise the app exits. Reason 7004 therefore always leads to onSessionInvalid.
     * Other 101 reasons report "202" and interrupt.
     */
    @Override
    public void onAccountBusinessResult(AccountResultBean accountResultBean) {
        AppStoreLogger.trace("GLOBAL_START_FLOW", "LoginFlow onAccountBusinessResult accountResult=" + accountResultBean);
        AnalyticsRecordCache.reportErrorWithDuration("login", this.startTime);
        int i = accountResultBean.resultCode;
        if (i == 100) {
            AccountStatusSharedPreference.INSTANCE.setKickoutStatus(0);
            HwAccountReceiver.setSignedOut(false);
            LoginUtils.setLoginInProgress(false);
            proceedToFrontFlow();
        } else if (i == 101) {
            int i2 = accountResultBean.reasonCode;
            if (6 == i2 || 2012 == i2 || i2 == 7004) {
                AppStoreLogger.trace("GLOBAL_START_FLOW", "LoginFlowlast uid is empty " + StringUtils2.isEmpty(MultiUserOption.getCurrentUid()));
                if (!StringUtils2.isEmpty(UserSession.getInstance().getUserId()) && AccountStatusSharedPreference.INSTANCE.getKickoutStatus() == 0 && (MultiUserOption.isMultiUserEnabled() || LoginUtils.getLoginInProgress()) && accountResultBean.reasonCode != 7004 && !StringUtils2.isEmpty(MultiUserOption.getCurrentUid())) {
                    completeLogin();
                } else {
                    onSessionInvalid();
                }
            } else {
                AnalyticsRecordCache.reportErrorWithMessage("202", "10101");
                interrupt();
            }
        } else {
            // Any other result code returns before unregistering, so the listener stays registered
            // for a later result.
            return;
        }
        AccountBusinessNotifier.getInstance().unregisterListener("LoginFlow");
    }

    /**
     * Continuing moves to TermsFlow, as completeLogin does.
     */
    @Override
    protected void continueFlow() {
        setNextFlow(new TermsFlow(this.activity));
        goNext(null);
    }

    /**
     * Turns the lite SDK outcome into result beans dispatched through AccountBusinessNotifier,
     * which reach onAccountBusinessResult because startAccountCheck registered this flow there.
     */
    private static class LoginResultCallback implements AccountCallback {
        @Override
        public void onResult(int i, String str) {
            AppStoreLogger.debug("LoginFlow", "loginFailure the StatusCode is:" + i);
            // Status 0 becomes reason 10101 and any other status is passed through as the reason.
            // For example, status 2012 gives (101, 2012), which onAccountBusinessResult handles in
            // its session branch.
            AccountResultBean accountResultBean = new AccountResultBean(101, i == 0 ? 10101 : i);
            AccountBusinessNotifier.getInstance().dispatchResult(accountResultBean);
        }

        @Override
        public void onSuccess(String str) {
            AppStoreLogger.debug("LoginFlow", "login liteSDK success");
            // Rebuilds the session with the returned auth code while keeping the current user id,
            // sets status 4, and then dispatches (100, 0).
            UserSession.SessionBuilder sessionBuilder = new UserSession.SessionBuilder();
            sessionBuilder.withAuthCode(str);
            sessionBuilder.withUserId(UserSession.getInstance().getUserId());
            UserSession.getInstance().refreshAccount(sessionBuilder);
            UserSession.getInstance().setStatus(4);
            AccountResultBean accountResultBean = new AccountResultBean(100, 0);
            AccountBusinessNotifier.getInstance().dispatchResult(accountResultBean);
        }
    }
}
