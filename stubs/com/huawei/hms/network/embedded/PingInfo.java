// Stand-in for the HMS network kit's PingInfo: the request and the parsed outcome of one ping of a host.
package com.huawei.hms.network.embedded;

public class PingInfo {
    private final String host;
    private final int count;
    private final int deadline;
    private final StringBuffer stringBuffer;
    private boolean success;
    private String pingTime;
    private String avgTime;
    private String packetLossRate;

    public PingInfo(String host, int count, int deadline, StringBuffer stringBuffer) {
        this.host = host;
        this.count = count;
        this.deadline = deadline;
        this.stringBuffer = stringBuffer == null ? new StringBuffer() : stringBuffer;
    }

    public String getHost() {
        return host;
    }

    public int getCount() {
        return count;
    }

    public int getDeadline() {
        return deadline;
    }

    public StringBuffer getStringBuffer() {
        return stringBuffer;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getPingTime() {
        return pingTime;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }

    public String getAvgTime() {
        return avgTime;
    }

    public void setAvgTime(String avgTime) {
        this.avgTime = avgTime;
    }

    public String getPacketLossRate() {
        return packetLossRate;
    }

    public void setPacketLossRate(String packetLossRate) {
        this.packetLossRate = packetLossRate;
    }
}
