// Stand-in for the HRTC (SparkRTC) media engine SDK encoding settings of one camera stream.
package com.huawei.sparkrtc.models;

import com.huawei.allplatform.HRTCEnums;

/**
 * Encoding values of one stream, whose type has no setter; the one-argument constructor leaves
 * every number zero and disableAdjustRes false. minFrameRate and disableAdjustRes have setters but
 * no getters here.
 */
public class HRTCVideoEncParam {
    private HRTCEnums.HRTCStreamType streamType;
    private int width;
    private int height;
    private int frameRate;
    private int minFrameRate;
    private int bitrate;
    private int minBitrate;
    private boolean disableAdjustRes;

    public HRTCVideoEncParam(HRTCEnums.HRTCStreamType streamType) {
        this.streamType = streamType;
    }

    public HRTCVideoEncParam(HRTCEnums.HRTCStreamType streamType, int width, int height, int frameRate, int minFrameRate,
        int bitrate, int minBitrate, boolean disableAdjustRes) {
        this.streamType = streamType;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.minFrameRate = minFrameRate;
        this.bitrate = bitrate;
        this.minBitrate = minBitrate;
        this.disableAdjustRes = disableAdjustRes;
    }

    public HRTCEnums.HRTCStreamType getStreamType() {
        return streamType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setMinFrameRate(int minFrameRate) {
        this.minFrameRate = minFrameRate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public void setMinBitrate(int minBitrate) {
        this.minBitrate = minBitrate;
    }

    public void setDisableAdjustRes(boolean disableAdjustRes) {
        this.disableAdjustRes = disableAdjustRes;
    }
}
