package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

/**
 * When the third-party push token changes, the proxy tokens issued for the old one are cancelled
 * and cleared: only when the subject ("" for the app itself) holds a stored proxy token.
 */
public final class TokenClearPolicy {
    private TokenClearPolicy() {
    }

    public static boolean shouldClear(Context context, String subjectId) {
        return !TextUtils.isEmpty(TokenStore.getToken(context, subjectId));
    }
}
