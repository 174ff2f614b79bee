package com.huawei.appgallery.quicknotekit;

/**
 * A network stack a request can go over: its type name, the timing of the request and of the
 * response, and the probe metrics of the network it used; and how the request ended when it
 * failed (the exception) or was stopped (the message).
 */
public abstract class NetworkStackBase {
    private Exception exception;

    private String message;

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public abstract String getType();

    public abstract TimingMetricsBase getRequestStats();

    public abstract TimingMetricsBase getResponseStats();

    public abstract NetworkProbeInfo getMetrics();
}
