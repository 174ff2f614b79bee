/*
 * Pairs a media type with a ByteBuffer of frame bytes. Both fields are set by the constructor and
 * can be replaced later through setters. The buffer is stored by reference, so the caller and this
 * object share one buffer.
 */
package com.huawei.sparkrtc.models;

import com.huawei.allplatform.HRTCEnums;

import java.nio.ByteBuffer;

/**
 * 音视频帧数据封装类
 */
public class HRTCFrameBuffer {
    private HRTCEnums.HRTCMediaType mediaType;    // 媒体类型HRTCMediaType
    private ByteBuffer buffer;    // 音视频数据字节缓存

    /**
     * Stores both references as given, with no null check and no copy of the buffer.
     */
    public HRTCFrameBuffer(HRTCEnums.HRTCMediaType mediaType, ByteBuffer buffer){
        this.mediaType = mediaType;
        this.buffer = buffer;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public HRTCEnums.HRTCMediaType getMediaType() {
        return mediaType;
    }

    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public void setMediaType(HRTCEnums.HRTCMediaType mediaType) {
        this.mediaType = mediaType;
    }
}
