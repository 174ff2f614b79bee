/*
 * Drives Huawei ID sign-in and keeps the shared UserSession's token state in step with the account
 * service. silentSignIn starts a silent HMS sign-in with a fixed scope list. It sends the result
 * through a reporter that logs an analytics event before passing it to the caller's listener.
 * handleAuthResult takes an AuthHuaweiId and copies its profile fields into UserSession and the
 * WeLink user. It then either exchanges the authorization code with the account service, when no
 * code sign-in is recorded or the last one is older than a randomly drawn interval, or only
 * requests a token. Each token path ends by caching the session, with status 5 and new tokens on
 * success or status 1 on failure.
 */
package com.huawei.appmarket.support.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.accountservice.api.ILoginTokenProvider;
import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.ITokenProvider;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.ProviderData;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.FailureCallback;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ModuleRepository;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ComponentAgent;
import com.huawei.appgallery.quicknotekit.SuccessCallback;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.UserSessionCache;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.welinknow.R;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LoginUtils {
    /**
     * Counts silentSignIn calls whose result has not been delivered yet. It is incremented at the
     * start of silentSignIn and decremented by LoginResultReporter after forwarding, so a nonzero
     * value means a silent sign-in is still outstanding.
     */
    public static final AtomicInteger pendingSignInCount = new AtomicInteger();

    public static final AtomicInteger activeTokenRequests = new AtomicInteger();

    /**
     * Plain flag, set and read only through setLoginInProgress and getLoginInProgress; nothing
     * else in this class changes it.
     */
    private static boolean loginInProgress = false;

    /**
     * Sits between the HMS sign-in task and the caller's listener. Each outcome is reported to
     * analytics first, then forwarded, then pendingSignInCount is decremented, so the caller's
     * callback still sees its own request counted.
     */
    private static class LoginResultReporter extends LoginResultListener {
        private LoginResultListener callback;

        /**
         * Parameters keep insertion order. error_message is added only when the text is non-empty,
         * so a failure whose exception has a null message is reported with status alone.
         */
        private void reportEvent(String status, String errorMessage) {
            LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
            hashMap.put("status", status);
            if (!TextUtils.isEmpty(errorMessage)) {
                hashMap.put("error_message", errorMessage);
            }
            AnalyticsUtils.reportEventWithParams("670000005", hashMap);
        }

        @Override
        public void onSuccess(AuthHuaweiId authHuaweiId) {
            reportEvent("success", null);
            callback.onSuccess(authHuaweiId);
            LoginUtils.pendingSignInCount.decrementAndGet();
        }

        @Override
        public void onFailure(Exception exception) {
            reportEvent("failure", exception.getMessage());
            callback.onFailure(exception);
            LoginUtils.pendingSignInCount.decrementAndGet();
        }
    }

    public interface LoginCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Base type for silentSignIn callers; silentSignIn fills authService with the service that ran
     * the sign-in, so the listener can use it from its callbacks.
     */
    public static abstract class LoginResultListener implements SuccessCallback<AuthHuaweiId>, FailureCallback {
        protected HuaweiIdAuthService authService;
    }

    /**
     * Resolves each scope name from string resources and returns the 14 scopes in the order added;
     * a fresh list is built on every call.
     */
    private static List<Scope> buildScopeList(Context context) {
        List<Scope> linkedList = new ArrayList<>();
        Scope baseScope = new Scope(context.getString(R.string.hms_scope_baseProfile));
        Scope countryCodeScope =
                new Scope(context.getString(R.string.hms_scope_countyCode));
        Scope driverCodeScope =
                new Scope(context.getString(R.string.hms_scope_driveCode));
        Scope ageRangeScope =
                new Scope(context.getString(R.string.hms_scope_ageRange));
        Scope uidScope =
                new Scope(context.getString(R.string.hms_scope_guardian_UID));
        Scope guardianScope =
                new Scope(context.getString(R.string.hms_scope_guardian_account));
        Scope updateInfoScope =
                new Scope(context.getString(R.string.hms_scope_update_userInfo));
        Scope anonymousScope =
                new Scope(context.getString(R.string.hms_scope_anonymous));
        Scope accountFlagScope =
                new Scope(context.getString(R.string.hms_scope_account_flag));
        Scope faceScope =
                new Scope(context.getString(R.string.hms_scope_account_face_scope));
        Scope realNameStateScope =
                new Scope(context.getString(R.string.hms_scope_account_real_name_state));
        Scope hmsScope =
                new Scope(context.getString(R.string.hms_scope_account_register));
        Scope listScope =
                new Scope(context.getString(R.string.hms_scope_accountlist));
        Scope mobileScope =
                new Scope(context.getString(R.string.hms_scope_mobilenumber));

        linkedList.add(baseScope);
        linkedList.add(countryCodeScope);
        linkedList.add(driverCodeScope);
        linkedList.add(ageRangeScope);
        linkedList.add(uidScope);
        linkedList.add(guardianScope);
        linkedList.add(updateInfoScope);
        linkedList.add(anonymousScope);
        linkedList.add(accountFlagScope);
        linkedList.add(faceScope);
        linkedList.add(realNameStateScope);
        linkedList.add(hmsScope);
        linkedList.add(listScope);
        linkedList.add(mobileScope);
        return linkedList;
    }

    /**
     * Asks for authorization code, UID, access token, ID token, email, profile and mobile number
     * plus the scope list, and returns at once; the result arrives later on loginResultListener
     * through a LoginResultReporter.
     */
    public static void silentSignIn(Context context,
                                    final LoginResultListener loginResultListener) {
        // Counted before any other work, so the count covers the whole request until the reporter
        // decrements it.
        pendingSignInCount.incrementAndGet();
        AppLogger2.info("LoginUtils", "start silentSignIn");
        List<Scope> linkedList = buildScopeList(context);
        HuaweiIdAuthParamsHelper authParamsHelper =
                new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                        .setAuthorizationCode().setUid().setAccessToken().setIdToken().setEmail().setProfile()
                        .setMobileNumber().setScopeList(linkedList);
        HuaweiIdAuthService huaweiIdAuthService;
        // An Activity goes to the Activity overload of getService, any other Context to the
        // Context overload.
        if (context instanceof Activity) {
            huaweiIdAuthService = HuaweiIdAuthManager.getService((Activity) context, authParamsHelper.createParams());
            AppLogger2.info("LoginUtils", "context instanceof Activity");
        } else {
            huaweiIdAuthService = HuaweiIdAuthManager.getService(context, authParamsHelper.createParams());
            AppLogger2.info("LoginUtils", "context instanceof Context");
        }
        Task<AuthHuaweiId> silentSignInTask =
                huaweiIdAuthService.silentSignIn();
        // The caller's listener and the reporter both get the same service before the listeners
        // are attached to the task.
        loginResultListener.authService = huaweiIdAuthService;
        LoginResultReporter reporter = new LoginResultReporter();
        reporter.authService = huaweiIdAuthService;
        reporter.callback = loginResultListener;
        silentSignInTask.addOnSuccessListener(reporter);
        silentSignInTask.addOnFailureListener(reporter);
    }

    /**
     * Exchanges an HMS authorization code for account-service tokens, sending the current
     * UserSession's country codes, name, uid and age range as ProviderData.
     */
    private static void signInWithCode(final ComponentAgent serviceProvider,
                                       final String authCode) {
        AppLogger2.info("LoginUtils", "Sign in with code");
        IWeLinkAuthProvider authProvider =
                serviceProvider.create(IWeLinkAuthProvider.class);
        ProviderData providerData = new ProviderData();
        providerData.setCountryCode(UserSession.getInstance().getRegisteCountryCode());
        providerData.setServiceCountryCode(UserSession.getInstance().getHomeCountry());
        providerData.setDisplayName(UserSession.getInstance().getUserName());
        providerData.setUid(UserSession.getInstance().getUserId());
        providerData.setAgeRange(UserSession.getInstance().getAgeRange());
        authProvider.signInWithCode(authCode, providerData).addOnCompleteListener(
                new CompleteCallback<IToken>() {

                    @Override
                    public void onComplete(Task<IToken> task) {
                        // The outcome becomes the needSubscribe flag of refreshTokenFromProvider,
                        // so a failed code sign-in still requests a token, just without
                        // subscribing.
                        boolean loginSuccess;
                        if (task.isSuccessful()) {
                            AppLogger2.info("LoginUtils", "login success");
                            loginSuccess = true;
                            // A successful task with a null result fails this check: no tokens are
                            // stored and no time is recorded, so needSignInWithCode keeps
                            // returning true on the next auth result.
                            if (task.getResult() instanceof IToken) {
                                IToken token = task.getResult();
                                UserSession.getInstance().setStatus(5);
                                UserSession.getInstance().setAccessToken(token.getTokenString());
                                UserSession.getInstance().setServiceToken(
                                        token.getRefreshToken());
                                UserSessionCache.cacheUserSession(UserSession.getInstance());
                                // This recorded time is what lets needSignInWithCode skip the code
                                // exchange on later auth results until the drawn interval has
                                // passed.
                                SignInWithCodeCache.getInstance().setLastSignInWithCodeTime(
                                        System.currentTimeMillis());
                            }
                        } else {
                            AppLogger2.info("LoginUtils", "login fail");
                            loginSuccess = false;
                        }
                        refreshTokenFromProvider(serviceProvider, loginSuccess);
                    }
                }
        );

    }

    /**
     * Works like refreshTokenFromProvider but through ILoginTokenProvider with a second argument
     * of 1. It tells an optional LoginCallback the outcome after the session is cached; a null
     * callback is allowed.
     */
    private static void refreshLoginToken(ComponentAgent serviceProvider,
                                          boolean needSubscribe, final LoginCallback callback) {
        serviceProvider.create(ILoginTokenProvider.class).getToken(needSubscribe, 1)
                .addOnSuccessListener(new SuccessCallback<IToken>() {
                    @Override
                    public void onSuccess(IToken token) {
                        UserSession.getInstance().setServiceToken(token.getRefreshToken());
                        UserSession.getInstance().setAccessToken(token.getTokenString());
                        UserSession.getInstance().setStatus(5);
                        UserSessionCache.cacheUserSession(UserSession.getInstance());
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }).addOnFailureListener(new FailureCallback() {
            @Override
            public void onFailure(Exception exception) {
                // On failure only the status changes to 1; the tokens already in the session are
                // cached again as they were.
                UserSession.getInstance().setStatus(1);
                UserSessionCache.cacheUserSession(UserSession.getInstance());
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Order matters: the session and WeLink user take the account's profile fields before
     * signInAfterAuth, whose code path builds ProviderData from session values.
     */
    public static void handleAuthResult(AuthHuaweiId authHuaweiId) {
        updateUserDisplay(authHuaweiId);
        updateWeLinkUser(authHuaweiId);
        signInAfterAuth(authHuaweiId);
    }

    /**
     * Looks up the account service by name on every call and requests a token with no result
     * reported back to the caller.
     */
    public static void refreshAccountService(boolean needSubscribe) {
        ModuleRepository manager = ServiceManager.getManager();
        ComponentAgent accountAgent =
                manager.lookup("AccountService");
        refreshTokenFromProvider(accountAgent, needSubscribe);
    }

    public static void refreshAccountServiceWithCallback(
            boolean needRefresh, LoginCallback loginCallback) {
        ComponentAgent accountAgent = ServiceManager.getManager().lookup("AccountService");
        refreshLoginToken(accountAgent, needRefresh, loginCallback);

    }

    /**
     * Decides whether an auth result goes through signInWithCode. A negative stored time,
     * including the default -1 when nothing is stored, always forces it. Otherwise a new interval
     * is drawn on each call, so answers can differ. With the last sign-in 40 days ago, the result
     * is true only when nextInt returns below 10, which gives an interval of 30 to 39 days.
     */
    private static boolean needSignInWithCode() {
        long lastSignInTime = SignInWithCodeCache.getInstance().getLastSignInWithCodeTime();
        if (lastSignInTime < 0L) {
            AppLogger2.info("LoginUtils",
                    "Need signInwithCode, the lastSignInWithCodeTime is : " + lastSignInTime);
            return true;
        }
        long currentTime = System.currentTimeMillis();
        // Compared only when SecureRandom cannot be obtained with this algorithm and provider;
        // either exception is logged and this value stays in place.
        long maxInterval = 1778065408L;
        // Random re-sign-in interval of 30 to 149 days
        try {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");
            // nextInt(120) yields 0 to 119. A 0 gives 86400000 × 30 = 2592000000 ms, and 119 gives
            // 12873600000 ms, past the int range, so the long multiplier is needed.
            maxInterval = 86400000L * (30 + random.nextInt(120));
        } catch (NoSuchAlgorithmException e) {
            AppLogger2.warning("LoginUtils", "NoSuchAlgorithmException");
        } catch (NoSuchProviderException ex) {
            AppLogger2.warning("LoginUtils", "NoSuchProviderException");
        }
        if (currentTime - lastSignInTime > maxInterval) {
            AppLogger2.info("LoginUtils",
                    "Need signInwithCode, the lastSignInWithCodeTime is : " + lastSignInTime);
            return true;
        }
        return false;
    }

    /**
     * Shared end of the token paths. On success the refresh token becomes the service token, the
     * token string becomes the access token and the status is set to 5. On failure only the status
     * changes, to 1. Either way the session is cached.
     */
    private static void refreshTokenFromProvider(ComponentAgent serviceProvider, boolean needSubscribe) {
        serviceProvider.create(ITokenProvider.class).getToken(needSubscribe).addOnSuccessListener(
                new SuccessCallback<IToken>() {
                    @Override
                    public void onSuccess(IToken token) {
                        UserSession.getInstance().setServiceToken(token.getRefreshToken());
                        UserSession.getInstance().setAccessToken(token.getTokenString());
                        UserSession.getInstance().setStatus(5);
                        UserSessionCache.cacheUserSession(UserSession.getInstance());
                    }
                }
        ).addOnFailureListener(new FailureCallback() {
            @Override
            public void onFailure(Exception exception) {
                UserSession.getInstance().setStatus(1);
                UserSessionCache.cacheUserSession(UserSession.getInstance());
            }
        });

    }

    /**
     * Copies age range, name, both country codes and avatar URI from the HMS account into a
     * builder for the session; uid and tokens are not set on it.
     */
    public static void updateUserDisplay(AuthHuaweiId authHuaweiId) {
        UserSession.SessionBuilder sessionBuilder = new UserSession.SessionBuilder();
        sessionBuilder.withAgeRange(authHuaweiId.getAgeRange());
        sessionBuilder.withUserName(authHuaweiId.getDisplayName());
        sessionBuilder.withCountryCode(authHuaweiId.getServiceCountryCode());
        sessionBuilder.withRegisteCountryCode(authHuaweiId.getCountryCode());
        sessionBuilder.withHeadUrl(authHuaweiId.getAvatarUriString());
        UserSession.getInstance().refreshDisplayMsg(sessionBuilder);
    }

    public static void setLoginInProgress(boolean inProgress) {
        loginInProgress = inProgress;
    }

    public static boolean getLoginInProgress() {
        return loginInProgress;
    }

    /**
     * The code path needs the authorization code, which silentSignIn requests through
     * setAuthorizationCode; otherwise only a token is fetched, with needSubscribe false.
     */
    private static void signInAfterAuth(AuthHuaweiId authHuaweiId) {
        ModuleRepository manager = ServiceManager.getManager();
        ComponentAgent accountAgent = manager.lookup("AccountService");
        if (needSignInWithCode()) {
            signInWithCode(accountAgent, authHuaweiId.getAuthorizationCode());
        } else {
            refreshTokenFromProvider(accountAgent, false);
        }
    }

    /**
     * Updates the account service's current user in place and then asks it to refresh its cache;
     * with no current user, only an error is logged.
     */
    public static void updateWeLinkUser(AuthHuaweiId authHuaweiId) {
        ModuleRepository manager = ServiceManager.getManager();
        ComponentAgent accountAgent =
                manager.lookup("AccountService");
        IWeLinkAuthProvider authProvider = accountAgent.create(IWeLinkAuthProvider.class);
        WeLinkUser currentUser = authProvider.getCurrentUser();
        if (currentUser != null) {
            currentUser.setDisplayName(authHuaweiId.getDisplayName());
            String displayName = authHuaweiId.getDisplayName();
            // A null name, or one containing "**", leaves the nickname null, while the display
            // name is still set to it.
            currentUser.setNickName(displayName == null || displayName.contains("**") ? null : displayName);
            currentUser.setServiceCountryCode(authHuaweiId.getServiceCountryCode());
            currentUser.setCountryCode(authHuaweiId.getCountryCode());
            // ProviderData fields are updated only when the user already has one; none is created
            // here.
            if (currentUser.getProviderData() != null) {
                currentUser.getProviderData().setCountryCode(authHuaweiId.getCountryCode());
                currentUser.getProviderData().setServiceCountryCode(authHuaweiId.getServiceCountryCode());
                currentUser.getProviderData().setDisplayName(authHuaweiId.getDisplayName());
                currentUser.getProviderData().setAgeRange(authHuaweiId.getAgeRange());
            }
            currentUser.refreshCache();
        } else {
            AppLogger2.error("LoginUtils", "WeLinkUser is null");
        }
    }
}
