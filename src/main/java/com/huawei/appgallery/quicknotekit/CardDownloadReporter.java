/*
 * Passes the event a "downloadCard" tag, the device model, context info, host package and version
 * name, card version code and API URL, then reports it as "QC02" off the caller's thread.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Build;

public class CardDownloadReporter
{
    public static void reportDownload(Context context, com.huawei.quickcard.cardmanager.bean.a event) {
        event.k("downloadCard");
        event.a(Build.MODEL);
        event.g(ReportInfoProvider.getContextInfo(context));
        event.e(HostAppInfo.getPackageName(context));
        event.f(HostAppInfo.getVersionName(context));
        event.c(QuickCardInfo.getVersionCode() + "");
        event.j(ClientApiUrl.getClientApiUrl(context));
        // event.a() is evaluated inside the lambda, so it runs on the pool thread.
        ThreadPools.getInstance().getExecutor().execute(() -> QuickCardReportHelper.reportEvent(context, "QC02", event.a()));
    }

}
