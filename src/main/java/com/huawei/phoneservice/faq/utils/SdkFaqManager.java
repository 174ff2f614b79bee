package com.huawei.phoneservice.faq.utils;

import android.app.Activity;
import android.content.Intent;

import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.faq.ui.FaqCategoryActivity;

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
     * Opens the SDK's FAQ category screen over the activity.
     */
    public void goToFaqCateActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FaqCategoryActivity.class));
    }

    /**
     * The SDK's settings and init.
     */
    public static FaqSdk getSdk() {
        return FaqSdk.getSdk();
    }
}
