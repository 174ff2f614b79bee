/*
 * Forwards each BI report call to one registered BiReportCallback, held by a single lazily created
 * process-wide instance. When no callback is set, every call is dropped silently.
 * reportFailureDirect ends in the same callback method, reportFailure, as reportFailure itself.
 */
package com.huawei.cloudservice.mediasdk.common.bireport;

public class BIReportDispatcher implements BiReportCallback {
    private static BIReportDispatcher biReportDispatcher;

    private BiReportCallback callback;

    /**
     * Synchronized so that concurrent first calls still create only one dispatcher.
     */
    public static synchronized BIReportDispatcher getInstance() {
        if (biReportDispatcher == null) {
            biReportDispatcher = new BIReportDispatcher();
        }
        return biReportDispatcher;
    }

    /**
     * Replaces any earlier callback. Passing null turns forwarding off for all later calls.
     */
    public void setCallback(BiReportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void reportWithLong(String action, int code, long time, String serviceId) {
        // The field is read once into a local so the null check and the call use the same
        // reference, even if setCallback runs at the same time.
        BiReportCallback callback = this.callback;
        if (callback != null) {
            callback.reportWithLong(action, code, time, serviceId);
        }
    }

    @Override
    public void reportWithCode(String action, int code, String serviceId) {
        BiReportCallback callback = this.callback;
        if (callback != null) {
            callback.reportWithCode(action, code, serviceId);
        }
    }

    @Override
    public void reportSimple(String action, String serviceId) {
        BiReportCallback callback = this.callback;
        if (callback != null) {
            callback.reportSimple(action, serviceId);
        }
    }

    @Override
    public void reportFailure(String action, int code, String serviceId) {
        BiReportCallback callback = this.callback;
        if (callback != null) {
            callback.reportFailure(action, code, serviceId);
        }
    }

    /**
     * 直播/观看 入会失败上报
     * @param action 操作
     * @param code 上报码
     * @param serviceId 服务id
     */
    public void reportFailureDirect(String action, int code,
            String serviceId) {

        // Same path as reportFailure: the callback gets the arguments unchanged.
        BiReportCallback callback = this.callback;
        if (callback != null) {
            callback.reportFailure(action, code, serviceId);
        }
    }

}
