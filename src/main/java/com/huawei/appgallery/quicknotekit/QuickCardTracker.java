/*
 * Records analytics events for card lifecycle steps. Each report method stamps a type and shared
 * device and host details onto the record, then hands an event code and the record's map to a pool
 * executor.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Build;

public class QuickCardTracker {
    /**
     * The type and common info are filled on the caller's thread. toMap() runs later on a
     * pool thread, so the record must not change after this call.
     */
    public static void reportBindData(Context context, ReportRecord reportRecord) {
        reportRecord.setType("bindData");
        fillCommonInfo(context, reportRecord);
        // The lambda holds the Context until the pool runs the task.
        ThreadPools.getInstance().getExecutor().execute(() -> QuickCardReportHelper.reportEvent(context, "QC05", reportRecord.toMap()));
    }

    /**
     * Sent as QC01; preload uses QC03, render QC04 and bindData QC05, all with the same threading
     * rules.
     */
    public static void reportInitialize(Context context, ReportRecord reportRecord) {
        reportRecord.setType("initialize");
        fillCommonInfo(context, reportRecord);
        ThreadPools.getInstance().getExecutor().execute(() -> QuickCardReportHelper.reportEvent(context, "QC01", reportRecord.toMap()));
    }

    public static void reportPreloadCard(Context context, ReportRecord reportRecord) {
        reportRecord.setType("preloadCard");
        fillCommonInfo(context, reportRecord);
        ThreadPools.getInstance().getExecutor().execute(() -> QuickCardReportHelper.reportEvent(context, "QC03", reportRecord.toMap()));
    }

    public static void reportRenderCard(Context context, ReportRecord reportRecord) {
        reportRecord.setType("renderQuickCard");
        fillCommonInfo(context, reportRecord);
        ThreadPools.getInstance().getExecutor().execute(() -> QuickCardReportHelper.reportEvent(context, "QC04", reportRecord.toMap()));
    }

    /**
     * Overwrites engine version, device model, host package and host version on every call, so any
     * values the caller set earlier are replaced.
     */
    private static void fillCommonInfo(Context context, ReportRecord reportRecord) {
        reportRecord.setEngineVersion(QuickCardInfo.getPlatformId());
        reportRecord.setDeviceModel(Build.MODEL);
        reportRecord.setHostPackage(HostAppInfo.getHostPackage(context));
        reportRecord.setHostVersion(HostAppInfo.getHostVersion(context));
    }
}
