package com.huawei.appgallery.quicknotekit;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * Supplies the local broadcast action that tells in-process listeners the user data was refreshed.
 */
public class TokenProviderImpl implements TokenProvider {
    @Override
    public String getValue() {
        // Follows the running app's package name, e.g. package p gives p.action.USER_INFO_REFRESH.
        return ApplicationWrapper.getInstance().getContext().getPackageName() + ".action.USER_INFO_REFRESH";
    }
}
