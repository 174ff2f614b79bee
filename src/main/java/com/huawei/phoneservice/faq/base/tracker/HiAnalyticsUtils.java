package com.huawei.phoneservice.faq.base.tracker;

import com.huawei.phoneservice.faq.base.util.FaqLogger;

import java.util.LinkedHashMap;

/**
 * Usage events of the FAQ and feedback pages. No analytics service is linked into the app, so an
 * event is written to the SDK's log.
 */
public final class HiAnalyticsUtils {
    private static final String TAG = "HiAnalyticsUtils";

    private HiAnalyticsUtils() {
    }

    public static void trackEvent(String eventId, LinkedHashMap<String, String> params) {
        FaqLogger.d(TAG, "event %s: %s", eventId, params);
    }

    /**
     * Builds the parameters of one event, in the order they are set.
     */
    public static final class Builder {
        private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

        public Builder setOperation(String operation) {
            params.put("operation", operation);
            return this;
        }

        public Builder setTitle(String title) {
            params.put("title", title);
            return this;
        }

        public Builder setClassName(String className) {
            params.put("className", className);
            return this;
        }

        public Builder setResultSucceed() {
            params.put("result", "succeed");
            return this;
        }

        public LinkedHashMap<String, String> build() {
            return params;
        }
    }
}
