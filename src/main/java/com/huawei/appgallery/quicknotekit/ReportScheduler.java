/*
 * Lazily created singleton that sends each tracking event to HiAnalyticsTracker and calls
 * sendMainTenReport at most once per 24-hour window. Building the singleton loads ReportConfig
 * before any event is handled.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hwidauth.utils.LogUtils2;

public class ReportScheduler {
    private static final String TAG = "nh2";
    private static ReportScheduler instance = null;
    private long lastReportTime = 0;

    public static synchronized ReportScheduler getInstance() {
        if (instance == null) {
            instance = new ReportScheduler();
        }
        return instance;
    }

    /**
     * A null context drops the event before anything is tracked, and the due check is then skipped
     * as well.
     */
    public void report(Context context, final int logPackage, final int anInt, String type, final String paramName, String actionId, String enterId, String linkId, String[] param, String reason, String resultdesc) {
        if (context == null) {
            LogUtils2.warn(TAG, "context is null.", true);
            return;
        }
        HiAnalyticsTracker.getInstance().reportTrackingEvent(context, logPackage, anInt, type, paramName, actionId, enterId, linkId, param, reason, resultdesc);
        // This runs after the event is recorded. Because the first check only stores the time, the
        // first report after start never triggers sendMainTenReport.
        if (isReportDue()) {
            HiAnalyticsTracker.getInstance().sendMainTenReport();
        }
    }

    // True at most once a day (or after the clock went backwards); the first call only records the time
    private boolean isReportDue() {
        boolean reportDue = false;
        if (this.lastReportTime != 0) {
            long timeSpan = System.currentTimeMillis() - this.lastReportTime;
            // 86400000 ms is 24 hours. A negative span means the clock moved back, and the window
            // restarts from now.
            if (timeSpan >= 86400000 || timeSpan < 0) {
                reportDue = true;
                this.lastReportTime = System.currentTimeMillis();
            }
        } else {
            this.lastReportTime = System.currentTimeMillis();
        }
        return reportDue;
    }

    /**
     * Package-private, so outside this package callers must use getInstance.
     */
    ReportScheduler() {
        ReportConfig.getInstance().load();
    }
}
