/*
 * Records when the network kit was initialized and reports that time, together with the OkHttp
 * version and the host package name, as a networkkit_AppInit analytics event through
 * HianalyticsHelper. reportInit stamps the time on the caller's thread and sends the event on the
 * helper's report executor. A single instance is shared through a lazily created holder.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;

import java.util.LinkedHashMap;

public class NetworkInitReporter {
    private static final String TAG = "jq1";
    private long initTime;

    /**
     * 内部静态类实现单例模式
     */
    private static class SingletonHolder {

        static final NetworkInitReporter INSTANCE = new NetworkInitReporter();
    }

    public static NetworkInitReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void recordInitTime() {
        this.initTime = System.currentTimeMillis();
    }

    private void sendInitEvent() {
        // skip when reporting is disabled
        if (!HianalyticsHelper.getInstance().isEnableReportNoSeed(UserAgentProvider.getContext())) {
            return;
        }
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        values.put("sdk_type", "UxPP");
        values.put("sdk_name", "networkkit");
        // The network kit's HTTP client runs on OkHttp, whose version is reported.
        values.put("sdk_version", okhttp3.internal.Version.userAgent());
        values.put("time", this.initTime + "");
        // Falls back to the text "null context" so the event is still sent when no Context is
        // available.
        values.put("rcapp_name", UserAgentProvider.getContext() != null
            ? UserAgentProvider.getContext().getPackageName() : "null context");
        HianalyticsHelper.getInstance().onEvent(values, "networkkit_AppInit");
        Logger.v(TAG, "%s", values);
    }

    public long getInitTime() {
        return initTime;
    }

    public void reportInit() {
        // The time is taken before the send is scheduled, so getInitTime reflects the moment of
        // the call even if the event is sent later or skipped.
        recordInitTime();
        HianalyticsHelper.getInstance().getReportExecutor().execute(new Runnable() {
            @Override
            public void run() {
                sendInitEvent();
            }
        });
    }
}
