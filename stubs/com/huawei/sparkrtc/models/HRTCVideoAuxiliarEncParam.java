// Stand-in for the HRTC (SparkRTC) media engine SDK encoding settings of the auxiliary (shared screen) stream.
package com.huawei.sparkrtc.models;

public class HRTCVideoAuxiliarEncParam {
    private int bitrate;
    private int frameRate;
    private int height;
    private int width;

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
