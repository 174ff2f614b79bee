/*
 * Carries three int counters for the locally sent audio stream, assigned and read directly.
 * toString prints sentSampleRate before sentBitrate, which differs from the declaration order.
 */
package com.huawei.cloudservice.mediasdk.capability.entry;

/**
 * AudioStats.
 */
public class HwLocalAudioStats {
    public int numChannels;
    public int sentBitrate;
    public int sentSampleRate;

    @Override
    public String toString() {
        return "HwLocalAudioStats{"
                + "numChannels="
                + numChannels
                + ", sentSampleRate="
                + sentSampleRate
                + ", sentBitrate="
                + sentBitrate
                + '}';
    }
}
