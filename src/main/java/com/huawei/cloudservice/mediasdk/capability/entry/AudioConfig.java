package com.huawei.cloudservice.mediasdk.capability.entry;

/**
 * Audio configurations.
 */
public class AudioConfig {
    /**
     * Audio sample rate, in Hz.
     */
    public int sampleRate = 44100;
    /**
     * Number of sound channels.
     */
    public int channels = 2;
    /**
     * Number of bytes per sampling point.
     */
    public int bytesPerSample = 2;
    /**
     * Number of sampling points per frame.
     */
    public int samplesPerFrame = 1024;

    /**
     * Creates the default audio configuration.
     */
    public AudioConfig() {
        // Repeats the field initializers; keep both in step. 1024 samples at 44100 Hz is about 23
        // ms, or 4096 bytes at 2 channels of 2 bytes.
        sampleRate = 44100;
        channels = 2;
        bytesPerSample = 2;
        samplesPerFrame = 1024;
    }
}
