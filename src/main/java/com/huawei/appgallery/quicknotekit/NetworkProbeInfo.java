/*
 * Mutable record of one network probe, filled through setters and read through the
 * NetworkDiagnostics.ProbeResult getters it overrides. Until set, the numbers hold -1 and the IP
 * and network type hold "unknown", so a reader can tell unset fields from real values.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

public class NetworkProbeInfo extends NetworkDiagnostics.ProbeResult {
    /**
     * Final list that addAddress appends to; getAddresses returns this same list rather than a
     * copy, and duplicates are kept.
     */
    private final List<String> addresses = new ArrayList();
    private String host = "";
    private String netType = "unknown";
    private int pingCount = -1;
    private long startTime = -1;
    private long endTime = -1;
    private String ip = "unknown";
    private int ttl = -1;
    private long delay = -1;
    /**
     * Starts at 0 rather than -1 because recordBytes adds to it.
     */
    private long bytes = 0;

    @Override
    public List<String> getAddresses() {
        return this.addresses;
    }

    /**
     * The last delay recorded, in milliseconds.
     */
    public void recordDelay(long delay) {
        this.delay = delay;
    }

    /**
     * Adds to the bytes transferred.
     */
    public void recordBytes(long count) {
        this.bytes += count;
    }

    public void setPingCount(int i) {
        this.pingCount = i;
    }

    public void setStartTime(long j) {
        this.startTime = j;
    }

    public void addAddress(String str) {
        this.addresses.add(str);
    }

    @Override
    public int getPingCount() {
        return this.pingCount;
    }

    public void setTtl(int i) {
        this.ttl = i;
    }

    public void setEndTime(long j) {
        this.endTime = j;
    }

    public void setIp(String str) {
        this.ip = str;
    }

    @Override
    public int getTtl() {
        return this.ttl;
    }

    public void setNetType(String str) {
        this.netType = str;
    }

    @Override
    public String getIp() {
        return this.ip;
    }

    public void setHost(String str) {
        this.host = str;
    }

    @Override
    public String getNetType() {
        return this.netType;
    }

    @Override
    public long getStartTime() {
        return this.startTime;
    }

    @Override
    public long getEndTime() {
        return this.endTime;
    }

    @Override
    public String getHost() {
        return this.host;
    }
}
