/*
 * Logs an update-check result and reports it as an analytics event with two ordered parameters.
 * type is "1" for an automatic check and "2" otherwise; result is "1" when an update was found and
 * "2" otherwise.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.quicknotekit.AnalyticsUtils;

import java.util.LinkedHashMap;

/**
 * 更新结果上报工具类
 */
public final class UpdateReporter {

    /**
     * 
     * @param autoCheck 是否为auto检测更新
     * @param hasUpdate 是否检测出有更新
     */
    public static void reportUpdateEvent(boolean autoCheck, boolean hasUpdate) {
        AppStoreLogger.error("UpdateConstants",
            "reportUpdateEvent isAutoCheckUpdate:" + autoCheck + ", isUpdate:" + hasUpdate);
        LinkedHashMap<String, String> bundle = new LinkedHashMap<>();
        String result = hasUpdate ? "1" : "2";
        String type = autoCheck ? "1" : "2";
        bundle.put("type", type);
        bundle.put("result", result);
        AnalyticsUtils.reportEventWithParams("670000401", bundle);
    }
}
