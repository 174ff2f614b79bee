/*
 * Reports a tab analytics event from a TabInfo, adding only the fields that are not empty.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.fragment;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;

import java.util.LinkedHashMap;

/**
 * tab事件上报类
 *
 */

public class TabBIReporter {
    public static void reportTab(TabInfo tabInfo) {
        String tabId = tabInfo.getTabId();
        String tabName = tabInfo.getTabName();
        String serviceType = tabInfo.getServiceType();
        // LinkedHashMap keeps the keys in the order tabid, tabname, service_type. A TabInfo whose
        // fields are all empty or null still reports both events, with an empty map.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(tabId)) {
            map.put("tabid", tabId);
        }
        if (!TextUtils.isEmpty(tabName)) {
            map.put("tabname", tabName);
        }
        if (!TextUtils.isEmpty(serviceType)) {
            map.put("service_type", serviceType);
        }
        // The same parameter map is sent under two separate event IDs.
        AnalyticsUtils.reportEventWithParams("660000002", map);
        AnalyticsUtils.reportEventWithParams("670000002", map);
    }
}
