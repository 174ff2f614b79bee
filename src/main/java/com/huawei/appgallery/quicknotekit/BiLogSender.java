package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * Reports the social features' analytics events: an event id with named values, or an event
 * id with one text value.
 */
public final class BiLogSender {
    private static final BiLogSender INSTANCE = new BiLogSender();

    private BiLogSender() {
    }

    public static BiLogSender getInstance() {
        return INSTANCE;
    }

    public void report(String eventId, LinkedHashMap<String, String> values) {
        AnalyticsUtils.reportEventWithParams(eventId, values);
    }

    /**
     * A null content is sent as an empty one.
     */
    public void report(Context context, String eventId, String content) {
        AnalyticsUtils.reportEvent(context, eventId, content == null ? "" : content);
    }
}
