/*
 * Audio encoding settings: codec profile, sample rate and bitrate.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

public class AudioOption {
    /**
     * Starts as null, and the two numbers start at 0 until their setters run.
     */
    private String codecProfile = null;

    private int sampleRate = 0;

    private int bitrate = 0;

    public int getBitrate() {
        return bitrate;
    }

    public String getCodecProfile() {
        return codecProfile;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setCodecProfile(String codecProfile) {
        this.codecProfile = codecProfile;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
