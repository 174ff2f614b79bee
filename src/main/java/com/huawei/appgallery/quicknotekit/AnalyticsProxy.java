/*
 * Implements AnalyticsService by handing every call, whether an event report, the reporting switch
 * or a page pause or resume, to the static helpers in AnalyticsUtils, and keeps no state of its
 * own.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import java.util.LinkedHashMap;

public class AnalyticsProxy implements AnalyticsService {
    @Override // com.huawei.appgallery.quicknotekit.AnalyticsService
    public String getChannelId(Context context, int id) {
        // The channel id is the text of the localized resource with the given id, resolved through
        // the passed context.
        return new LocalizedText.LocalizedTextBuilder(context, id).build().getText();
    }

    @Override // com.huawei.appgallery.quicknotekit.AnalyticsService
    public void setEnabled(boolean enabled) {
        AnalyticsUtils.setReportEnabled(enabled);
    }

    @Override // com.huawei.appgallery.quicknotekit.AnalyticsService
    public void onEvent(Context context, String eventId, String value) {
        AnalyticsUtils.reportEvent(context, eventId, value);
    }

    @Override // com.huawei.appgallery.quicknotekit.AnalyticsService
    public void onEvent(String eventId, LinkedHashMap<String, String> map) {
        AnalyticsUtils.reportEventWithParams(eventId, map);
    }

    @Override // com.huawei.appgallery.quicknotekit.AnalyticsService
    public void onPause(String name, LinkedHashMap<String, String> map) {
        AnalyticsUtils.reportPause(name, map);
    }

    @Override // com.huawei.appgallery.quicknotekit.AnalyticsService
    public void onResume(String name, LinkedHashMap<String, String> map) {
        AnalyticsUtils.reportResume(name, map);
    }
}
