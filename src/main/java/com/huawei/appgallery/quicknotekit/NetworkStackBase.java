package com.huawei.appgallery.quicknotekit;

/**
 * A network stack a request can go over: its type name, the timing of the request and of the
 * response, and the probe metrics of the network it used.
 */
public abstract class NetworkStackBase {
    public abstract String getType();

    public abstract TimingMetricsBase getRequestStats();

    public abstract TimingMetricsBase getResponseStats();

    public abstract NetworkProbeInfo getMetrics();
}
