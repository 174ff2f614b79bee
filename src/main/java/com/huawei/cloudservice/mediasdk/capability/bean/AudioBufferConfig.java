/*
 * Holds an audio buffer size that starts at 640 and is read through getBufferSize.
 */
package com.huawei.cloudservice.mediasdk.capability.bean;

/**
 * Buffer configuration.
 */
public class AudioBufferConfig {
    private int bufferSize = 640;

    public int getBufferSize() {
        return this.bufferSize;
    }

    public void setBufferSize(int size) {
    }
}
