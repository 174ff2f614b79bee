/*
 * Carries twelve public int counters for the locally encoded and sent video stream, from encoded
 * frame size and rates to sent and target bitrate and frame rate. Nothing here computes or
 * validates them: whoever reports the stats assigns the fields, and readers access them directly.
 * toString lists all twelve in declaration order for logging.
 */
package com.huawei.cloudservice.mediasdk.capability.entry;

/**
 * VideoStats.
 */
public class HwLocalVideoStats {
    public int codecType;
    public int encodedBitrate;
    public int encodedFrameCount;
    public int encodedFrameHeight;
    public int encodedFrameWidth;
    public int encoderOutputFrameRate;
    /**
     * A plain int whose values this class does not interpret.
     */
    public int qualityAdaptIndication;
    public int rendererOutputFrameRate;
    public int sentBitrate;
    public int sentFrameRate;
    public int targetBitrate;
    public int targetFrameRate;

    @Override
    public String toString() {
        return "HwLocalVideoStats{"
                + "codecType="
                + codecType
                + ", encodedBitrate="
                + encodedBitrate
                + ", encodedFrameCount="
                + encodedFrameCount
                + ", encodedFrameHeight="
                + encodedFrameHeight
                + ", encodedFrameWidth="
                + encodedFrameWidth
                + ", encoderOutputFrameRate="
                + encoderOutputFrameRate
                + ", qualityAdaptIndication="
                + qualityAdaptIndication
                + ", rendererOutputFrameRate="
                + rendererOutputFrameRate
                + ", sentBitrate="
                + sentBitrate
                + ", sentFrameRate="
                + sentFrameRate
                + ", targetBitrate="
                + targetBitrate
                + ", targetFrameRate="
                + targetFrameRate
                + '}';
    }
}
