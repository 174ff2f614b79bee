/*
 * Creates a GL texture with fixed filter and wrap parameters and checks for a GL error after each
 * stage. checkGlError turns any pending GL error into a logged ScreenShareException. Both methods
 * must run on a thread that has a current GL context.
 */
package com.huawei.appgallery.quicknotekit;

import android.opengl.GLES20;
import android.util.Log;

import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareException;

public class GlUtil2 {
    public static int createTexture() {
        // glGenTextures writes the new texture name into this one-slot array.
        int[] iArr = new int[1];
        GLES20.glGenTextures(1, iArr, 0);
        checkGlError("glGenTextures");
        int i = iArr[0];
        GLES20.glBindTexture(36197, i);
        checkGlError("glBindTexture " + i);
        GLES20.glTexParameterf(36197, 10241, 9729.0f);
        GLES20.glTexParameterf(36197, 10240, 9729.0f);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        checkGlError("glTexParameter");
        return i;
    }

    public static void checkGlError(String str) {
        int glGetError = GLES20.glGetError();
        if (glGetError != 0) {
            // The message carries the caller's label and the error code in hex; for example, code
            // 1282 with label "glBindTexture 3" gives "glBindTexture 3: glError 0x502".
            String str2 = str + ": glError 0x" + Integer.toHexString(glGetError);
            Log.e("GlUtil", str2);
            throw new ScreenShareException(str2);
        }
    }
}
