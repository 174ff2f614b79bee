/*
 * Mutable holder for local video send statistics. It covers packet and bit rates, byte count,
 * packet loss, resolution, frame rates, delay and jitter, plus encoder and render delays, ssrc, an
 * estimated bit rate, a video type and an H.265 indicator. Every field is a primitive starting at
 * 0, and plain setters fill them, so a field never set reads as 0. No value is range-checked or
 * derived from another: frameRate and sendFrameRate, and bitRate, sendBitRate and estimateBitRate,
 * are kept independently.
 */
package com.huawei.sparkrtc.models;

public class HRTCLocalVideoStats {
    private int pktRate;
    /**
     * A long so byte totals beyond Integer.MAX_VALUE fit. Every other field here is an int.
     */
    private long bytes;
    private int bitRate;
    private int packetLoss;
    /**
     * width and height are separate ints with no aspect or minimum check, so 0 by 0 is what an
     * unfilled instance reports.
     */
    private int width;
    private int height;
    private int frameRate;
    private int delay;
    private int jitter;

    private int currentRenderDelay;
    private int currentEncDelay;
    private int ssrc;
    private int estimateBitRate;
    private int sendBitRate;
    /**
     * A raw int rather than an enum, so any integer is accepted.
     */
    private int videoType;
    private int sendFrameRate;
    /**
     * An int flag rather than a boolean, so callers compare it numerically. An unset instance
     * reads 0.
     */
    private int isH265;

    public int getBitRate() {
        return bitRate;
    }

    public long getBytes() {
        return bytes;
    }

    public int getCurrentEncDelay() {
        return currentEncDelay;
    }

    public int getCurrentRenderDelay() {
        return currentRenderDelay;
    }

    public int getDelay() {
        return delay;
    }

    public int getEstimateBitRate() {
        return estimateBitRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    public int getIsH265() {
        return isH265;
    }

    public int getJitter() {
        return jitter;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    public int getPktRate() {
        return pktRate;
    }

    public int getSendBitRate() {
        return sendBitRate;
    }

    public int getSendFrameRate() {
        return sendFrameRate;
    }

    public int getSsrc() {
        return ssrc;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getWidth() {
        return width;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public void setCurrentEncDelay(int currentEncDelay) {
        this.currentEncDelay = currentEncDelay;
    }

    public void setCurrentRenderDelay(int currentRenderDelay) {
        this.currentRenderDelay = currentRenderDelay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setEstimateBitRate(int estimateBitRate) {
        this.estimateBitRate = estimateBitRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIsH265(int isH265) {
        this.isH265 = isH265;
    }

    public void setJitter(int jitter) {
        this.jitter = jitter;
    }

    public void setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    public void setPktRate(int pktRate) {
        this.pktRate = pktRate;
    }

    public void setSendBitRate(int sendBitRate) {
        this.sendBitRate = sendBitRate;
    }

    public void setSendFrameRate(int sendFrameRate) {
        this.sendFrameRate = sendFrameRate;
    }

    public void setSsrc(int ssrc) {
        this.ssrc = ssrc;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
