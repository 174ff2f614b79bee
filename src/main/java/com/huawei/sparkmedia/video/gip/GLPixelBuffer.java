package com.huawei.sparkmedia.video.gip;

import android.opengl.GLES20;
import android.opengl.GLES30;

import com.huawei.sparkmedia.video.LogUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Reads the RGBA pixels of a framebuffer back into memory, through a pixel pack buffer (GLES 3)
 * or straight with glReadPixels (GLES 2). The returned buffer is reused by the next read. Must be
 * used on the thread that owns the GL context.
 */
public class GLPixelBuffer {
    private static final String TAG = "hme_engine_java[PBO]";

    private static final int BYTES_PER_PIXEL = 4;

    private final int outputWidth;

    private final int outputHeight;

    private final int[] packBuffer = new int[]{0};

    private ByteBuffer pixels;

    public GLPixelBuffer(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        pixels = ByteBuffer.allocateDirect(width * height * BYTES_PER_PIXEL);
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    /**
     * Reads through the pixel pack buffer. Null when the region is larger than this buffer or the
     * pack buffer can't be mapped.
     */
    public Buffer readPixels(int frameBuffer, int x, int y, int width, int height) {
        int size = width * height * BYTES_PER_PIXEL;
        if (size > pixels.capacity()) {
            return null;
        }
        if (packBuffer[0] == 0) {
            GLES30.glGenBuffers(1, packBuffer, 0);
            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, packBuffer[0]);
            GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, pixels.capacity(), null, GLES30.GL_STREAM_READ);
        } else {
            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, packBuffer[0]);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1);
        GLES30.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, 0);
        Buffer mapped = GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, size, GLES30.GL_MAP_READ_BIT);
        ByteBuffer result = null;
        if (mapped instanceof ByteBuffer) {
            ByteBuffer source = (ByteBuffer) mapped;
            source.position(0);
            source.limit(size);
            pixels.clear();
            pixels.put(source);
            pixels.flip();
            result = pixels;
        } else {
            LogUtils.e(TAG, "map pack buffer failed, error " + GLES20.glGetError());
        }
        GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return result;
    }

    /**
     * Reads with glReadPixels into this buffer. Null when the region is larger than this buffer.
     */
    public Buffer readPixelsDirect(int frameBuffer, int x, int y, int width, int height) {
        int size = width * height * BYTES_PER_PIXEL;
        if (size > pixels.capacity()) {
            return null;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1);
        pixels.clear();
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        pixels.position(0);
        pixels.limit(size);
        return pixels;
    }

    public void destroy() {
        if (packBuffer[0] != 0) {
            GLES30.glDeleteBuffers(1, packBuffer, 0);
            packBuffer[0] = 0;
        }
    }
}
