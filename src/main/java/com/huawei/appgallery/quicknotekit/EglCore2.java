/*
 * Sets up an EGL display and an OpenGL ES rendering context, optionally shared with another
 * context, and creates, binds, swaps and destroys surfaces on it. Flag bit 2 asks for an ES 3
 * context, falling back to ES 2 if that fails; flag bit 1 asks for a recordable config. The chosen
 * config is kept and used for every pbuffer and window surface, so surfaces are created between
 * construction and release. Most failures throw ScreenShareException, while swapBuffers returns
 * false instead.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.util.Log;
import android.view.Surface;

import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareException;

public final class EglCore2 {
    private static final String tag = "";

    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLConfig config = null;

    public EglCore2(EGLContext sharedContext, int flags) {
        if (display != EGL14.EGL_NO_DISPLAY) {
            throw new ScreenShareException("EGL already set up");
        }

        if (sharedContext == null) {
            sharedContext = EGL14.EGL_NO_CONTEXT;
        }

        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY) {
            throw  new ScreenShareException("unable to get EGL14 display");
        }

        int[] version = new int[2];
        // eglInitialize writes the major version to version[0] and the minor version to
        // version[1].
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            display = null;
            throw new ScreenShareException("unable to initialize EGL14");
        }

        // ES 3 attempt: any EGL error from context creation leaves the context field unset, so the
        // ES 2 path below runs instead of throwing.
        if ((flags & 2) != 0) {
            EGLConfig config = chooseConfig(flags, 3);
            if (config != null) {
                EGLContext context = EGL14.eglCreateContext(display, config, sharedContext, new int[] { EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE }, 0);
                if (EGL14.eglGetError() == EGL14.EGL_SUCCESS) {
                    this.config = config;
                    this.context = context;
                }
            }
        }

        // This reads the field, not the locals above; it is still EGL_NO_CONTEXT when flag bit 2
        // was clear or the ES 3 attempt failed. On this path a missing config or a creation error
        // throws.
        if (context == EGL14.EGL_NO_CONTEXT) {
            EGLConfig config = chooseConfig(flags, 2);
            if (config == null) {
                throw new ScreenShareException("Unable to find a suitable EGLConfig");
            }
            EGLContext context = EGL14.eglCreateContext(display, config, sharedContext, new int[] { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE }, 0);
            checkEglError("eglCreateContext");
            this.config = config;
            this.context = context;
        }

        int[] values = new int[1];
        EGL14.eglQueryContext(display, context, EGL14.EGL_CONTEXT_CLIENT_VERSION, values, 0);
        Log.d(tag, "EGLContext created, client version " + values[0]);
    }

    private void checkEglError(String msg) {
        int error;
        // The message is msg followed directly by the hexadecimal error code, with no separator.
        if ((error = EGL14.eglGetError()) != EGL14.EGL_SUCCESS) {
            throw new ScreenShareException(msg + ""  + Integer.toHexString(error));
        }
    }

    private EGLConfig chooseConfig(int flags, int version) {
        // Requests 8 bits for each RGBA channel; for version 3 the renderable type accepts both ES
        // 3 and ES 2. Slots 10 and 11 hold a placeholder pair that ends the list at slot 10,
        // unless the recordable attribute is written there, in which case slot 12 ends it.
        int[] attribList = new int[] {
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, version >= 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR | EGL14.EGL_OPENGL_ES2_BIT : EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_NONE,
            0,
            EGL14.EGL_NONE
        };
        if ((flags & 1) != 0) {
            attribList[10 + 0] = EGLExt.EGL_RECORDABLE_ANDROID;
            attribList[10 + 1] = 1;
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // At most one config is requested. eglChooseConfig returns false only on an error; when
        // nothing matches it succeeds with numConfigs 0 and configs[0] stays null, so null is
        // returned in both cases.
        if (!EGL14.eglChooseConfig(display, attribList, 0, configs, 0, configs.length, numConfigs, 0)) {
            Log.w(tag, "unable to find RGB8888 / " + version + " EGLConfig");
            return null;
        }
        return configs[0];
    }

    public int querySurface(EGLSurface surface, int what) {
        int[] value = new int[1];
        // Errors are not checked; on failure value[0] keeps its initial 0.
        EGL14.eglQuerySurface(display, surface, what, value, 0);
        return value[0];
    }

    public EGLSurface createPbufferSurface(int width, int height) {
        int[] surfaceAttribs = { EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE };
        EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(display, config, surfaceAttribs, 0);
        checkEglError("eglCreatePbufferSurface");
        if (eglSurface == null) throw new ScreenShareException("surface was null");
        return eglSurface;
    }

    public EGLSurface createWindowSurface(Object nativeWindow) {
        if (!(nativeWindow instanceof Surface) && !(nativeWindow instanceof SurfaceTexture)) {
            throw new ScreenShareException("invalid surface: " + nativeWindow);
        }
        int[] surfaceAttribs = { EGL14.EGL_NONE };
        EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, config, nativeWindow, surfaceAttribs, 0);
        checkEglError("eglCreateWindowSurface");
        if (eglSurface == null) throw new ScreenShareException("surface was null");
        return eglSurface;
    }

    public void release() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            // Unbinds any current surfaces before destroying the context, then terminates the
            // display; the fields are reset afterwards, so a second release skips the EGL calls.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }

        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        config = null;
    }

    public void makeCurrent(EGLSurface eglSurface) {
        if (display == EGL14.EGL_NO_DISPLAY) {
            // This only logs: eglMakeCurrent is still attempted and throws on failure.
            Log.d(tag, "NOTE: makeCurrent w/o display");
        }
        if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
            throw new ScreenShareException("eglMakeCurrent failed");
        }
    }

    public void destroySurface(EGLSurface eglSurface) {
        EGL14.eglDestroySurface(display, eglSurface);
    }


    public boolean swapBuffers(EGLSurface eglSurface) {
        return EGL14.eglSwapBuffers(display, eglSurface);
    }

}
