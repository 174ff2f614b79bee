package com.huawei.cloudservice.mediasdk.common.entry;

import com.huawei.cloudservice.mediasdk.capability.entry.AudioConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;

/**
 * default config when create
 *
 */
public class DefaultConfig {
    /**
     * Heartbeat interval.
     */
    public int heartbeatInterval;
    /**
     * Set video encoder config.
     */
    public HwVideoEncoderConfig encoderConfig;
    /**
     * Set audio frame params.
     */
    public AudioConfig hwAudioFrameParameters;

    /**
     * Beauty option.
     */
    public AudioEnhancementConfig beautyOption;

    /**
     * Whether enable live double stream feature. The default value is disable.
     */
    public boolean bDoubleStream;

    /**
     * Fields are public and start at Java defaults: heartbeatInterval 0, configs null, and double
     * stream false until bDoubleStream is set.
     */
    public boolean isDoubleStream() {
        return bDoubleStream;
    }

}
