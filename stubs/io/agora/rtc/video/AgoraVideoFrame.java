// Stands in for the Agora RTC SDK 3.x (io.agora.rtc, not served) AgoraVideoFrame.
package io.agora.rtc.video;

/**
 * A video frame pushed into the engine from outside: a buffer or a texture.
 */
public class AgoraVideoFrame {
    public int format;

    public long timeStamp;

    public int stride;

    public int height;

    public int textureID;

    public boolean syncMode;

    public float[] transform;

    public javax.microedition.khronos.egl.EGLContext eglContext11;

    public android.opengl.EGLContext eglContext14;

    public byte[] buf;

    public int cropLeft;

    public int cropTop;

    public int cropRight;

    public int cropBottom;

    public int rotation;
}
