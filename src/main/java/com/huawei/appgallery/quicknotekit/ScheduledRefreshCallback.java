package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * Result of a periodic token refresh: a new token replaces the provider's cached one, and a failed
 * refresh keeps the old token until the next tick.
 */
class ScheduledRefreshCallback extends TokenManager.TokenCallback {
    private final WeLinkUserInfoProvider provider;

    ScheduledRefreshCallback(WeLinkUserInfoProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onSuccess(String token) {
        provider.accessToken = token;
        Logger.d(WeLinkUserInfoProvider.TAG, "Scheduled refreshToken success");
    }

    @Override
    public void onFailure() {
        Logger.e(WeLinkUserInfoProvider.TAG, "Scheduled refreshToken fail");
    }
}
