// Stand-in for the Huawei ID lite SDK's entry (minified name api.e): sign-in, sign-out and the account pages, answered from the local account.
package com.huawei.hwidauth.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

public final class e {
    private e() {
    }

    /** Signs in: the chosen local account's authorization code, or a failure status when none is chosen. */
    public static void a(Activity activity, String appId, String[] scopes, String redirectUri, String deviceInfo,
            String loginChannel, boolean silent, i<SignInResult> callback) throws ParmaInvalidException {
        if (activity == null || TextUtils.isEmpty(appId) || scopes == null || callback == null) {
            throw new ParmaInvalidException("activity, appId, scopes and callback are required");
        }
        String code = LocalAccount.authorizationCode();
        if (code == null) {
            callback.onResult(new SignInResult(null, new ResultStatus(LocalAccount.NO_ACCOUNT, "no local account chosen")));
            return;
        }
        callback.onResult(new SignInResult(code, null));
    }

    /** An account page opened with the access token; it succeeds while a local account is signed in. */
    public static void a(Context context, String accessToken, String type, String deviceInfo, i<a> callback) {
        if (callback != null) {
            callback.onResult(accountPageResult(accessToken));
        }
    }

    public static void a(Context context, i<b> callback) throws ParmaInvalidException {
        if (context == null || callback == null) {
            throw new ParmaInvalidException("context and callback are required");
        }
        callback.onResult(new b(true, new ResultStatus(ResultStatus.SUCCESS, "success")));
    }

    /**
     * Opening the account page: there is no account center here, so the page is one that the user closes
     * without signing out of it (l.a() false: the account stays signed in).
     */
    public static void b(Activity activity, String accessToken, String deviceInfo, String type, i<l> callback) {
        if (callback != null) {
            callback.onResult(new l(false));
        }
    }

    /** The real-name page: succeeds while a local account is signed in. */
    public static void c(Activity activity, String accessToken, String deviceInfo, String type, i<a> callback) {
        if (callback != null) {
            callback.onResult(accountPageResult(accessToken));
        }
    }

    private static a accountPageResult(String accessToken) {
        if (TextUtils.isEmpty(accessToken) || LocalAccount.authorizationCode() == null) {
            return new a(false, new ResultStatus(LocalAccount.NO_ACCOUNT, "no local account signed in"));
        }
        return new a(true, new ResultStatus(ResultStatus.SUCCESS, "success"));
    }
}
