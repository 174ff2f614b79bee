/*
 * Mutable holder for one audio stream's statistics: sample rate, bitrate, loss and delay. All four
 * are ints that start at 0, and no setter validates its value.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean;

/**
 * 音频状态
 */
public class AudioQuality {
    /**
     * sample rate
     */
    private int sampleRate;

    /**
     * audio bit rate
     */
    private int audioRateBit;

    /**
     * audio loss
     */
    private int audioLoss;

    /**
     * audio Delay
     */
    private int audioDelay;

    public int getAudioDelay() {
        return audioDelay;
    }

    public int getAudioLoss() {
        return audioLoss;
    }

    /**
     * The quality dialog counts an AudioQuality as having data only when this bitrate or the delay
     * is nonzero.
     */
    public int getAudioRateBit() {
        return audioRateBit;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setAudioDelay(int audioDelay) {
        this.audioDelay = audioDelay;
    }

    public void setAudioLoss(int audioLoss) {
        this.audioLoss = audioLoss;
    }

    public void setAudioRateBit(int audioRateBit) {
        this.audioRateBit = audioRateBit;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
