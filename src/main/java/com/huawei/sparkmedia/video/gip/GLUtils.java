package com.huawei.sparkmedia.video.gip;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.huawei.sparkmedia.video.LogUtils;

import java.nio.Buffer;

/**
 * Texture helpers for the video filters. Must be called on the thread that owns the GL context.
 */
public final class GLUtils {
    private static final String TAG = "GLUtils";

    /**
     * Skin weights (0 to 255) of the chroma block the beauty filter looks up: rows are V (Cr) 126
     * to 184, columns U (Cb) 83 to 143, 61 per row. A pair inside the skin-tone ellipse of the
     * Cb-Cr plane (centre Cb 109.38, Cr 152.02, turned by 2.53 rad, half axes 25.39 and 14.03)
     * weighs the more the nearer it is to the centre, 255 over the inner half; outside it weighs 0.
     */
    public static final int[] ellipseMap = createEllipseMap();

    private GLUtils() {
    }

    /**
     * An external (OES) texture for a SurfaceTexture to write into, or -1 when GL gives none.
     */
    public static int createOESTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        if (textures[0] == 0) {
            LogUtils.e(TAG, "createOESTexture failed, error " + GLES20.glGetError());
            return -1;
        }
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        setParameters(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        return textures[0];
    }

    /**
     * Uploads width x height texels of the given format (GL_LUMINANCE, GL_LUMINANCE_ALPHA, GL_RGBA)
     * from the buffer's current position. A usedTexId of -1 makes a new texture; any other id is
     * filled again, so the size may change between calls. Returns the texture's id.
     */
    public static int loadTexture(Buffer data, int width, int height, int format, int usedTexId) {
        int textureId = usedTexId;
        if (textureId == -1) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            setParameters(GLES20.GL_TEXTURE_2D);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        }
        // Rows of LUMINANCE planes with an odd width are not 4-byte aligned.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format,
                GLES20.GL_UNSIGNED_BYTE, data);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textureId;
    }

    private static int[] createEllipseMap() {
        final int firstV = 126;
        final int lastV = 184;
        final int firstU = 83;
        final int width = 61;
        final double angle = 2.53;
        final double cos = Math.cos(angle);
        final double sin = Math.sin(angle);
        int[] map = new int[(lastV - firstV + 1) * width];
        for (int v = firstV; v <= lastV; v++) {
            for (int u = firstU; u < firstU + width; u++) {
                double x = cos * (u - 109.38) + sin * (v - 152.02) - 1.60;
                double y = -sin * (u - 109.38) + cos * (v - 152.02) - 2.41;
                double distance = (x * x) / (25.39 * 25.39) + (y * y) / (14.03 * 14.03);
                if (distance < 1.0) {
                    map[(v - firstV) * width + (u - firstU)] = (int) Math.min(255L, Math.round(510.0 * (1.0 - distance)));
                }
            }
        }
        return map;
    }

    private static void setParameters(int target) {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
