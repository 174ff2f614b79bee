/*
 * Supplies the Cronet flavour of a network stack: it reports the type string type_cronet and hands
 * out timing and probe objects created once per instance. The request and response statistics
 * getters return the very same TimingMetrics object, so start and end times written through either
 * are seen by both.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * An {@code NetworkStack} instance for Cronet.
 */
public class CronetNetworkStack extends NetworkStackBase {
    private TimingMetricsBase cronetStats;

    private NetworkProbeInfo cronetMetrics;

    CronetNetworkStack() {
        this.cronetStats = new TimingMetrics();
        this.cronetMetrics = new NetworkProbeInfo();
    }

    @Override
    public String getType() {
        return "type_cronet";
    }

    @Override
    public TimingMetricsBase getRequestStats() {
        return cronetStats;
    }

    @Override
    public TimingMetricsBase getResponseStats() {
        return cronetStats;
    }

    @Override
    public NetworkProbeInfo getMetrics() {
        return cronetMetrics;
    }

    /**
     * Plain holder of two timestamps with no unit or ordering check, so an end time earlier than
     * the start is stored as given.
     */
    static class TimingMetrics extends TimingMetricsBase {
        private long startTime;

        private long endTime;

        public void setStartTime(long time) {
            this.startTime = time;
        }

        @Override
        public void setEndTime(long time) {
            this.endTime = time;
        }

        @Override
        public long getStartTime() {
            return startTime;
        }

        @Override
        public long getEndTime() {
            return endTime;
        }
    }
}
