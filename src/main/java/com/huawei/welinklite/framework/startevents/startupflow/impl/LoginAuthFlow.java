/*
 * Runs the sign-in step of the startup flow: process pauses the flow, starts a token or auth-code
 * sign-in on the account service, and the sign-in task's callbacks decide where the flow goes
 * next. On success the user session is rebuilt and cached, a facial real-name check may run, and
 * finishLogin checks for a service-country mismatch, may query the sign status for minor users,
 * then applies the country flag and service type. A service-type switch may send a startup request
 * whose result reaches notifyResult, which advances the flow. Failures either show a confirm-only
 * dialog whose button moves on to a TermsFlow, or interrupt the flow. A code-6 sign-in error
 * stores the returned data in the static signInToken and sets needUrlRefresh, so continueFlow
 * waits on a state observer before moving on.
 */
package com.huawei.welinklite.framework.startevents.startupflow.impl;

import android.accounts.AccountsException;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.ProviderData;
import com.huawei.appgallery.accountservice.api.SignInResultException;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.accountservice.impl.store.login.LoginResBean;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.AccountResultBean;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.dialog.NoticeDialogFragment;
import com.huawei.appgallery.foundation.ui.framework.dialog.NoticeDialogManager;
import com.huawei.appgallery.quicknotekit.AccountUserInfoManager;
import com.huawei.appgallery.quicknotekit.AgreementServiceHolder;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.CountryCodeCallback;
import com.huawei.appgallery.quicknotekit.CountryCodeUtil;
import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.appgallery.quicknotekit.FacialAuthHelper;
import com.huawei.appgallery.quicknotekit.FailureCallback;
import com.huawei.appgallery.quicknotekit.GlobalStartFlow;
import com.huawei.appgallery.quicknotekit.HcridSession;
import com.huawei.appgallery.quicknotekit.HmsAvailability;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.ModeSwitchUtil;
import com.huawei.appgallery.quicknotekit.MultiUserOption;
import com.huawei.appgallery.quicknotekit.ProgressListener;
import com.huawei.appgallery.quicknotekit.ProtocolQueryTask;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.ProtocolQueryListener;
import com.huawei.appgallery.quicknotekit.ServerRequestHelper;
import com.huawei.appgallery.quicknotekit.ServiceLocator;
import com.huawei.appgallery.quicknotekit.ServiceTypeHolder;
import com.huawei.appgallery.quicknotekit.ServiceTypeManager;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.appgallery.quicknotekit.StateObserver;
import com.huawei.appgallery.quicknotekit.SuccessCallback;
import com.huawei.appgallery.quicknotekit.SwitchSettings;
import com.huawei.appgallery.quicknotekit.UserSessionCache;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupRequest;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.account.AccountBusinessNotifier;
import com.huawei.appmarket.support.account.SignInWithCodeCache;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.welinklite.MainActivity;
import com.huawei.welinklite.framework.startevents.bean.DistStartupResponse;
import com.huawei.welinklite.framework.startevents.control.StartEventListener;
import com.huawei.welinklite.framework.titleframe.title.MainSubTitle;
import com.huawei.welinklite.service.account.AbsCommonTokenListener;
import com.huawei.welinklite.service.account.AccountStatusSharedPreference;
import com.huawei.welinknow.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LoginAuthFlow extends GlobalStartFlow<Void, Void> implements ServerResultListener {
    /**
     * Static, so every instance shares it: saveSignInData fills it from a code-6 error's data,
     * process passes it to signInWithToken when the current user's login state is valid, and
     * finishLogin clears it.
     */
    private static String signInToken;
    /**
     * Set only through setNeedUrlRefresh (called from saveSignInData); when true, continueFlow
     * waits for a GrsUrlListener callback instead of moving on at once.
     */
    private boolean needUrlRefresh = false;

    public LoginAuthFlow(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Maps the error code to alert text and shows the account-invalid dialog for codes 3, 4 and 5;
     * code 6 stores the error data and continues without a dialog; any other code returns without
     * a dialog, goNext or interrupt.
     */
    private void handleSignInError(SignInResultException e) {
        String alertInfo = "";
        AppStoreLogger.info("AuthFlow", "the loginState is " + e.getCode());
        switch (e.getCode()) {
            case 4:
                alertInfo = activity.getResources().getString(R.string.bdz);
                break;
            case 3:
                alertInfo = activity.getResources().getString(R.string.be0);
                break;
            case 5:
                LoginResBean.DisableLoginInfo info = e.getDisableLoginInfo();
                if (info != null) {
                    // A blockDay of -1 selects the plain string; any other value picks the plural
                    // form by that count and fills in the count and the local form of
                    // blockUntilDate, so blockDay 3 yields the plural text for 3 with the
                    // formatted unblock time.
                    if (info.blockDay != -1) {
                        alertInfo = activity.getResources().getQuantityString(R.plurals.au,
                                info.blockDay, info.blockDay, utcToLocalTime(info.blockUntilDate));
                    } else {
                        alertInfo = activity.getResources().getString(R.string.awp);
                    }
                } else {
                    AppStoreLogger.debug("AuthFlow", "checkLoginState: disableLoginInfo is null");
                    alertInfo = activity.getResources().getString(R.string.awo);
                }
                break;
            case 6:
                AppStoreLogger.info("AuthFlow", "grs is change");
                // A null token skips the token fields, so only the session details read from the
                // current account user are refreshed.
                saveUserSession(null);
                saveSignInData(e);
                // When the mismatch check shows the change dialog, the flow stops here and waits
                // on that dialog; otherwise continueFlow picks the next step.
                if (!checkCountryMismatch(true)) {
                    continueFlow();
                }
                return;
            default:
                return;
        }
        showAccountInvalidDialog(alertInfo);
    }

    /**
     * The dialog is kept on the activity only when it is a MainActivity; for other activities the
     * returned dialog is dropped.
     */
    private void setActivityDialog(NoticeDialogFragment dialog) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).simplifiedModeDialog = dialog;
        }
    }

    /**
     * True only when the provider has a current user whose login state is 6; this selects token
     * sign-in over auth-code sign-in in process.
     */
    private boolean isLoginStateValid(IWeLinkAuthProvider accountApi) {
        return accountApi.getCurrentUser() != null
                && accountApi.getCurrentUser().getLoginState() == 6;
    }

    /**
     * When isChinaHomeCountry holds or the original is "CN" in any case, any case-sensitive
     * difference counts as a change, so "CN" against "cn" returns true. Otherwise the result is
     * true only when exactly one of the two codes is a second-center country; two codes that are
     * both in, or both outside, that group return false.
     */
    private boolean isCountryChanged(String registerCountry, String originalHomeCountry) {
        if (HomeCountryUtils.isChinaHomeCountry()
                || "CN".equalsIgnoreCase(originalHomeCountry)) {
            return !TextUtils.equals(registerCountry, originalHomeCountry);
        }
        if (CountryCodeUtil.isSecondCenterCountry(registerCountry)) {
            return !CountryCodeUtil.isSecondCenterCountry(originalHomeCountry);
        } else if (CountryCodeUtil.isSecondCenterCountry(originalHomeCountry)) {
            return !CountryCodeUtil.isSecondCenterCountry(registerCountry);
        }
        return false;
    }

    /**
     * A kick-out always uses the service zone country; otherwise the cached home country is used,
     * falling back to the service zone when the cache is null or empty.
     */
    private String getServiceZone(boolean isKickOut) {
        if (isKickOut) {
            return HomeCountryUtils.getServiceZoneCountry();
        } else {
            String originalHomeCountry = HomeCountryUtils.getCachedHomeCountry();
            if (TextUtils.isEmpty(originalHomeCountry)) {
                originalHomeCountry = HomeCountryUtils.getServiceZoneCountry();
                AppStoreLogger.info("GLOBAL_START_FLOW", "AuthFlow onHwIDResult originalHomeCountry is empty, and get Service zone is : "
                        + originalHomeCountry);
            }
            return originalHomeCountry;
        }
    }

    /**
     * Real-name states 1 and 2 start facial authentication with that state. Success finishes the
     * login. Failure clears mHasShown so a later process run signs in again, records kickout
     * status 2, and moves to a TermsFlow. Any other state finishes the login at once.
     */
    private void checkRealName(IToken token) {
        if ((token.getRealNameState() == 1) || (token.getRealNameState() == 2)) {
            FacialAuthHelper helper = new FacialAuthHelper(1);
            helper.startAuth(activity, new FacialAuthHelper.FacialAuthCallback() {
                @Override
                public void onSuccess() {
                    AppStoreLogger.debug("AuthFlow", "real name auth ok");
                    finishLogin(token);
                }

                @Override
                public void onFail() {
                    flowViewModel.mHasShown = false;
                    AppStoreLogger.error("AuthFlow", "real name auth failed");
                    AccountStatusSharedPreference.INSTANCE.setKickoutStatus(2);
                    TermsFlow flow = new TermsFlow(activity);
                    setNextFlow(flow);
                    goNext(null);
                }
            }, token.getRealNameState());
        } else {
            finishLogin(token);
        }
    }

    /**
     * Prepares the retry after a code-6 error: continueFlow will wait for URL refresh, the
     * secondary agreement is marked signed, and the error data becomes the token for the next
     * signInWithToken call.
     */
    private void saveSignInData(SignInResultException e) {
        setNeedUrlRefresh(true);
        AccountStatusSharedPreference.INSTANCE.setSecondaryAgreeSignStatus(true);
        signInToken = e.getData();
    }

    /**
     * Clears the stored token and forceFlag, dispatches an AccountResultBean(102, 0) and resets
     * the simplified-mode state before any branching, so these run even when the mismatch dialog
     * stops the flow. The mismatch check runs only while the secondary agreement is unsigned.
     * After that, a minor user with the switch disabled under the China home country goes through
     * the sign-status query, and everyone else goes straight to applyCountryAndContinue.
     */
    private void finishLogin(IToken token) {
        signInToken = null;
        forceFlag = false;
        AccountResultBean resultBean = new AccountResultBean(102, 0);
        AccountBusinessNotifier.getInstance().dispatchResult(resultBean);
        resetSimplifiedMode();

        if (!AccountStatusSharedPreference.INSTANCE.isSecondaryAgreeSigned() && checkCountryMismatch(false)) {
            return;
        }
        if (UserSession.getInstance().isUserMinor() && !SwitchSettings.isEnabled()
                && HomeCountryUtils.isChinaHomeCountry()) {
            runUserPolicyCheck(token);
        } else {
            applyCountryAndContinue();
        }
    }

    /**
     * Returns true only when it has shown the change dialog; an empty registered country skips the
     * check and returns false. The change version is set to the chosen service zone before the
     * comparison, so the dialog and any later reads see that value.
     */
    private boolean checkCountryMismatch(boolean isKickOut) {
        // 服务国与已有服务国判断，是否需要展示切换账号的对话框
        String regiesterCountry = HomeCountryUtils.getHomeCountry2();
        if (!TextUtils.isEmpty(regiesterCountry)) {
            setChangeVersion(getServiceZone(isKickOut));
            AppStoreLogger.info("GLOBAL_START_FLOW", "AuthFlow onHwIDResult originalHomeCountry: " + getChangeVersion() + " - regiesterCountry:" + regiesterCountry);
            if (isCountryChanged(regiesterCountry, getChangeVersion())) {
                showChangeDialog("AuthFlow");
                return true;
            }
        }
        return false;
    }

    /**
     * Only onComplete goes to onChildSigned; item changes, status changes and errors all fall back
     * to applyCountryAndContinue, so the flow advances whatever the query result.
     */
    private void runUserPolicyCheck(IToken token) {
        ProtocolQueryTask queryTask = new ProtocolQueryTask();
        queryTask.setCallback(new ProtocolQueryListener() {
            @Override
            public void onComplete(String result) {
                onChildSigned();
            }

            @Override
            public void onItemsChanged(List<Integer> items, String message) {
                applyCountryAndContinue();
            }

            @Override
            public void onStatusChanged(boolean status, String message) {
                applyCountryAndContinue();
            }

            @Override
            public void onError(String message) {
                applyCountryAndContinue();
            }
        });
        queryTask.queryUserSignStatus();
    }

    /**
     * The flag is passed to the next flow's setDirectStart: GrsUrlListener passes false on success
     * and true on error, and continueFlow passes true when it does not wait.
     */
    private void proceedToNext(boolean isError) {
        TermsFlow flow = new TermsFlow(activity);
        flow.setDirectStart(isError);
        setNextFlow(flow);
        goNext(null);
    }

    /**
     * Parses text in the given pattern, with milliseconds and a literal Z, as UTC, then formats it
     * through MainSubTitle.formatTime. Unparseable text is only logged and the current time is
     * used instead, so a formatted time is returned even for bad input. A new format object is
     * built on each call.
     */
    public static String utcToLocalTime(final String utcTime) {
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            date = format.parse(utcTime);
        } catch (ParseException e) {
            AppStoreLogger.debug("AuthFlow", "UTC2LT(final String utcTime) ParseException");
        }
        if (date == null) {
            date = new Date();
        }
        return MainSubTitle.formatTime(date.getTime());
    }

    /**
     * With a token, the session gets status 5 and the access and refresh tokens. The session's
     * name, id, head URL, countries and age range are then rebuilt from the account service's
     * current user and registered as a multi-user entry keyed by user id; an
     * IllegalAccessException there is only logged. The session is cached even when there is no
     * current user, and a minor user also gets service_type 69 stored.
     */
    private void saveUserSession(IToken token) {
        if (token != null) {
            UserSession.getInstance().setStatus(5);
            UserSession.getInstance().setAccessToken(token.getTokenString());
            UserSession.getInstance().setServiceToken(token.getRefreshToken());
        }
        WeLinkUser weLinkUser = ServiceManager.getManager().lookup("AccountService")
                .create(IWeLinkAuthProvider.class).getCurrentUser();
        if (weLinkUser != null) {
            // Provider data may be missing, in which case the age range is stored as "-1".
            String ageRange = weLinkUser.getProviderData() != null ? weLinkUser.getProviderData().getAgeRange() : "-1";
            String userName = weLinkUser.getDisplayName();
            String userId = weLinkUser.getUid();
            String homeCountry = weLinkUser.getServiceCountryCode();
            String headUrl = weLinkUser.getPortraitIcon();
            String countryCode = weLinkUser.getUserCountryCode();
            UserSession.SessionBuilder sessionBuilder = new UserSession.SessionBuilder();
            sessionBuilder.withUserName(userName);
            sessionBuilder.withUserId(userId);
            sessionBuilder.withHeadUrl(headUrl);
            sessionBuilder.withCountryCode(homeCountry);
            sessionBuilder.withRegisteCountryCode(countryCode);
            sessionBuilder.withAgeRange(ageRange);
            UserSession.getInstance().refreshAccount(sessionBuilder);
            try {
                MultiUserOption.addUser(userId, UserSession.getInstance().toJson());
                MultiUserOption.initCurrentUserSession();
            } catch (IllegalAccessException e) {
                AppStoreLogger.info("AuthFlow", "AuthFlownotify user session exception");
            }
        }
        UserSessionCache.cacheUserSession(UserSession.getInstance());

        if (UserSession.getInstance().isUserMinor()) {
            IsFlagStore.getInstance().putInt("service_type", 69);
        }
    }

    /**
     * Sets forceFlag before showing. The dialog is confirm-only and not cancelable, so confirming
     * is the only way on: it reports progress 8 and moves to a TermsFlow. If the activity is
     * already destroyed, no dialog is added and nothing here advances the flow.
     */
    private void showInconsistentAccountDialog(String content) {
        forceFlag = true;
        HwDialogFragment.DialogBuilder dialogBuilder = new HwDialogFragment.DialogBuilder();
        dialogBuilder.setContent(content);
        dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        dialogBuilder.setEventListener(new DialogListener() {
            @Override
            public void onButtonsInited(HwTextView negativeButton, HwTextView positiveButton) {
                super.onButtonsInited(negativeButton, positiveButton);
                positiveButton.setText(ApplicationWrapper.getInstance().getContext().getString(R.string.b0o));
            }

            @Override
            public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                AppStoreLogger.info("AuthFlow", "inconsistent account types!");
                hwDialogFragment.dismiss();
                if (activity instanceof ProgressListener) {
                    ((ProgressListener) activity).onProgress(8);
                }
                TermsFlow flow = new TermsFlow(activity);
                setNextFlow(flow);
                goNext(null);
            }
        });
        dialogBuilder.setCancelable(false);
        HwDialogFragment dialogFragment = dialogBuilder.build();
        if (!activity.isDestroyed()) {
            activity.getFragmentManager().beginTransaction()
                    .add(dialogFragment, "account_invalid").commitAllowingStateLoss();
        } else {
            AppStoreLogger.warn("AuthFlow", "authFlow Inconsistent Activity has been destroyed");
        }
    }

    /**
     * Records kickout status 2 before building the dialog. It is confirm-only and not cancelable;
     * confirming reports progress 8 and moves to a TermsFlow. It uses the same fragment tag as the
     * inconsistent-account dialog, and a destroyed activity gets no dialog and no flow advance.
     */
    private void showAccountInvalidDialog(String content) {
        AccountStatusSharedPreference.INSTANCE.setKickoutStatus(2);
        HwDialogFragment.DialogBuilder dialogBuilder = new HwDialogFragment.DialogBuilder();
        dialogBuilder.setTitle(ApplicationWrapper.getInstance().getContext().getString(R.string.aj8));
        dialogBuilder.setContent(content);
        dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        dialogBuilder.setEventListener(new DialogListener() {
            @Override
            public void onButtonsInited(HwTextView negativeButton, HwTextView positiveButton) {
                super.onButtonsInited(negativeButton, positiveButton);
                positiveButton.setText(ApplicationWrapper.getInstance().getContext().getString(R.string.b0o));
            }

            @Override
            public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                AppStoreLogger.info("AuthFlow", "auth account invalid");
                hwDialogFragment.dismiss();
                // This text is shown only from the failure branch guarded by
                // AbsCommonTokenListener.isDialogShowingThenMark; setting dialogShowing to false
                // lets that guard pass again on a later failure.
                if (content.equals(activity.getString(R.string.a9))) {
                    AbsCommonTokenListener.dialogShowing.set(false);
                }
                if (activity instanceof ProgressListener) {
                    ((ProgressListener) activity).onProgress(8);
                }
                TermsFlow flow = new TermsFlow(activity);
                setNextFlow(flow);
                goNext(null);
            }
        });
        dialogBuilder.setCancelable(false);
        HwDialogFragment dialogFragment = dialogBuilder.build();
        if (!activity.isDestroyed()) {
            activity.getFragmentManager().beginTransaction()
                    .add(dialogFragment, "account_invalid").commitAllowingStateLoss();
        } else {
            AppStoreLogger.warn("AuthFlow", "authFlow Activity has been destroyed");
        }
    }

    /**
     * Resets mHasShown, enables the switch and refreshes the agreement service, then moves to a
     * TermsFlow without applying the country flag or service type.
     */
    private void onChildSigned() {
        flowViewModel.mHasShown = false;
        AppStoreLogger.info("GLOBAL_START_FLOW", "AuthFlowdoNext isChildSigned");
        SwitchSettings.setEnabled(true);
        AgreementServiceHolder.getAgreementService().refresh();
        TermsFlow flow = new TermsFlow(activity);
        setNextFlow(flow);
        goNext(null);
    }

    private void applyCountryAndContinue() {
        // The flag for the current home country is set before enabling; applyServiceTypeAndContinue then decides
        // whether the service type changes.
        SwitchSettings.setFlag(UserSession.getInstance().getHomeCountry(), true);
        // The callback is null, so nothing waits on the enable step before the service type is
        // applied.
        SwitchSettings.setEnabledWithCallback(true, null);
        applyServiceTypeAndContinue();
    }

    /**
     * When HMS is not enabled, the activity, if it is a StartEventListener, is told it is ready,
     * and null is returned; process still passes that result to signInWithCode. Otherwise the
     * provider data carries five fields copied from the user session.
     */
    private ProviderData buildProviderData() {
        if (!HmsAvailability.isHmsEnabled()) {
            AppStoreLogger.info("GLOBAL_START_FLOW", "AuthFlowHMS is not available");
            if (activity instanceof StartEventListener) {
                ((StartEventListener) activity).onReady();
            }
            return null;
        }
        ProviderData providerData = new ProviderData();
        providerData.setCountryCode(UserSession.getInstance().getRegisteCountryCode());
        providerData.setServiceCountryCode(UserSession.getInstance().getHomeCountry());
        providerData.setDisplayName(UserSession.getInstance().getUserName());
        providerData.setUid(UserSession.getInstance().getUserId());
        providerData.setAgeRange(UserSession.getInstance().getAgeRange());
        return providerData;
    }

    /**
     * Clears the simplified-to-full-mode flag and records the current time as the last
     * sign-in-with-code time.
     */
    private void resetSimplifiedMode() {
        IsFlagStore.getInstance().putBoolean("simplified_to_full_mode", false);
        SignInWithCodeCache.getInstance().setLastSignInWithCodeTime(System.currentTimeMillis());
    }

    /**
     * On the first run, while mHasShown is false, it starts a sign-in and attaches the success,
     * cancel and failure listeners. On a later run with mHasShown set it only shows the change
     * dialog when mHasLoaded is set, and otherwise does nothing but stay paused.
     */
    @Override
    protected Void process(Void request) {
        // Paused first; the flow resumes only through goNext or interrupt from the callbacks
        // below.
        pause();
        AppStoreLogger.info("AuthFlow", "Login success, try to obatin at " + !flowViewModel.mHasShown);
        if (!flowViewModel.mHasShown) {
            // 建立登录链接
            IWeLinkAuthProvider accountApi = ServiceManager.getManager().lookup("AccountService")
                    .create(IWeLinkAuthProvider.class);
            Task loginTask;
            // A valid login state reuses signInToken; otherwise the session's auth code and the
            // provider data are used.
            if (isLoginStateValid(accountApi)) {
                loginTask = accountApi.signInWithToken(signInToken);
            } else {
                ProviderData providerData = buildProviderData();
                loginTask = accountApi.signInWithCode(UserSession.getInstance().getAuthCode(), providerData);
            }

            // Set before the listeners are attached so that a repeated process call does not start
            // a second sign-in; the cancel, failure and real-name failure paths clear it again so
            // a retry can sign in.
            flowViewModel.mHasShown = true;
            // 定义登录成功的动作
            Task newLoginTask =
                    loginTask.addOnSuccessListener((SuccessCallback<IToken>) iToken -> {
                        // China home country goes through the real-name check before finishLogin;
                        // other countries finish at once.
                        AppStoreLogger.info("AuthFlow", "login success");
                        saveUserSession(iToken);
                        if (HomeCountryUtils.isChinaHomeCountry()) {
                            checkRealName(iToken);
                        } else {
                            finishLogin(iToken);
                        }
                    });

            // 定义登录取消的动作
            newLoginTask.addOnCanceledListener(() -> {
                // Cancelling resets both flags so that a later run starts fresh, then interrupts
                // the flow.
                flowViewModel.mHasShown = false;
                forceFlag = false;
                AppStoreLogger.warn("AuthFlow", "login cancel");
                interrupt();
            });
            // 定义登录失败的动作
            newLoginTask.addOnFailureListener((FailureCallback) e -> {
                // AccountsException messages pick a dialog, SignInResultException goes to
                // handleSignInError, and any other failure interrupts the flow. Both flags are
                // reset first on every failure.
                flowViewModel.mHasShown = false;
                forceFlag = false;
                if (e instanceof AccountsException) {
                    AppStoreLogger.logException("AuthFlow", "login fail ", e);
                    if (activity instanceof StartEventListener) {
                        ((StartEventListener) activity).onDismiss();
                    }
                    if (activity instanceof ProgressListener) {
                        ((ProgressListener) activity).onProgress(0);
                    }
                    final String alertInfo;
                    final String protocolDialog;
                    // The message is matched against three fixed values: the first two show the
                    // inconsistent-account dialog with different texts, and the third shows a
                    // bottom notice dialog for the notice URL, 40dp high with a transparent
                    // background, kept on the activity.
                    if (TextUtils.equals(e.getMessage(), "874579779")) {
                        alertInfo = ApplicationWrapper.getInstance().getContext().getString(R.string.a_);
                        showInconsistentAccountDialog(alertInfo);
                    } else if (TextUtils.equals(e.getMessage(), "874579784")) {
                        alertInfo = ApplicationWrapper.getInstance().getContext().getString(R.string.c5u);
                        showInconsistentAccountDialog(alertInfo);
                    } else if (TextUtils.equals(e.getMessage(), "874586129")) {
                        protocolDialog = AccountUserInfoManager.getInstance().getNoticeUrl();
                        NoticeDialogManager manager = NoticeDialogManager.getInstance();
                        setActivityDialog(manager.showNoticeDialog(activity, protocolDialog, Gravity.BOTTOM,
                                DensityConverter.dpToPx(activity, 40.0F), Color.TRANSPARENT));
                    } else if (AbsCommonTokenListener.isDialogShowingThenMark()) {
                        // The guard returned true, so no second account-invalid dialog is shown
                        // and the flow is neither advanced nor interrupted here.
                        AppStoreLogger.info("AuthFlow", "auth token invalid, already showing dialog");
                    } else {
                        alertInfo = activity.getString(R.string.a9);
                        showAccountInvalidDialog(alertInfo);
                    }
                } else if (e instanceof SignInResultException) {
                    AppStoreLogger.logException("AuthFlow", "login failed with SignInResultException :", e);
                    SignInResultException ex = (SignInResultException) e;
                    handleSignInError(ex);
                } else {
                    AppStoreLogger.logException("AuthFlow", "login fail NetworkErrorException", e);
                    interrupt();
                }
            });
        } else if (flowViewModel.mHasLoaded) {
            AppStoreLogger.info("AuthFlow", "mViewModel.isShowChangeDlg = true");
            showChangeDialog("AuthFlow");
        }
        return null;
    }

    public void setNeedUrlRefresh(boolean needUrlRefresh) {
        this.needUrlRefresh = needUrlRefresh;
    }

    /**
     * Registered on the state observer by continueFlow; either callback moves on to a TermsFlow,
     * with setDirectStart true only on error.
     */
    private class GrsUrlListener implements CountryCodeCallback {
        @Override
        public void onSuccess() {
            AppStoreLogger.info("GLOBAL_START_FLOW", "GRS get urls Success.");
            proceedToNext(false);
        }

        @Override
        public void onError(int code) {
            AppStoreLogger.info("GLOBAL_START_FLOW", "GRS get urls failed, the code is " + code);
            proceedToNext(true);
        }

        @Override
        public String getCountryCode() {
            return "";
        }
    }

    @Override
    protected String getFlowName() {
        return "AuthFlow";
    }

    /**
     * Called with the startup request sent by requestStartupConfig. A DistStartupResponse with
     * both codes 0 is applied to the request; any other code pair calls saveSign with an empty
     * value for the current service type. goNext runs for every response, including other response
     * types.
     */
    @Override
    public void notifyResult(RequestBean req, ResponseBean res) {
        if (res instanceof DistStartupResponse) {
            DistStartupResponse response = (DistStartupResponse) res;
            if (response.getResponseCode() == 0
                    && response.getRtnCode_() == 0) {
                response.apply(req);
                AppStoreLogger.debug("AuthFlow", "login success change service type to edu mode");
            } else {
                AppStoreLogger.debug("AuthFlow", "edu mode get sign failed "
                        + response.getResponseCode() + "," + response.getRtnCode_());
                HcridSession.getInstance().saveSign("", ServiceTypeHolder.getServiceType());
            }
        }
        goNext(null);
    }

    @Override
    public void prePostResult(RequestBean req, ResponseBean res) {
    }

    /**
     * Waits only when URL refresh is needed and an observer exists for the current service type;
     * in every other case it moves on at once with setDirectStart true.
     */
    @Override
    protected void continueFlow() {
        if (needUrlRefresh) {
            StateObserver observer = ServiceLocator.getService(ServiceTypeHolder.getServiceType());
            if (observer != null) {
                GrsUrlListener grsChangedListener = new GrsUrlListener();
                observer.addListener(grsChangedListener);
                return;
            }
        }
        proceedToNext(true);
    }

    /**
     * Three outcomes. A minor user under a special service type whose current type is 35 is
     * switched to 69 without restart and the startup request is sent, with goNext left to
     * notifyResult. An org account whose session type differs from the current type has it applied
     * with restart, goes on, and sets the tip flag. Every other case, including minors outside
     * that condition, goes on directly.
     */
    public void applyServiceTypeAndContinue() {
        if (UserSession.getInstance().isUserMinor()) {
            if (ModeSwitchUtil.isSpecialServiceType()) {
                if (ServiceTypeHolder.getServiceType() == 35) {
                    AppStoreLogger.debug("AuthFlow", "mode start change sign");
                    ServiceTypeManager.applyServiceType(69, false);
                    requestStartupConfig();
                    return;
                }
            }
        } else if (UserSession.getInstance().isAccountOrg()) {
            if (UserSession.getInstance().getServiceType() != ServiceTypeHolder.getServiceType()) {
                AppStoreLogger.debug("AuthFlow", "org mode change restart");
                ServiceTypeManager.applyServiceType(UserSession.getInstance().getServiceType(), true);
                goNext(null);
                IsFlagStore.getInstance().putBoolean("tip_edu_change_dialog_key", true);
                return;
            }
        }
        goNext(null);
    }

    /**
     * Cache-first startup request with this flow as listener, so notifyResult advances the flow
     * once the result arrives.
     */
    public void requestStartupConfig() {
        StartupRequest startupRequest = StartupRequest.newInstance();
        startupRequest.setRequestType(RequestBean.RequestDataType.REQUEST_CACHE_FIRST);
        ServerRequestHelper.sendRequest(startupRequest, this);
    }
}
