/*
 * Carries one snapshot of media link statistics as public fields that callers assign and read
 * directly. They cover CPU and memory use, gateway and last-mile delay, and per-direction byte
 * counts, bitrates and packet loss for audio, video and in total. Nothing here computes or checks
 * a value. toString only joins the current values into one line for logging.
 */
package com.huawei.cloudservice.mediasdk.capability.bean;

/**
 * Media link statistics.
 */
public class HwMediaStats {
    /**
     * The two CPU usage fields and the two memory ratio fields are doubles, so fractions survive
     * only in those four. Every other counter here is an int.
     */
    public double cpuAppUsage;
    public double cpuTotalUsage;
    public int gatewayRtt;
    public int lastmileDelay;
    public int memoryAppUsageInKbytes;
    public double memoryAppUsageRatio;
    public double memoryTotalUsageRatio;
    public int rxAudioBytes;
    public int rxAudioKBitRate;
    public int rxBytes;
    public int rxKBitRate;
    public int rxPacketLossRate;
    public int rxVideoBytes;
    public int rxVideoKBitRate;
    public int totalDuration;
    public int txAudioBytes;
    public int txAudioKBitRate;
    public int txBytes;
    public int txKBitRate;
    public int txPacketLossRate;
    public int txVideoBytes;
    public int txVideoKBitRate;

    /**
     * Unlike the two CPU fields above, this one is an int, so it holds only whole numbers.
     */
    public int cpuSystemUsage;

    /**
     * Number of users in the channel. This field is not part of the toString output.
     */
    public int users;

    /**
     * Lists every counter except cpuSystemUsage and users, in declaration order, for logging.
     */
    @Override
    public String toString() {
        // Doubles print with Java's default formatting, so a usage of 12 appears as 12.0 while int
        // counters appear without decimals.
        return "HwMediaStats{"
                + "cpuAppUsage="
                + cpuAppUsage
                + ", cpuTotalUsage="
                + cpuTotalUsage
                + ", gatewayRtt="
                + gatewayRtt
                + ", lastmileDelay="
                + lastmileDelay
                + ", memoryAppUsageInKbytes="
                + memoryAppUsageInKbytes
                + ", memoryAppUsageRatio="
                + memoryAppUsageRatio
                + ", memoryTotalUsageRatio="
                + memoryTotalUsageRatio
                + ", rxAudioBytes="
                + rxAudioBytes
                + ", rxAudioKBitRate="
                + rxAudioKBitRate
                + ", rxBytes="
                + rxBytes
                + ", rxKBitRate="
                + rxKBitRate
                + ", rxPacketLossRate="
                + rxPacketLossRate
                + ", rxVideoBytes="
                + rxVideoBytes
                + ", rxVideoKBitRate="
                + rxVideoKBitRate
                + ", totalDuration="
                + totalDuration
                + ", txAudioBytes="
                + txAudioBytes
                + ", txAudioKBitRate="
                + txAudioKBitRate
                + ", txBytes="
                + txBytes
                + ", txKBitRate="
                + txKBitRate
                + ", txPacketLossRate="
                + txPacketLossRate
                + ", txVideoBytes="
                + txVideoBytes
                + ", txVideoKBitRate="
                + txVideoKBitRate
                + '}';
    }
}
