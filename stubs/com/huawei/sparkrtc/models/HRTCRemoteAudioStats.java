// Stand-in for the HRTC (SparkRTC) media engine SDK remote audio statistics, filled by the engine.
package com.huawei.sparkrtc.models;

/**
 * No setter or constructor fills these fields here, so each getter returns null or zero.
 */
public class HRTCRemoteAudioStats {
    private String userId;
    private int bitRate;
    private int channels;
    private int delay;
    private int frozenRate;
    private int jitter;
    private int packetLoss;
    private int sampleRate;
    private int totalFrozenTime;

    public String getUserId() {
        return userId;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getDelay() {
        return delay;
    }

    public int getFrozenRate() {
        return frozenRate;
    }

    public int getJitter() {
        return jitter;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getTotalFrozenTime() {
        return totalFrozenTime;
    }
}
