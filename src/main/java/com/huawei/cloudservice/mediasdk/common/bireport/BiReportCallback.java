package com.huawei.cloudservice.mediasdk.common.bireport;

/**
 * Receives the reports forwarded by BIReportDispatcher. An implementation is installed with
 * setCallback and may be replaced or cleared at any time.
 */
public interface BiReportCallback {
    /**
     * 上报耗时和code
     *
     * @param action 操作
     * @param code 上报码
     * @param time 耗时
     * @param serviceId 服务id
     */
    void reportWithLong(String action, int code, long time, String serviceId);

    /**
     * 上报code
     *
     * @param action 操作
     * @param code 上报码
     * @param serviceId 服务id
     */
    void reportWithCode(String action, int code, String serviceId);

    /**
     * 上报操作
     *
     * @param action 操作
     * @param serviceId 服务id
     */
    void reportSimple(String action, String serviceId);

    /**
     * 入会失败上报
     *
     * @param action 操作
     * @param code 上报码
     * @param serviceId 服务id
     */
    void reportFailure(String action, int code, String serviceId);

}
