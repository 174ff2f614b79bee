/*
 * Reports how many bytes a Bitmap occupies and the largest texture size the GL driver supports.
 * getMaxTextureSize reads the size once through readMaxTextureSize and caches it in a static
 * field. readMaxTextureSize sets up a temporary EGL display, surface and context around one
 * integer query, then tears them down.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLES10;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class BitmapMemory {

    /**
     * Zero means not yet read. A non-positive query result leaves the cache at zero or below, so
     * the next call queries again.
     */
    private static int maxTextureSize = 0;

    // Creates a temporary pbuffer GL context just to query GL_MAX_TEXTURE_SIZE.
    private static int readMaxTextureSize() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        int[] configCount = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        egl.eglChooseConfig(display, new int[]{12351, 12430, 12329, 0, 12339, 1, 12344}, configs, 1, configCount);
        EGLConfig config = configs[0];
        EGLSurface surface = egl.eglCreatePbufferSurface(display, config, new int[]{12375, 64, 12374, 64, 12344});
        EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 1, 12344});
        // The context must be current on this thread before the GLES query runs, since GLES calls
        // act on the current context.
        egl.eglMakeCurrent(display, surface, surface, context);
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(3379, maxSize, 0);
        // The surface and context are unbound before they are destroyed. The display is then
        // terminated, which releases what eglInitialize set up.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
        return maxSize[0];
    }

    public static int getBitmapSize(Bitmap bitmap) {
        // getByteCount exists only from API 12 on. Older releases multiply row bytes by height, so
        // 400 rows of 1600 bytes give 640000.
        return isHoneycombMr1OrLater() ? bitmap.getByteCount() : bitmap.getRowBytes() * bitmap.getHeight();
    }

    public static int getMaxTextureSize() {
        if (maxTextureSize <= 0) {
            maxTextureSize = readMaxTextureSize();
        }
        return maxTextureSize;
    }

    private static boolean isHoneycombMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }
}
