// Stand-in for the HRTC (SparkRTC) media engine SDK encoding settings of a published stream.
package com.huawei.sparkrtc.models;

/**
 * Mutable holder of stream encoding numbers, each zero until set; tmplate has no setter, so
 * getTmplate always returns zero.
 */
public class HRTCRtmpConfig {
    private int audioBitrate;
    private int audioChannels;
    private int audioSampleRate;
    private int height;
    private int videoBitrate;
    private int videoFramerate;
    private int videoGop;
    private int width;
    private int tmplate;

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public void setAudioChannels(int audioChannels) {
        this.audioChannels = audioChannels;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public int getVideoFramerate() {
        return videoFramerate;
    }

    public void setVideoFramerate(int videoFramerate) {
        this.videoFramerate = videoFramerate;
    }

    public int getVideoGop() {
        return videoGop;
    }

    public void setVideoGop(int videoGop) {
        this.videoGop = videoGop;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getTmplate() {
        return tmplate;
    }
}
