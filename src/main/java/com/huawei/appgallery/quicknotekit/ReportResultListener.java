package com.huawei.appgallery.quicknotekit;

/**
 * Hears how an agreement-sign report ended.
 */
public interface ReportResultListener {
    /**
     * @param agreed whether the report signed the agreement as accepted
     * @param success whether the server took the report
     */
    void onReportResult(boolean agreed, boolean success);
}
