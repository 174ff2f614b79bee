package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Build;

public class QuickCardTracker {
    /**
     * The type and common info are filled on the caller's thread. getReportData() runs later on a
     * pool thread, so the record must not change after this call.
     */
    public static void reportBindData(Context context, ReportRecord reportRecord) {
        reportRecord.setType("bindData");
        fillCommonInfo(context, reportRecord);
        ThreadPools.getInstance().getExecutor().execute(() -> QuickCardReporter.report(context, "QC05", reportRecord.getReportData()));
    }

    /**
     * Each report kind uses its own code: initialize QC01, preloadCard QC03, renderQuickCard QC04,
     * bindData QC05.
     */
    public static void reportInitialize(Context context, ReportRecord reportRecord) {
        reportRecord.setType("initialize");
        fillCommonInfo(context, reportRecord);
        ThreadPools.getInstance().getExecutor().execute(() -> QuickCardReporter.report(context, "QC01", reportRecord.getReportData()));
    }

    public static void reportPreloadCard(Context context, ReportRecord reportRecord) {
        reportRecord.setType("preloadCard");
        fillCommonInfo(context, reportRecord);
        ThreadPools.getInstance().getExecutor().execute(() -> QuickCardReporter.report(context, "QC03", reportRecord.getReportData()));
    }

    public static void reportRenderCard(Context context, ReportRecord reportRecord) {
        reportRecord.setType("renderQuickCard");
        fillCommonInfo(context, reportRecord);
        ThreadPools.getInstance().getExecutor().execute(() -> QuickCardReporter.report(context, "QC04", reportRecord.getReportData()));
    }

    private static void fillCommonInfo(Context context, ReportRecord reportRecord) {
        reportRecord.setEngineVersion(QuickCardInfo.getPlatformId());
        reportRecord.setDeviceModel(Build.MODEL);
        reportRecord.setHostPackage(AppInfo3.getHostPackage(context));
        reportRecord.setHostVersion(AppInfo3.getHostVersion(context));
    }
}
