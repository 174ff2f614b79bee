// Stand-in for the Huawei ID lite SDK's AuthApi: confirming a scanned PC sign-in; the ID service is not rebuilt, so it answers from the local account.
package com.huawei.hwidauth.api;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.QrLoginInfo;

public final class AuthApi {
    private AuthApi() {
    }

    public static final class Result {
        private final boolean success;
        private final String message;

        Result(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    public static final class QrLoginResponse {
        private final Result result;

        QrLoginResponse(Result result) {
            this.result = result;
        }

        public Result getResult() {
            return result;
        }
    }

    public interface QrLoginCallback {
        void onResult(QrLoginResponse response);
    }

    /** Confirms a PC sign-in: succeeds only with an access token while a local account is chosen. */
    public static void qrAuthLogin(Activity activity, String accessToken, QrLoginInfo qrLoginInfo, String deviceInfo,
            QrLoginCallback callback) {
        if (callback == null) {
            return;
        }
        boolean success = !TextUtils.isEmpty(accessToken) && qrLoginInfo != null && LocalAccount.authorizationCode() != null;
        callback.onResult(new QrLoginResponse(new Result(success, success ? "" : "no local account signed in")));
    }
}
