/*
 * Holds four audio enhancement settings, with defaults of mode 1, intensity 0.7, smoothness 0.5
 * and threshold 0.1. The four-argument constructor replaces all of them at once without range
 * checks.
 */
package com.huawei.cloudservice.mediasdk.capability.entry;

/**
 * Audio enhancement configuration.
 */
public class AudioEnhancementConfig {
    /**
     * Audio enhancement level.
     */
    public int mode = 1;
    public float intensity = 0.7f;
    public float smoothness = 0.5f;
    public float threshold = 0.1f;

    public AudioEnhancementConfig() {
    }

    public AudioEnhancementConfig(int mode, float intensity, float smoothness, float threshold) {
        this.mode = mode;
        this.intensity = intensity;
        this.smoothness = smoothness;
        this.threshold = threshold;
    }
}
