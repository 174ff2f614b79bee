/*
 * Static helpers around the lite account SDK: sign-in with a fixed scope list, token-based
 * authorization, sign-out with restart, and an account-opening flow. Every request sends a
 * device-info string built from one session UUID, which is created on first use and then reused by
 * all later calls in the process. Sign-in keeps the shared pending counter in LoginUtils balanced
 * on each exit path. A successful sign-out refreshes availability state, marks the receiver signed
 * out and restarts through LogoutUtils. openAccount raises the accountOpening flag, and within
 * this class only setAccountOpening lowers it.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Scope;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appmarket.support.account.AccountCallback;
import com.huawei.appmarket.support.account.HwAccountReceiver;
import com.huawei.appmarket.support.account.LoginUtils;
import com.huawei.appmarket.support.account.LogoutUtils;
import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hwidauth.api.ParmaInvalidException;
import com.huawei.welinklite.service.appconfig.grs.GrsSupport;

import java.util.UUID;

public class AccountLiteManagerHelper {
    /**
     * Read through isAccountOpening. openAccount sets it and leaves it set on both result
     * branches, so only an explicit setAccountOpening(false) clears it.
     */
    private static boolean accountOpening;
    /**
     * Static, so every call in the process shares it. Nothing here clears it, so the same value
     * goes into every device-info string once it exists.
     */
    private static String sessionUuid = null;

    // Lazily creates the session UUID and builds the auth request info from it
    private static String buildDeviceInfo() {
        if (sessionUuid == null) {
            sessionUuid = UUID.randomUUID().toString();
        }
        // The session UUID goes in as the second argument and the other three are null. Every
        // sign-in, authorize and open-account request in this class sends the returned string.
        return com.huawei.hwidauth.api.c.a(null, sessionUuid, null, null);
    }

    /**
     * Builds base info from a fixed service name and the registration country. If createBaseInfo
     * returns null, init is skipped without any error and sign-in continues anyway.
     */
    private static void initGrs(Activity activity) {
        GrsBaseInfo createBaseInfo = GrsSupport.createBaseInfo("welinknow", GrsSupport.getRegCountry());
        if (createBaseInfo != null) {
            GrsApi.grsSdkInit(activity, createBaseInfo);
        }
    }

    public static void signInLite(Activity activity, AccountCallback callback) {
        AppStoreLogger.info("AccountLiteManagerHelper", "start sign lite");
        // Runs before the request is built, so routing is set up before the SDK call goes out.
        initGrs(activity);
        // Each scope comes from a string resource. The Scope objects are only turned back into
        // strings through toString for the array below.
        Scope scope = new Scope(activity.getString(com.huawei.welinknow.R.string.hms_scope_baseProfile));
        Scope scope2 = new Scope(activity.getString(com.huawei.welinknow.R.string.hms_scope_countyCode));
        Scope scope3 = new Scope(activity.getString(com.huawei.welinknow.R.string.hms_scope_driveCode));
        Scope scope4 = new Scope(activity.getString(com.huawei.welinknow.R.string.hms_scope_ageRange));
        Scope scope5 = new Scope(activity.getString(com.huawei.welinknow.R.string.hms_scope_guardian_UID));
        Scope scope6 = new Scope(activity.getString(com.huawei.welinknow.R.string.hms_scope_guardian_account));
        Scope scope7 = new Scope(activity.getString(com.huawei.welinknow.R.string.hms_scope_account_flag));
        Scope scope8 = new Scope(activity.getString(com.huawei.welinknow.R.string.hms_scope_account_face_scope));
        Scope scope9 = new Scope(activity.getString(com.huawei.welinknow.R.string.hms_scope_update_userInfo));
        Scope scope10 = new Scope(activity.getString(com.huawei.welinknow.R.string.hms_scope_account_real_name_state));
        Scope scope11 = new Scope(activity.getString(com.huawei.welinknow.R.string.hms_scope_account_register));
        Scope scope12 = new Scope(activity.getString(com.huawei.welinknow.R.string.hms_scope_accountlist));
        Scope scope13 = new Scope(activity.getString(com.huawei.welinknow.R.string.hms_scope_mobilenumber));
        Scope scope14 = new Scope(activity.getString(com.huawei.welinknow.R.string.hms_scope_anonymous));
        // The array order differs from the order of creation: scope9 and scope14 come before
        // scope7 and scope8. All fourteen scopes are sent.
        String[] scopes = {scope.toString(), scope2.toString(), scope3.toString(), scope4.toString(), scope5.toString(), scope6.toString(), scope9.toString(), scope14.toString(), scope7.toString(), scope8.toString(), scope10.toString(), scope11.toString(), scope12.toString(), scope13.toString()};
        // getIntConfig uses -1 as its default, so a missing client/app_id key is sent as the
        // string "-1".
        String appId = String.valueOf(com.huawei.agconnect.config.a.a(activity).getIntConfig("client/app_id", -1));
        if (sessionUuid == null) {
            sessionUuid = UUID.randomUUID().toString();
        }
        try {
            // Incremented before the request so the count covers the call while it is in flight.
            // The callback decrements it on a normal return, and the catch block decrements it if
            // the call throws ParmaInvalidException.
            LoginUtils.pendingSignInCount.incrementAndGet();
            com.huawei.hwidauth.api.e.a(activity, appId, scopes, "hms://redirect_url", buildDeviceInfo(), null, false, result -> {
                LoginUtils.pendingSignInCount.decrementAndGet();
                AppStoreLogger.debug("AccountLiteManagerHelper", "lite login back " + LoginUtils.pendingSignInCount.get());
                // There are three outcomes. When c() is true, onSuccess receives result.a(). When
                // b() is non-null, its two values go to onResult as code and message. Otherwise
                // onResult gets (0, null).
                if (result.c()) {
                    AppStoreLogger.warn("AccountLiteManagerHelper", "sign OAuth is success");
                    callback.onSuccess(result.a());
                } else if (result.b() != null) {
                    callback.onResult(result.b().a(), result.b().b());
                    AppStoreLogger.warn("AccountLiteManagerHelper",
                            "StatusCode:" + result.b().a() + " StatusMessage:" + result.b().b());
                } else {
                    callback.onResult(0, null);
                }
            });
        } catch (ParmaInvalidException e) {
            LoginUtils.pendingSignInCount.decrementAndGet();
            // The failure is reported with code 0, the same code used when no status comes back,
            // but this time with the exception text as the message.
            callback.onResult(0, e.toString());
            AppStoreLogger.warn("AccountLiteManagerHelper", "sign failer parmaInvalidException");
        }
    }

    /**
     * Behaves the same as authorizeWithType(context, "0", callback). The access token is read from
     * UserSession at the moment of the call.
     */
    public static void authorizeWithAccessToken(final Activity context,
            final com.huawei.hwidauth.api.i<com.huawei.hwidauth.api.a> callback) {
        com.huawei.hwidauth.api.e.a(context, UserSession.getInstance().getAccessToken(), "0", buildDeviceInfo(), callback);
    }

    /**
     * The caller chooses the type string. The token and device info are fetched fresh on each
     * call.
     */
    public static void authorizeWithType(final Activity context, String type,
            final com.huawei.hwidauth.api.i<com.huawei.hwidauth.api.a> callback) {
        com.huawei.hwidauth.api.e.a(context, UserSession.getInstance().getAccessToken(), type, buildDeviceInfo(), callback);
    }

    /**
     * Wraps signOutWithCallback with a handler. On success it refreshes availability, marks the
     * account receiver as signed out, and then logs out and restarts. On failure it logs any
     * status and shows the connect-failure toast.
     */
    public static void signOutLite(final Context context) {
        com.huawei.hwidauth.api.i<com.huawei.hwidauth.api.b> callback =
                new com.huawei.hwidauth.api.i<com.huawei.hwidauth.api.b>() {
            @Override
            public void onResult(com.huawei.hwidauth.api.b result) {
                if (result.b()) {
                    AppStoreLogger.info("AccountLiteManagerHelper", "signOutLite is success");
                    HmsAvailability.refreshHmsState();
                    HwAccountReceiver.setSignedOut(true);
                    LogoutUtils.logoutAndRestart();
                    // This return stops the failure toast below from also showing after a
                    // successful sign-out.
                    return;
                }
                // The status object can be null. The toast below is shown on every failure,
                // whether or not a status was logged.
                if (result.a() != null) {
                    AppStoreLogger.info("AccountLiteManagerHelper",
                            "signOutAndRestartLite is failure StatusCode is " + result.a().a() + "--->StatusMessage is"
                            + result.a().b());
                }
                ToastHelper.createToast(context.getString(com.huawei.welinknow.R.string.connect_server_fail_prompt_toast), 1).show();
            }
        };
        signOutWithCallback(context, callback);
    }

    /**
     * ParmaInvalidException is logged and swallowed here. This method passes no result to callback
     * on that path.
     */
    public static void signOutWithCallback(Context context,
            com.huawei.hwidauth.api.i<com.huawei.hwidauth.api.b> callback) {
        try {
            com.huawei.hwidauth.api.e.a(context, callback);
        } catch (ParmaInvalidException e) {
            AppStoreLogger.error("AccountLiteManagerHelper", "LiteSdk signOut ParmaInvalidException");
        }
    }

    public static void setAccountOpening(boolean opening) {
        accountOpening = opening;
    }

    public static boolean isAccountOpening() {
        return accountOpening;
    }

    /**
     * Sets accountOpening before sending the request. When the result's a() check is true, the
     * user is signed out and the app restarted through signOutLite; otherwise only a warning is
     * logged.
     */
    public static void openAccount(final Activity activity) {
        accountOpening = true;
        com.huawei.hwidauth.api.e.b(activity, UserSession.getInstance().getAccessToken(), buildDeviceInfo(), "7",
                new com.huawei.hwidauth.api.i<com.huawei.hwidauth.api.l>() {
            @Override
            public void onResult(com.huawei.hwidauth.api.l result) {
                AppStoreLogger.warn("AccountLiteManagerHelper", "open account on result");
                if (result.a()) {
                    AccountLiteManagerHelper.signOutLite(activity);
                } else {
                    AppStoreLogger.warn("AccountLiteManagerHelper", "open account on callback");
                }
            }
        });
    }
}
