package com.huawei.phoneservice.faq.base.tracker;

import android.content.Context;

import com.huawei.phoneservice.faq.base.util.FaqLogger;

/**
 * Start of the FAQ usage tracking. No analytics service is linked into the app (see HiAnalyticsUtils),
 * so init only logs whether reporting was asked for.
 */
public final class FaqTrack {
    private static final String TAG = "FaqTrack";

    private FaqTrack() {
    }

    public static void init(Context context, boolean enableReport) {
        FaqLogger.d(TAG, "tracking initialised, report %s", enableReport);
    }
}
