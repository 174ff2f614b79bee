// Stand-in for the HRTC (SparkRTC) media engine SDK video frame (byte buffer or GL texture).
package com.huawei.sparkrtc.models;

import android.opengl.EGLContext;

import com.huawei.allplatform.HRTCEnums;

import java.nio.ByteBuffer;

/**
 * Frame of a byte array or a GL texture with EGL context; getBuffer wraps the array uncopied, null
 * for texture frames.
 */
public class HRTCVideoFrame {
    private HRTCEnums.HRTCVideoFrameFormat format;
    private byte[] videoData;
    private int textureId;
    private EGLContext eglContext;
    private int width;
    private int height;

    public HRTCVideoFrame(HRTCEnums.HRTCVideoFrameFormat format, byte[] videoData, int width, int height) {
        this.format = format;
        this.videoData = videoData;
        this.width = width;
        this.height = height;
    }

    public HRTCVideoFrame(HRTCEnums.HRTCVideoFrameFormat format, int textureId, EGLContext eglContext, int width,
        int height) {
        this.format = format;
        this.textureId = textureId;
        this.eglContext = eglContext;
        this.width = width;
        this.height = height;
    }

    public ByteBuffer getBuffer() {
        return videoData == null ? null : ByteBuffer.wrap(videoData);
    }

    public HRTCEnums.HRTCVideoFrameFormat getFormat() {
        return format;
    }

    public byte[] getVideoData() {
        return videoData;
    }

    public int getTextureId() {
        return textureId;
    }

    public EGLContext getEGLContext() {
        return eglContext;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
