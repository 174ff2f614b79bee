/*
 * Carries ten public int counters for audio received from one remote user, identified by uid. They
 * cover freeze time and rate, transport and jitter-buffer delay, loss rate, channels, sample rate,
 * bitrate and a quality value. Values are assigned and read directly, and toString prints them in
 * alphabetical order of their names.
 */
package com.huawei.cloudservice.mediasdk.capability.entry;

/**
 * HRTCRemoteAudioStats.
 */
public class HwRemoteAudioStats {
    public int totalFrozenTime;
    public int frozenRate;
    public int networkTransportDelay;
    public int jitterBufferDelay;
    public int audioLossRate;
    public int numChannels;
    public int receivedSampleRate;
    public int receivedBitrate;
    public int quality;
    public int uid;

    @Override
    public String toString() {
        return "HwRemoteAudioStats{"
                + "audioLossRate="
                + audioLossRate
                + ", frozenRate="
                + frozenRate
                + ", jitterBufferDelay="
                + jitterBufferDelay
                + ", networkTransportDelay="
                + networkTransportDelay
                + ", numChannels="
                + numChannels
                + ", quality="
                + quality
                + ", receivedBitrate="
                + receivedBitrate
                + ", receivedSampleRate="
                + receivedSampleRate
                + ", totalFrozenTime="
                + totalFrozenTime
                + ", uid="
                + uid
                + '}';
    }
}
