/*
 * Reports whether beauty mode is on, as the parameter "beautyMode" with the value "open" or
 * "close". The same map is sent under two separate event ids, so each toggle produces two
 * analytics events.
 */
package com.huawei.appgallery.mediacallui.utils;

import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;

import java.util.LinkedHashMap;

/**
 * BI report utils
 */
public class BiReportUtils {
    public static void reportBeautyMode(boolean flag) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("beautyMode", flag ? "open" : "close");
        AnalyticsUtils.reportEventWithParams("661300001", linkedHashMap);
        AnalyticsUtils.reportEventWithParams("671300001", linkedHashMap);
    }
}
