package com.huawei.appgallery.quicknotekit;

import java.util.List;

/**
 * Results of probing the network a request went over.
 */
public final class NetworkDiagnostics {
    private NetworkDiagnostics() {
    }

    /**
     * What one probe found: the host and the address it resolved to, the addresses tried, the network type,
     * the ping count and TTL, and when the probe started and ended.
     */
    public abstract static class ProbeResult {
        public abstract List<String> getAddresses();

        public abstract int getPingCount();

        public abstract int getTtl();

        public abstract String getIp();

        public abstract String getNetType();

        public abstract long getStartTime();

        public abstract long getEndTime();

        public abstract String getHost();
    }
}
