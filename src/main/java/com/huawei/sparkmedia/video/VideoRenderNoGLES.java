/*
 * Declares a rendering contract that does not use GLES: create a Bitmap or ByteBuffer of a given
 * width and height, draw it, place it with coordinates and a z-order, and remove a callback.
 */
package com.huawei.sparkmedia.video;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface VideoRenderNoGLES {
    Bitmap createBitmap(final int initWidth, final int initHeight);
    ByteBuffer createByteBuffer(final int initWidth, final int initHeight);
    void drawBitmap();
    void drawByteBuffer();
    void setCoordinates(final float left, final float top,
            final float right, final float bottom, final int zOrder);
    void removeCallback();
}
