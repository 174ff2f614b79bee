/*
 * Mutable holder for local audio send statistics: delay, byte count, jitter, packet loss, sample
 * rate, channel count, bit rate and sendVEL. It has no constructor or logic, so each value is 0
 * until its setter runs, and a getter cannot tell an unset field from a real zero. The class
 * stores whatever numbers it is given and does not fix their units.
 */
package com.huawei.sparkrtc.models;

/**
 * 本地音频统计信息类
 */
public class HRTCLocalAudioStats {
    private int delay;
    /**
     * A long, unlike the int fields, so byte counts above Integer.MAX_VALUE (2,147,483,647) fit
     * without overflow.
     */
    private long bytes;
    private int jitter;
    private int packetLoss;
    private int sampleRate;
    private int channels;
    private int bitRate;
    /**
     * Stored and returned as a plain int with no check.
     */
    private int sendVEL;


    public int getBitRate() {
        return bitRate;
    }

    public long getBytes() {
        return bytes;
    }

    public int getChannels() {
        return channels;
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

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSendVEL() {
        return sendVEL;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public void setChannels(int channels) {
        this.channels = channels;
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

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setSendVEL(int sendVEL) {
        this.sendVEL = sendVEL;
    }
}
