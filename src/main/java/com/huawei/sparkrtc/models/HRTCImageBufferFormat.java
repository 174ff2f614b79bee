/*
 * Describes how video image data is laid out: a frame format and the kind of buffer that holds the
 * image. The no-argument form defaults to YUV420P held in a byte array, and both values can be
 * changed through setters.
 */
package com.huawei.sparkrtc.models;

import com.huawei.allplatform.HRTCEnums;

/**
 * 图像缓冲区格式配置类
 */
public class HRTCImageBufferFormat {

    private HRTCEnums.HRTCVideoFrameFormat format;
    private HRTCEnums.HRTCVideoImageBufferType bufferType;

    /**
     * Default: HRTC_VIDEO_FRAME_FORMAT_YUV420P with HRTC_VIDEO_IMAGE_BUFFER_BYTE_ARRAY, so an
     * untouched instance describes YUV420P bytes in a byte array.
     */
    public HRTCImageBufferFormat(){
        format = HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_FRAME_FORMAT_YUV420P;
        bufferType = HRTCEnums.HRTCVideoImageBufferType.HRTC_VIDEO_IMAGE_BUFFER_BYTE_ARRAY;
    }

    /**
     * Stores the pair as given. No combination of format and buffer type is rejected.
     */
    public HRTCImageBufferFormat(HRTCEnums.HRTCVideoFrameFormat format, HRTCEnums.HRTCVideoImageBufferType bufferType){
        this.format = format;
        this.bufferType = bufferType;
    }
    public HRTCEnums.HRTCVideoImageBufferType getBufferType() {
        return bufferType;
    }

    public HRTCEnums.HRTCVideoFrameFormat getFormat() {
        return format;
    }

    public void setBufferType(HRTCEnums.HRTCVideoImageBufferType bufferType) {
        this.bufferType = bufferType;
    }

    public void setFormat(HRTCEnums.HRTCVideoFrameFormat format) {
        this.format = format;
    }
}
