package com.huawei.appgallery.quicknotekit;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Reads the "sns_from_hms_sdk" extra, which marks an Intent as started from the HMS SDK
 */
public class HmsIntentUtil {
    private static final String TAG = "vg3";
    private static final String NOTIFY_PARAM_HMS_SDK = "sns_from_hms_sdk";

    /**
     * get value from {@link #NOTIFY_PARAM_HMS_SDK}
     * if intent is null, return defaultValue;
     *
     * @param intent input
     * @param defaultValue set default value in case failure
     * @return value of {@link #NOTIFY_PARAM_HMS_SDK}
     */
    public static boolean getBooleanExtra(Intent intent, boolean defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        // Each failure falls back to defaultValue: null intent, no extras, or an exception while
        // reading.
        SafeIntent safeIntent = new SafeIntent(intent);
        Bundle bundle = safeIntent.getExtras();
        if (bundle == null) {
            return defaultValue;
        }
        SafeBundle safeBundle = new SafeBundle(bundle);
        boolean data;
        try {
            // A missing key also yields defaultValue.
            data = safeBundle.getBoolean(NOTIFY_PARAM_HMS_SDK, defaultValue);
        } catch (Exception e) {
            HwsnsLogger.warn(TAG, "HMSUtil get intent data exception");
            return defaultValue;
        }
        return data;
    }
}
