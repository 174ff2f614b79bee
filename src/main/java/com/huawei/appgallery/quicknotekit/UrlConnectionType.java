/*
 * NetworkStackBase for URL connections. It holds one metrics object and two UrlConnectionStats,
 * one non-secure and one secure. All three are created once in the constructor, and the getters
 * return those same instances.
 */
package com.huawei.appgallery.quicknotekit;

public class UrlConnectionType extends NetworkStackBase {
    static class UrlConnectionStats extends ConnectionStats {
        UrlConnectionStats(boolean secure) {
            super(secure);
        }
        
        @Override
        public long getElapsedTime() {
            // Elapsed time is measured from the start time to the later value chosen by maxTime.
            return maxTime(getStartTime(), getEndTime()) - getStartTime();
        }
        
        @Override
        public long getPendingBytes() {
            // Always reports zero pending bytes.
            return 0;
        }
    }
    
    private NetworkProbeInfo globalStats;
    
    private ConnectionStats plainStats;
    
    private ConnectionStats secureStats;
    
    UrlConnectionType() {
        // The boolean is the secure flag passed to ConnectionStats.
        this.plainStats = new UrlConnectionStats(false);
        this.secureStats = new UrlConnectionStats(true);
        this.globalStats = new NetworkProbeInfo();
    }
    
    @Override
    public NetworkProbeInfo getMetrics() {
        return this.globalStats;
    }
    
    @Override
    public ConnectionStats getResponseStats() {
        return this.secureStats;
    }
    
    @Override
    public ConnectionStats getRequestStats() {
        return this.plainStats;
    }
    
    @Override
    public String getType() {
        return "type_urlconnection";
    }
}
