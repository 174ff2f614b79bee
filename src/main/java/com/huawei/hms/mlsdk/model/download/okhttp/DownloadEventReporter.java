/*
 * Times one model download and posts a single analytics event describing how it ended. The
 * constructor stamps the start time on a new DownloadInfoEvent. Either report method then fills in
 * the end time, elapsed milliseconds, result fields and API name on that same event, and hands it
 * to the analytics provider with the application context.
 */
package com.huawei.hms.mlsdk.model.download.okhttp;

import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;
import com.huawei.hms.mlkit.common.ha.event.BaseInfoGatherEvent;
import com.huawei.hms.mlsdk.common.MLApplication;

/**
 * DownloadEventReporter
 */
public class DownloadEventReporter {
    private DownloadInfoEvent info;

    public DownloadEventReporter() {
        this.info = new DownloadInfoEvent();
        info.setStartTime(System.currentTimeMillis());
    }

    private void postEvent(BaseInfoGatherEvent baseInfoGatherEvent) {
        HianalyticsLogProvider.getInstance().postEvent(MLApplication.getInstance().getAppContext(), 1, baseInfoGatherEvent);
    }

    public void reportSuccess(String downloadType) {
        info.setEndTime(System.currentTimeMillis());
        // Cost time comes from a second clock read, not from the end time just stored. It is cast
        // to int milliseconds.
        info.setCostTime((int) (System.currentTimeMillis() - info.getStartTime()));
        info.setResult("");
        info.setResultDetail("");
        info.setApiName(downloadType);
        postEvent(info);
    }

    public void reportFailure(String downloadType, String resultDetail) {
        info.setEndTime(System.currentTimeMillis());
        info.setCostTime((int) (System.currentTimeMillis() - info.getStartTime()));
        info.setResult("");
        info.setResultDetail(resultDetail);
        info.setApiName(downloadType);
        postEvent(info);
    }

}
