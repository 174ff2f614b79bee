package com.huawei.sparkmedia.video.gles;

import android.opengl.EGLContext;

/**
 * Abstract base class for GL frame callback
 */

public abstract class EglFrameCallback {
    protected int mOrientation = 0;
    /**
     * Stays -1 until the first onFrameAvailable call stores a real texture id.
     */
    protected int mTextureId = -1;
    protected int mTextureWidth = 0;
    protected int mTextureHeight = 0;
    protected long mTimeStamp = 0;

    public EglFrameCallback() {
        ;
    }

    /**
     * Handles the event when EGL context has changed
     */
    public abstract int onEglContextChanged(EGLContext eglCtx, boolean textureChanged);

    /**
     * Handles the event when onFrameAvailable is received
     */
    public void onFrameAvailable(int textureId, int textureWidth, int textureHeight, int orientation, long timeStamp) {
        // The fields are filled before processFrame runs, so subclasses read them as this frame's
        // values. Each call overwrites the previous frame's values.
        setParams(textureId, textureWidth, textureHeight, orientation, timeStamp);
        processFrame();
    }

    /**
     * Handles the event when onFrameAvailable is received with an EGL context
     */
    public void onFrameAvailable(EGLContext eglCtx, int textureId, boolean textureChanged,
                                 int textureWidth, int textureHeight, int orientation, long timeStamp) {
        setParams(textureId, textureWidth, textureHeight, orientation, timeStamp);
        processFrame(eglCtx, textureChanged);
    }

    /* Protected methods */

    protected abstract void processFrame();

    /**
     * Receives the context the texture belongs to, and textureChanged is passed through unchanged
     * from the caller.
     */
    protected abstract void processFrame(EGLContext eglCtx, boolean textureChanged);

    /* Private methods */

    private void setParams(int textureId, int textureWidth, int textureHeight, int orientation, long timeStamp) {
        mTextureId = textureId;
        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
        mOrientation = orientation;
        mTimeStamp = timeStamp;
    }
}
