package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * Result of a first-token attempt: a token is cached in the provider, and a failure schedules the
 * next attempt with one attempt fewer.
 */
class FirstTokenCallback extends TokenManager.TokenCallback {
    private final WeLinkUserInfoProvider provider;
    private final int maxAttemptCount;

    FirstTokenCallback(WeLinkUserInfoProvider provider, int maxAttemptCount) {
        this.provider = provider;
        this.maxAttemptCount = maxAttemptCount;
    }

    @Override
    public void onSuccess(String token) {
        provider.accessToken = token;
        Logger.d(WeLinkUserInfoProvider.TAG, "first token success");
    }

    @Override
    public void onFailure() {
        Logger.e(WeLinkUserInfoProvider.TAG, "first token fail, attempts left " + maxAttemptCount);
        provider.scheduleFirstToken(maxAttemptCount - 1);
    }
}
