package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.sns.ui.browser.BrowserLauncher;
import com.huawei.welinklite.framework.report.ReportUrlManager;

/**
 * The report (complain) entry of a chat's detail page: shown only when the report service gave an
 * address, which opens in the browser page.
 */
public class ReportPresenter {
    private static final String TAG = "ReportPresenter";

    private final long targetId;

    private final boolean isGroup;

    private String reportAddress;

    /**
     * @param targetId the user or group the report is about
     * @param isGroup whether targetId is a group
     */
    public ReportPresenter(long targetId, boolean isGroup) {
        this.targetId = targetId;
        this.isGroup = isGroup;
    }

    /**
     * Reads the address the report service gave at sign-in.
     */
    public void init() {
        reportAddress = ReportUrlManager.getInstance().getReportUrl();
        HwsnsLogger.info(TAG, "report for " + (isGroup ? "group " : "user ") + targetId + ", address set: "
                + !TextUtils.isEmpty(reportAddress));
    }

    public boolean isVisible() {
        return !TextUtils.isEmpty(reportAddress);
    }

    public String getReportAddress() {
        return reportAddress;
    }

    public String getReportUrl() {
        return reportAddress;
    }

    /**
     * Opens the report page in the browser page.
     */
    public static void openReport(Activity activity, String url, boolean isGroup) {
        HwsnsLogger.info(TAG, "open report, group: " + isGroup);
        BrowserLauncher.openUrl(activity, url, (String) null);
    }
}
