package com.huawei.appgallery.quicknotekit;

/**
 * Applies a newly stored domain whitelist to the web view state that was worked out under the old
 * one.
 */
public final class WapListChangeHandler {
    private static final String TAG = "WapListChangeHandler";

    private WapListChangeHandler() {
    }

    public static void onWapListUpdated() {
        AGWebViewLogger.INSTANCE.info(TAG, "wap list updated, clear redirect cache");
        WebViewSupport.clearRedirectCache();
    }
}
