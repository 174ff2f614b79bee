package com.huawei.cloudservice.mediasdk.common;

import com.huawei.cloudservice.mediasdk.common.api.ReportListener;
import com.huawei.cloudservice.mediasdk.common.bireport.BIReportUtil2;

import java.util.LinkedHashMap;

/**
 * Forwards report callbacks to BIReportUtil2: start goes to maintainEvent, end to operationEvent.
 */
public class BiReportAdapter implements ReportListener {
    /**
     * The flag goes to the static BIReportUtil2, not to this instance.
     */
    public BiReportAdapter(boolean enableBiReport) {
        BIReportUtil2.setBiReport(enableBiReport);
    }

    /**
     * Reporting is enabled by default.
     */
    public BiReportAdapter() {
        this(true);
    }

    @Override
    public void onReportEnd(String eventId, LinkedHashMap<String, String> param) {
        BIReportUtil2.operationEvent(eventId, param);
    }

    @Override
    public void onReportStart(String eventId, LinkedHashMap<String, String> param) {
        BIReportUtil2.maintainEvent(eventId, param);
    }
}
