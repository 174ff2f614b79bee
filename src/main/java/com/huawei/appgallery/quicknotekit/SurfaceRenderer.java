package com.huawei.appgallery.quicknotekit;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * EGL surface backed either by an off-screen pbuffer or by a window on a SurfaceTexture.
 */
public class SurfaceRenderer extends EglSurfaceBase {
    private Surface surface;
    /**
     * Creates a surface for an off-screen buffer of the given size.
     */
    public SurfaceRenderer(EglCore2 eglCore, int width, int height) {
        super(eglCore);
        createPbufferSurface(width, height);
    }

    public SurfaceRenderer(EglCore2 eglCore, SurfaceTexture surfaceTexture) {
        super(eglCore);
        createWindowSurface(surfaceTexture);
    }

    /**
     * Releases the EGL surface and, if present, the Surface as well.
     */
    public void releaseSurface() {
        // The EGL surface is released first. Setting surface to null makes a repeat call skip
        // Surface.release.
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
