/*
 * Analytics contract whose implementation is declared as ReportAdapter through @ImplementedBy:
 * named events with ordered string data, plus an on/off switch.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.LinkedHashMap;

@ImplementedBy(ReportAdapter.class)
public interface AnalyticsTracker extends MethodApi {
    void onEvent(String event, LinkedHashMap<String, String> data);

    void recordEvent(String event, LinkedHashMap<String, String> data);

    void setEnabled(boolean enabled);
}
