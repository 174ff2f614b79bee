package com.huawei.phoneservice.faq.utils;

import android.app.Activity;

import com.huawei.phoneservice.faq.base.util.FaqLogger;
import com.huawei.phoneservice.faq.base.util.FaqSdk;

/**
 * Entry of the FAQ part of the SDK for the app.
 */
public final class SdkFaqManager {
    private static final SdkFaqManager MANAGER = new SdkFaqManager();

    private SdkFaqManager() {
    }

    /**
     * The SDK's screens.
     */
    public static SdkFaqManager getManager() {
        return MANAGER;
    }

    /**
     * The SDK's FAQ category screen is not part of this build: the request is logged and nothing
     * opens.
     */
    public void goToFaqCateActivity(Activity activity) {
        FaqLogger.i("SdkFaqManager", "FAQ category screen not available, activity="
                + (activity == null ? null : activity.getClass().getSimpleName()));
    }

    /**
     * The SDK's settings and init.
     */
    public static FaqSdk getSdk() {
        return FaqSdk.getSdk();
    }
}
