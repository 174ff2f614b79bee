package com.huawei.cloudservice.mediasdk.capability.bean;

import javax.microedition.khronos.egl.EGLContext;

/**
 * Video frame data.
 */
public class VideoFrame {
    /**
     * Public mutable frame holder; data, contexts and transformMatrix start null, numbers start at
     * zero, and frameRate starts at 10.
     */
    public byte[] data = null;
    public int width = 0;
    public int height = 0;
    public int rotation = 0;
    public int format = 0;
    /**
     * Two context fields: one of the EGL10 API type and one of the EGL14 API type.
     */
    public EGLContext eglContext = null;
    public android.opengl.EGLContext androidEglContext = null;
    public int frameRate = 10;
    public int textureId = 0;
    public int textureType = 0;
    public int flags = 0;
    public boolean enabled = true;
    public int index = 0;
    public long timestampUs = 0;
    public float[] transformMatrix = null;
    /**
     * Buffer layout: frame type and byte length of a received buffer, row stride and crop edges in
     * pixels of a pushed one, and whether the push waits for the texture to be drawn.
     */
    public int type = 0;
    public int length = 0;
    public int stride = 0;
    public int cropLeft = 0;
    public int cropTop = 0;
    public int cropRight = 0;
    public int cropBottom = 0;
    public boolean syncMode = false;

}
