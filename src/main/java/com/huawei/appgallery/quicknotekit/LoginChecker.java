package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.foundation.account.bean.UserSession;

/**
 * Lets an action go on only for a signed-in user: the callback gets true when the session is
 * signed in, false otherwise.
 */
public final class LoginChecker {
    private static final String TAG = "LoginChecker";

    private LoginChecker() {
    }

    public static void checkLogin(Context context, Callback callback) {
        boolean loggedIn = UserSession.getInstance().isLoginSuccessful();
        if (!loggedIn) {
            AppLogs.LOG.info(TAG, "not signed in, action stopped");
        }
        if (callback != null) {
            callback.onResult(loggedIn);
        }
    }

    public interface Callback {
        void onResult(boolean isLoggedIn);
    }
}
