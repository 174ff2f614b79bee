// Stand-in for the HRTC (SparkRTC) media engine SDK remote video statistics, filled by the engine.
package com.huawei.sparkrtc.models;

/**
 * Nothing here ever assigns these fields, so every getter returns null or zero, whatever stream is
 * asked about.
 */
public class HRTCRemoteVideoStats {
    private String userId;
    private int bitRate;
    private int delay;
    private int frameRate;
    private int frozenRate;
    private int height;
    private int packetLoss;
    private int rendererOutputFrameRate;
    private int totalFrozenTime;
    private int videoType;
    private int width;

    public String getUserId() {
        return userId;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getDelay() {
        return delay;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getFrozenRate() {
        return frozenRate;
    }

    public int getHeight() {
        return height;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    public int getRendererOutputFrameRate() {
        return rendererOutputFrameRate;
    }

    public int getTotalFrozenTime() {
        return totalFrozenTime;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getWidth() {
        return width;
    }
}
