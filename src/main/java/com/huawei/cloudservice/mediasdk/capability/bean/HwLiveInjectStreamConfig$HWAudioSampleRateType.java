/*
 * Lists three audio sample rates, each carrying its rate in Hz. The static getValue returns that
 * number for a given constant, and it throws NullPointerException if passed null.
 */
package com.huawei.cloudservice.mediasdk.capability.bean;

/**
 * Audio sampling rate type.
 */
public enum HwLiveInjectStreamConfig$HWAudioSampleRateType {
    TYPE_32000(32000),
    TYPE_44100(44100),
    TYPE_48000(48000);

    private int value;

    HwLiveInjectStreamConfig$HWAudioSampleRateType(int value) {
        this.value = value;
    }

    public static int getValue(HwLiveInjectStreamConfig$HWAudioSampleRateType audioSampleRateType) {
        return audioSampleRateType.value;
    }
}
