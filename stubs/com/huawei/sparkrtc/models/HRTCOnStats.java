// Stand-in for the HRTC (SparkRTC) media engine SDK periodic call statistics, filled by the engine.
package com.huawei.sparkrtc.models;

public class HRTCOnStats {
    private double cpuAppUsage;
    private double cpuTotalUsage;
    private int gatewayRtt;
    private int lastmileDelay;
    private int memoryAppUsageInKbytes;
    private double memoryAppUsageRatio;
    private double memoryTotalUsageRatio;
    private long receiveAudioBitRate;
    private long receiveAudioBytes;
    private long receiveBitRate;
    private long receiveBytes;
    private int receiveLossRate;
    private long receiveVideoBitRate;
    private long receiveVideoBytes;
    private long sendAudioBitRate;
    private long sendAudioBytes;
    private long sendBitRate;
    private long sendBytes;
    private int sendLossRate;
    private long sendVideoBitRate;
    private long sendVideoBytes;

    public double getCpuAppUsage() {
        return cpuAppUsage;
    }

    public double getCpuTotalUsage() {
        return cpuTotalUsage;
    }

    public int getGatewayRtt() {
        return gatewayRtt;
    }

    public int getLastmileDelay() {
        return lastmileDelay;
    }

    public int getMemoryAppUsageInKbytes() {
        return memoryAppUsageInKbytes;
    }

    public double getMemoryAppUsageRatio() {
        return memoryAppUsageRatio;
    }

    public double getMemoryTotalUsageRatio() {
        return memoryTotalUsageRatio;
    }

    public long getReceiveAudioBitRate() {
        return receiveAudioBitRate;
    }

    public long getReceiveAudioBytes() {
        return receiveAudioBytes;
    }

    public long getReceiveBitRate() {
        return receiveBitRate;
    }

    public long getReceiveBytes() {
        return receiveBytes;
    }

    public int getReceiveLossRate() {
        return receiveLossRate;
    }

    public long getReceiveVideoBitRate() {
        return receiveVideoBitRate;
    }

    public long getReceiveVideoBytes() {
        return receiveVideoBytes;
    }

    public long getSendAudioBitRate() {
        return sendAudioBitRate;
    }

    public long getSendAudioBytes() {
        return sendAudioBytes;
    }

    public long getSendBitRate() {
        return sendBitRate;
    }

    public long getSendBytes() {
        return sendBytes;
    }

    public int getSendLossRate() {
        return sendLossRate;
    }

    public long getSendVideoBitRate() {
        return sendVideoBitRate;
    }

    public long getSendVideoBytes() {
        return sendVideoBytes;
    }
}
