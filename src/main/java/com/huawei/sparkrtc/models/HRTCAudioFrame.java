/*
 * Immutable carrier for one audio frame: a frame type, a sample rate, a samples-per-second value,
 * the bytes per sample and the channel count, plus the samples themselves. The samples are held
 * either as a ByteBuffer or as a byte array, and the constructor used decides which one. Neither
 * constructor fills the other holder, so a reader must check both getByteBuffer and getData. No
 * setters exist, so every field is fixed at construction.
 */
package com.huawei.sparkrtc.models;

import com.huawei.allplatform.HRTCEnums;

import java.nio.ByteBuffer;

public class HRTCAudioFrame {
    private int sampleRate;
    private int samplesPerSec;
    private int bytesPerSample;
    private int channels;
    private HRTCEnums.HRTCAudioFrameType frameType;
    private ByteBuffer buffer;
    private byte[] data;

    /**
     * Buffer-backed frame: data stays null. The ByteBuffer reference is stored as given, so writes
     * through the caller's buffer remain visible through getByteBuffer.
     */
    public HRTCAudioFrame(
            HRTCEnums.HRTCAudioFrameType frameType,
            int sampleRate,
            int samplesPerSec,
            int bytesPerSample,
            int channels,
            ByteBuffer buffer) {
        this.frameType = frameType;
        this.sampleRate = sampleRate;
        this.samplesPerSec = samplesPerSec;
        this.bytesPerSample = bytesPerSample;
        this.channels = channels;
        this.buffer = buffer;
    }

    /**
     * Array-backed frame: buffer stays null. The array reference is stored as given, not copied.
     */
    public HRTCAudioFrame(
            HRTCEnums.HRTCAudioFrameType frameType,
            int sampleRate,
            int samplesPerSec,
            int bytesPerSample,
            int channels,
            byte[] data) {
        this.frameType = frameType;
        this.sampleRate = sampleRate;
        this.samplesPerSec = samplesPerSec;
        this.bytesPerSample = bytesPerSample;
        this.channels = channels;
        this.data = data;
    }

    /**
     * Returns null when the frame was built with a byte array.
     */
    public ByteBuffer getByteBuffer() {
        return buffer;
    }

    public int getBytesPerSample() {
        return bytesPerSample;
    }

    public int getChannels() {
        return channels;
    }

    /**
     * Returns null when the frame was built with a ByteBuffer.
     */
    public byte[] getData() {
        return data;
    }

    public HRTCEnums.HRTCAudioFrameType getFrameType() {
        return frameType;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerSec() {
        return samplesPerSec;
    }

}
