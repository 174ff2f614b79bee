/*
 * Carries twelve public int counters for video received from one remote user, keyed by uid. They
 * cover decoder and renderer frame rates, delay, freeze rate and time, frame size, loss rate,
 * bitrate, stream type and video type. toString prints every field for logging, in its own order
 * with delay and videoType last.
 */
package com.huawei.cloudservice.mediasdk.capability.entry;

/**
 * HwRemotevideoStats.
 */
public class HwRemoteVideoStats {
    public int decoderOutputFrameRate;
    public int delay;
    public int frozenRate;
    public int height;
    public int packetLossRate;
    public int receivedBitrate;
    public int rendererOutputFrameRate;
    /**
     * rxStreamType and videoType are plain ints, and this class defines no constants for their
     * values.
     */
    public int rxStreamType;
    public int totalFrozenTime;
    public int uid;
    public int videoType;
    public int width;

    @Override
    public String toString() {
        return "HwRemoteVideoStats{"
                + "decoderOutputFrameRate="
                + decoderOutputFrameRate
                + ", frozenRate="
                + frozenRate
                + ", height="
                + height
                + ", uid="
                + uid
                + ", packetLossRate="
                + packetLossRate
                + ", receivedBitrate="
                + receivedBitrate
                + ", rendererOutputFrameRate="
                + rendererOutputFrameRate
                + ", rxStreamType="
                + rxStreamType
                + ", totalFrozenTime="
                + totalFrozenTime
                + ", width="
                + width
                + ", delay="
                + delay
                + ", videoType="
                + videoType
                + '}';
    }
}
