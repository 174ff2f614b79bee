package com.huawei.appgallery.quicknotekit;

/**
 * Applies the user's stored analytics consent once the restored user session is known, so a
 * minor's reporting stays off from the start.
 */
public final class ReportSetup {
    private ReportSetup() {
    }

    public static void init() {
        AnalyticsUtils.setReportEnabled(ReportBiFlagManager.getInstance().isReportBiEnabled());
    }
}
