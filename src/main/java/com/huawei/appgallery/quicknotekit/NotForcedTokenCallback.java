/*
 * First-stage token callback: a non-empty token from a non-forced fetch goes straight to the
 * wrapped callback, while an empty one starts a forced fetch through ForcedTokenCallback, which
 * reads this object's callback field.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;

class NotForcedTokenCallback extends TokenManager.TokenCallback {
    final TokenManager.TokenCallback callback;

    NotForcedTokenCallback(WeLinkUserInfoProvider outer, TokenManager.TokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        Logger.e(WeLinkUserInfoProvider.TAG, "tokenNotForced onRefreshFail");
        TokenManager.TokenCallback tokenCallback2 = callback;
        if (tokenCallback2 == null) return;
        tokenCallback2.onFailure();
    }

    @Override
    public void onSuccess(String token) {
        if (TextUtils.isEmpty(token)) {
            boolean force2 = true;
            // This retries with the force flag set; that fetch's success or failure reaches
            // callback through ForcedTokenCallback, not from this method.
            TokenManager.getInstance().getTokenAsync(new ForcedTokenCallback(NotForcedTokenCallback.this), force2);
            return;
        }
        TokenManager.TokenCallback tokenCallback2 = callback;
        if (tokenCallback2 == null) return;
        tokenCallback2.onSuccess(token);
        Logger.d(WeLinkUserInfoProvider.TAG, "asyncToken notForced success");
    }

}
