/*
 * Owns at most one EGL surface on a shared EglCore2: a pbuffer or window surface is created once,
 * then made current, swapped and released through the core. Width and height are remembered only
 * for pbuffers, and the getters ask EGL otherwise. release resets all state so a new surface can
 * be created.
 */
package com.huawei.appgallery.quicknotekit;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

import com.huawei.cloudservice.mediasdk.common.Logger;

public class EglSurfaceBase {
    protected EglCore2 eglCore;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    /**
     * Stays -1 unless a pbuffer was created; a negative value makes getWidth and getHeight query
     * EGL instead.
     */
    private int surfaceWidth = -1;
    private int surfaceHeight = -1;

    protected EglSurfaceBase(EglCore2 eglCore) {
        this.eglCore = eglCore;
    }

    public int getHeight() {
        int i = this.surfaceHeight;
        return i < 0 ? this.eglCore.querySurface(this.eglSurface, EGL14.EGL_HEIGHT) : i;
    }

    public void createPbufferSurface(int i, int i2) {
        // Only one surface per instance; call release before creating another.
        if (this.eglSurface != EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("surface already created");
        }
        this.eglSurface = this.eglCore.createPbufferSurface(i, i2);
        this.surfaceWidth = i;
        this.surfaceHeight = i2;
    }

    public void createWindowSurface(Object obj) {
        if (this.eglSurface != EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("surface already created");
        }
        // The size fields stay -1 here, so getWidth and getHeight read the live size from EGL for
        // window surfaces.
        this.eglSurface = this.eglCore.createWindowSurface(obj);
    }

    public int getWidth() {
        int i = this.surfaceWidth;
        return i < 0 ? this.eglCore.querySurface(this.eglSurface, EGL14.EGL_WIDTH) : i;
    }

    public void makeCurrent() {
        this.eglCore.makeCurrent(this.eglSurface);
    }

    public void release() {
        this.eglCore.destroySurface(this.eglSurface);
        // Back to the no-surface marker so the create methods accept a new surface afterwards.
        this.eglSurface = EGL14.EGL_NO_SURFACE;
        this.surfaceHeight = -1;
        this.surfaceWidth = -1;
    }

    public boolean swapBuffers2() {
        boolean swapBuffers = this.eglCore.swapBuffers(this.eglSurface);
        if (!swapBuffers) {
            // A failed swap is only logged; the caller gets false and must decide what to do.
            Logger.d("EglSurfaceBase", "WARNING: swapBuffers() failed");
        }
        return swapBuffers;
    }
}
