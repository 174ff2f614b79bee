package com.huawei.wisesecurity.ucs.common.report;

import android.content.Context;
import android.util.Log;

import com.huawei.wisesecurity.kfs.exception.ParamException;
import com.huawei.wisesecurity.kfs.ha.HaReporter;
import com.huawei.wisesecurity.kfs.log.KfsLog;

/**
 * Common part of the built-in analytics reporters: the analytics URL, the report option, and the
 * creation of the shared HaReporter.
 */
public abstract class BaseReporter {
    protected final String haUrl;

    protected final ReportOption reportOption;

    protected BaseReporter(String haUrl, ReportOption reportOption) {
        this.haUrl = haUrl;
        this.reportOption = reportOption;
    }

    /**
     * Tag of this reporter's log lines.
     */
    public abstract String getLogTag();

    /**
     * Name under which this reporter's events are reported.
     */
    public abstract String getReporterTag();

    /**
     * Creates the HaReporter for the given reporter name; null when the URL or the context is
     * unusable, so that the caller drops the event and tries again on the next one.
     */
    public HaReporter getInstance(Context context, String reporterTag, String logTag) {
        try {
            return new HaReporter(context, reporterTag, haUrl, new KfsLog() {
                @Override
                public void d(String tag, String message) {
                    Log.d(logTag, tag + ": " + message);
                }

                @Override
                public void i(String tag, String message) {
                    Log.i(logTag, tag + ": " + message);
                }

                @Override
                public void w(String tag, String message) {
                    Log.w(logTag, tag + ": " + message);
                }

                @Override
                public void e(String tag, String message) {
                    Log.e(logTag, tag + ": " + message);
                }
            });
        } catch (ParamException e) {
            Log.e(logTag, "create HaReporter failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Under REPORT_NORMAL the reporter holds events back while the device is still in its
     * first-start setup (out-of-box experience).
     */
    public void setOobeCheck(HaReporter haReporter) {
        haReporter.setOobeCheck(reportOption == ReportOption.REPORT_NORMAL);
    }
}
