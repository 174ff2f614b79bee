package com.huawei.appmarket.support.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AppLogger2;

/**
 * Handles removal of the HUAWEI ID from the device. A removal that the app itself caused (stopping
 * the service, or signing out) is only acknowledged; any other removal while logged in marks the
 * account as removed and logs out, so AccountLogoutHelper can switch to another account.
 */
public class HwAccountReceiver extends BroadcastReceiver {
    private static final String TAG = "HwAccountReceiver";

    private static final String ACTION_REMOVE_ACCOUNT = "com.huawei.hwid.ACTION_REMOVE_ACCOUNT";

    private static volatile boolean stoppingService = false;

    private static volatile boolean signedOut = false;

    private static volatile boolean accountRemoved = false;

    public static void setStoppingService(boolean isStoppingService) {
        stoppingService = isStoppingService;
    }

    public static void setSignedOut(boolean isSignedOut) {
        signedOut = isSignedOut;
    }

    public static boolean isAccountRemoved() {
        return accountRemoved;
    }

    public static void setAccountRemoved(boolean isAccountRemoved) {
        accountRemoved = isAccountRemoved;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_REMOVE_ACCOUNT.equals(intent.getAction())) {
            return;
        }
        if (stoppingService || signedOut) {
            AppLogger2.info(TAG, "account removed by the app itself");
            stoppingService = false;
            signedOut = false;
            return;
        }
        if (!UserSession.getInstance().isLoginSuccessful()) {
            return;
        }
        AppLogger2.info(TAG, "account removed, logout");
        accountRemoved = true;
        LogoutUtils.logoutAndRestart();
    }
}
