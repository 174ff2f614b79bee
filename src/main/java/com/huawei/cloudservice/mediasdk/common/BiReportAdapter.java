package com.huawei.cloudservice.mediasdk.common;

import com.huawei.cloudservice.mediasdk.common.api.ReportListener;
import com.huawei.cloudservice.mediasdk.common.bireport.BIReportUtil;

import java.util.LinkedHashMap;

/**
 * Forwards report callbacks to BIReportUtil: start goes to maintainEvent, end to operationEvent.
 */
public class BiReportAdapter implements ReportListener {
    /**
     * The flag goes to the static BIReportUtil, not to this instance.
     */
    public BiReportAdapter(boolean enableBiReport) {
        BIReportUtil.setBiReport(enableBiReport);
    }

    /**
     * Reporting is enabled by default.
     */
    public BiReportAdapter() {
        this(true);
    }

    @Override
    public void onReportEnd(String eventId, LinkedHashMap<String, String> param) {
        BIReportUtil.operationEvent(eventId, param);
    }

    @Override
    public void onReportStart(String eventId, LinkedHashMap<String, String> param) {
        BIReportUtil.maintainEvent(eventId, param);
    }
}
