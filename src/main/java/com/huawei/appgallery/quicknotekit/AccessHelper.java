package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * The media module's context, and the check made before it reads from another app's content
 * provider.
 */
public final class AccessHelper {
    private AccessHelper() {
    }

    public static Context getContext() {
        return ApplicationWrapper.getInstance().getContext();
    }

    /**
     * Whether the caller named by from may query the uri: only a provider signed like this app is
     * trusted.
     */
    public static boolean isAllowed(String from, Uri uri) {
        if (TextUtils.isEmpty(from) || uri == null) {
            return false;
        }
        boolean trusted = ProviderSecurityUtil.isTrustedProvider(getContext(), uri);
        if (!trusted) {
            AppLogs.LOG.error("AccessHelper", from + " uri is not trusted");
        }
        return trusted;
    }
}
