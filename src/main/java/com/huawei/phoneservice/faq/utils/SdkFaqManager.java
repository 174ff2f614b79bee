package com.huawei.phoneservice.faq.utils;

import com.huawei.phoneservice.faq.base.util.FaqSdk;

/**
 * Entry of the FAQ part of the SDK for the app.
 */
public final class SdkFaqManager {
    private SdkFaqManager() {
    }

    /**
     * The SDK's settings and init.
     */
    public static FaqSdk getSdk() {
        return FaqSdk.getSdk();
    }
}
