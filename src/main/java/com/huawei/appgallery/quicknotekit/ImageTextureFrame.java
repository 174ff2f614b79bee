/*
 * Carries one texture frame: its format, a GL texture id, a capture time in milliseconds and a
 * 16-element texture transform matrix.
 */
package com.huawei.appgallery.quicknotekit;

import android.opengl.Matrix;

import java.util.Arrays;

public class ImageTextureFrame extends TimeHolder {

    // format of this texture
    public ImageFormat2 format;

    public int textureId = -1;

    private static final float[] sIdentityMatrix = new float[16];

    public final float[] texMatrix;

    public ImageTextureFrame(ImageFormat2 mFormat, int mTextureId,
                             float[] mTexMatrix, long timestampMillis ) {
        this.format = mFormat;
        this.textureId = mTextureId;
        this.timeMillis = timestampMillis;

        // A 16-element matrix is cloned, so later changes by the caller do not reach the frame.
        // Otherwise the frame points at the one shared static identity array, which is reset to
        // identity on each such construction.
        if ( mTexMatrix!=null && mTexMatrix.length==16 ) {
            texMatrix = mTexMatrix.clone();
        } else {
            Matrix.setIdentityM( sIdentityMatrix, 0 );
            texMatrix = sIdentityMatrix;
        }
    }

    @Override
    public String toString() {
        return "ImgTexFrame{" +
                "mFormat=" + this.format +
                ", mTextureId=" + this.textureId +
                ", mTexMatrix=" + Arrays.toString(this.texMatrix) +
                '}';
    }
}
