/*
 * Defines the analytics calls: events reported with a context or with a string map, page pause and
 * resume reports, a channel id lookup by context and number, and an enable switch.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import java.util.LinkedHashMap;

@ImplementedBy(SecretKeyProvider.class)
public interface AnalyticsService extends MethodApi {
    String getChannelId(Context context, int i);

    void onEvent(Context context, String str, String str2);

    void onEvent(String str, LinkedHashMap<String, String> linkedHashMap);

    void onPause(String str, LinkedHashMap<String, String> linkedHashMap);

    void onResume(String str, LinkedHashMap<String, String> linkedHashMap);

    void setEnabled(boolean z);
}
