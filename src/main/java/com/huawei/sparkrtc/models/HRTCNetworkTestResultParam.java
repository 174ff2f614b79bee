/*
 * Carries four int measurements for one direction of a network test: delay, bit rate, jitter and
 * packet loss. HRTCNetworkTestResult holds one instance for uplink and one for downlink. All four
 * start at 0, and each is set independently with no range check.
 */
package com.huawei.sparkrtc.models;

public class HRTCNetworkTestResultParam {
    private int delay;
    private int bitRate;
    private int jitter;
    private int packetLoss;

    public int getBitRate() {
        return bitRate;
    }

    public int getDelay() {
        return delay;
    }

    public int getJitter() {
        return jitter;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setJitter(int jitter) {
        this.jitter = jitter;
    }

    public void setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }
}
