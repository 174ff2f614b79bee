/*
 * Forwards analytics calls to OperationAnalytics. recordEvent reports the event id unchanged,
 * while onEvent first prepends the prefix from BiReportUtil.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.LinkedHashMap;

public class ReportAdapter implements AnalyticsTracker {

    @Override
    public void recordEvent(String eventId, LinkedHashMap<String, String> params) {
        OperationAnalytics.reportEvent(eventId, params);
    }

    @Override
    public void setEnabled(boolean enabled) {
        OperationAnalytics.setEnabled(enabled);
    }

    @Override
    public void onEvent(String eventId, LinkedHashMap<String, String> kv) {
        // String.concat throws NullPointerException for a null eventId. For a prefix p and an id
        // e, the reported id is p followed directly by e, with no separator.
        String newEventId =
                BiReportUtil.getEventPrefix().concat(eventId);
        OperationAnalytics.reportEvent(newEventId, kv);
    }
}
