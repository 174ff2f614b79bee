/*
 * Second-stage token callback, used after a non-forced fetch returned an empty token: it forwards
 * a forced fetch's outcome to the callback held by the NotForcedTokenCallback that created it.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;

class ForcedTokenCallback extends TokenManager.TokenCallback {
    final NotForcedTokenCallback outer;

    ForcedTokenCallback(NotForcedTokenCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure() {
        Logger.e(WeLinkUserInfoProvider.TAG, "tokenForced onRefreshFail");
        TokenManager.TokenCallback tokenCallback2 = outer.callback;
        if (tokenCallback2 == null) return;
        tokenCallback2.onFailure();
    }

    /**
     * A null caller callback drops the result silently; an empty token is reported through
     * onFailure, never through onSuccess.
     */
    @Override
    public void onSuccess(String token) {
        if (TextUtils.isEmpty(token)) {
            Logger.e(WeLinkUserInfoProvider.TAG, "tokenForced is empty");
            TokenManager.TokenCallback tokenCallback2 = outer.callback;
            if (tokenCallback2 == null) return;
            tokenCallback2.onFailure();
        } else {
            TokenManager.TokenCallback tokenCallback2 = outer.callback;
            if (tokenCallback2 == null) return;
            tokenCallback2.onSuccess(token);
            Logger.d(WeLinkUserInfoProvider.TAG, "asyncToken forced success");
        }
    }

}
