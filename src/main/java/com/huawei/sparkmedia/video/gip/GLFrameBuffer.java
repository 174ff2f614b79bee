/*
 * The constructor allocates an empty width x height RGBA texture with linear filtering and edge
 * clamping, then attaches it as the colour attachment of a new framebuffer. After checking
 * completeness it unbinds both, so no GL binding is left changed. When the framebuffer is
 * incomplete, the constructor deletes what it made and throws. destroy deletes both objects and
 * zeroes their ids, so calling it again does nothing and the getters then return 0.
 */
package com.huawei.sparkmedia.video.gip;

import android.opengl.GLES20;

/**
 * A framebuffer with an RGBA texture of the given size as its colour attachment, the target a
 * filter draws into. Must be created and destroyed on the thread that owns the GL context.
 */
public class GLFrameBuffer {
    private final int[] frameBuffer = new int[1];

    private final int[] texture = new int[1];

    public GLFrameBuffer(int width, int height) {
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        // Null data allocates storage without uploading pixels; the contents stay undefined until
        // a filter draws into them.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture[0], 0);
        // The status is checked while the framebuffer is still bound, because it describes the
        // currently bound framebuffer.
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            destroy();
            throw new RuntimeException("framebuffer incomplete, status " + status);
        }
    }

    public int getFrameBuffer() {
        return frameBuffer[0];
    }

    public int getTexture() {
        return texture[0];
    }

    public void destroy() {
        if (frameBuffer[0] != 0) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            frameBuffer[0] = 0;
        }
        if (texture[0] != 0) {
            GLES20.glDeleteTextures(1, texture, 0);
            texture[0] = 0;
        }
    }
}
