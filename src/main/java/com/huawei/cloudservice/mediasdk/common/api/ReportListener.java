package com.huawei.cloudservice.mediasdk.common.api;

import java.util.LinkedHashMap;

/**
 * 上报事件接口
 */
public interface ReportListener {
    /**
     * 事件开始的埋点接口
     *
     * @param eventName 上报事件的名称
     * @param params 上报事件携带的参数
     */
    void onReportStart(String eventName, LinkedHashMap<String, String> params);

    /**
     * 事件结束的埋点接口
     *
     * @param eventName 上报事件的名称
     * @param params 上报事件携带的参数
     */
    void onReportEnd(String eventName, LinkedHashMap<String, String> params);
}
