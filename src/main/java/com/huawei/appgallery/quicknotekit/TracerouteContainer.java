package com.huawei.appgallery.quicknotekit;

/**
 * Holder for one traceroute entry. Only ip can change after construction, and the no-arg
 * constructor leaves every field null or zero.
 */
public class TracerouteContainer {
    private String domain;
    private String hostName;
    private String ip;

    private float elapsedTime;

    public TracerouteContainer() {
    }

    /**
     * Constructor.
     *
     * @param newDomain the value for field {@link TracerouteContainer#domain}
     * @param newHostName the value for field {@link TracerouteContainer#hostName}
     * @param newIp the value for field {@link TracerouteContainer#ip}
     * @param newTime the value for field {@link TracerouteContainer#elapsedTime}
     */
    public TracerouteContainer(String newDomain, String newHostName, String newIp, float newTime) {
        domain = newDomain;
        hostName = newHostName;
        ip = newIp;
        elapsedTime = newTime;
    }

    public String getDomain() {
        return domain;
    }

    public void setIp(String newIp) {
        ip = newIp;
    }

    public String getIp() {
        return ip;
    }

    public String getHostName() {
        return hostName;
    }

    @Override
    public String toString() {
        // Only ip and elapsedTime are printed; domain and hostName are left out.
        return "TracerouteContainer [ip=" + ip + ", elapsedTime=" + elapsedTime + "]";
    }
}
