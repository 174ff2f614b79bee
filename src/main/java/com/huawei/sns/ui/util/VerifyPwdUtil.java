/*
 * Runs an account password check and reports the result through VerifyCallback. verifyPassword
 * first needs a network connection, then looks up the account app package. If the package is
 * found, it registers a local broadcast receiver that holds the callback and starts the app's
 * verification activity for a result. If it is not found, it reports a failure and still starts a
 * password check through the hwidauth API; a successful result hides the keyboard and calls
 * onSuccess.
 */
package com.huawei.sns.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.UUID;

public class VerifyPwdUtil {
    /**
     * Read once, when the class loads, from AppContext2's context; the refresh action is built
     * from it.
     */
    public static final String PACKAGE_NAME = AppContext2.getAppContext().getPackageName();
    public static final String REFRESH_LIST_ACTION = PACKAGE_NAME + ".settings.REFRESH_LIST_DATA";
    private static String TAG = "VerifyPwdUtil";

    public interface VerifyCallback {
        void onFailure(String str);

        void onSuccess();
    }

    public static Intent createVerifyIntent() {
        Intent intent = new Intent();
        try {
            // setPackage throws IllegalArgumentException when a selector is already set; that case
            // is only logged, and the action is still applied.
            intent.setPackage("com.huawei.hwid");
        } catch (IllegalArgumentException e) {
            HwsnsLogger.warn(TAG, "Can't set package name when selector is already set");
        }
        intent.setAction("com.huawei.hwid.ACTION_UNIFY_PASSWORD_VERIFY");
        return new SafeIntent(intent);
    }

    private static void startPasswordCheck(final Activity activity,
            final com.huawei.hwidauth.api.i<com.huawei.hwidauth.api.a> callback) {
        // Each check gets a fresh random request id and sends the current session access token.
        String requestId = UUID.randomUUID().toString();
        com.huawei.hwidauth.api.e.a(activity, UserSession.getInstance().getAccessToken(), "0",
                com.huawei.hwidauth.api.c.a("", requestId, "", ""), callback);
    }

    public static void verifyPassword(final Activity activity, final VerifyCallback verifyCallback) {
        if (!isNetworkAvailable(activity)) {
            verifyCallback.onFailure("User cancel the verify the password.");
            HwsnsLogger.error(TAG, "Network is not available for your phone.");
            return;
        }
        ApplicationInfo applicationInfo = null;
        boolean failureReported = false;
        try {
            applicationInfo = activity.getPackageManager().getApplicationInfo("com.huawei.hwid", 0);
        } catch (PackageManager.NameNotFoundException e) {
            verifyCallback.onFailure("No found com.huawei.hwid package.");
            failureReported = true;
            HwsnsLogger.error(TAG, "Package not found");
        } catch (Exception e2) {
            HwsnsLogger.error(TAG, "getApplicationInfo Exception ");
        }
        // Produces exactly one onFailure for a missing package. The NameNotFoundException branch
        // already reported it, while any other lookup exception is reported here.
        if (applicationInfo == null) {
            if (!failureReported) {
                verifyCallback.onFailure("Application info of com.huawei.hwid package is null.");
            }
            HwsnsLogger.error(TAG, "App of hms info is null.");
            startPasswordCheck(activity, result -> {
                if (result.b()) {
                    KeyboardUtils.hideKeyboard(activity);
                    HwsnsLogger.info(TAG, "check UserPassword Result success");
                    verifyCallback.onSuccess();
                } else {
                    HwsnsLogger.info(TAG, "check UserPassword Result failure");
                }
            });
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRESH_LIST_ACTION);
        // A new receiver wrapping this call's callback is registered on each call.
        LocalBroadcastManager.getInstance(AppContext2.getAppContext()).registerReceiver(new VerifyPwdBroadcastReceiver(verifyCallback), intentFilter);
        IntentUtils.safeStartActivityForResultStatic(activity, createVerifyIntent(), 19622);
    }

    private static boolean isNetworkAvailable(Activity activity) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            // Shows a toast so the user sees why verification stopped before any callback result
            // arrives.
            ToastUtils2.showActivityToast(activity, activity.getResources().getString(SnsResource.sns_no_network));
            return false;
        }
        return true;
    }
}
