/*
 * Base for tasks that send one analytics event: execute gives the subclass a fresh
 * insertion-ordered map to fill from the request, reports it under event id 670000006, and returns
 * 0.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.quicknotekit.AnalyticsUtils;

import java.util.LinkedHashMap;
import java.util.Map;

abstract class BaseEventReporter extends PushTask {
    @Override
    public int execute(TokenRequest request) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        fillEventParams(request, linkedHashMap);
        AnalyticsUtils.reportEventWithParams("670000006", linkedHashMap);
        return 0;
    }

    abstract void fillEventParams(TokenRequest request, Map<String, String> map);
}
