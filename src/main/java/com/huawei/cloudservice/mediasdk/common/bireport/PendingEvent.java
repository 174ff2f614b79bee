package com.huawei.cloudservice.mediasdk.common.bireport;

import java.util.LinkedHashMap;

/**
 * An event held by BIReportUtil until its instance exists. The params map is kept by reference.
 */
public class PendingEvent {
    private String eventName;
    private LinkedHashMap<String, String> params;


    public PendingEvent(String eventName, LinkedHashMap<String, String> params) {
        this.eventName = eventName;
        this.params = params;
    }

    public String getEventName() {
        return eventName;
    }

    public LinkedHashMap<String, String> getParams() {
        return params;
    }
}
