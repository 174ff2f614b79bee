package com.huawei.appgallery.mediacallui.utils;

import com.huawei.appgallery.foundation.bireport.BIReportUtil;
import com.huawei.appgallery.foundation.bireport.OperationBIReportUtil;

import java.util.LinkedHashMap;

/**
 * BI report utils
 */
public class BiReportUtils {
    public static void reportBeautyMode(boolean flag) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        // The same one-entry map goes to both report channels, with "open" or "close" as its
        // value.
        linkedHashMap.put("beautyMode", flag ? "open" : "close");
        BIReportUtil.onEvent("661300001", linkedHashMap);
        OperationBIReportUtil.onEventV2("671300001", linkedHashMap);
    }
}
