/*
 * A SurfaceView that draws video with OpenGL ES on a separate render thread, either through a
 * registered native object (reDraw) or by drawing a caller-supplied GL texture (drawFrame). The
 * SurfaceHolder callbacks start a GLThread when the surface is created, pass it new sizes and stop
 * it on destroy; drawFrame and reDraw only queue work while such a thread exists. Each request
 * carries a RendererFactory and a RenderingInput. On the render thread, GLThread matches its EGL
 * context to the input's context, creates a renderer if it has none, draws and swaps.
 * renderThreadLock guards the thread reference, while nativeFunctionLock guards the native handle
 * and its flags, which registerNativeObject and deRegisterNativeObject change from outside.
 */
package com.huawei.sparkmedia.video.render;

import android.content.Context;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huawei.sparkmedia.video.JNIBridge;
import com.huawei.sparkmedia.video.LogUtils;
import com.huawei.sparkmedia.video.VideoRender;
import com.huawei.sparkmedia.video.gles.EglCore;
import com.huawei.sparkmedia.video.gles.GLDrawerImpl;
import com.huawei.sparkmedia.video.gles.GlUtil;
import com.huawei.sparkmedia.video.utils.RunnableQueue;

import java.nio.FloatBuffer;
import java.util.concurrent.locks.ReentrantLock;

public class VideoRenderGLESImpl extends SurfaceView implements VideoRender, SurfaceHolder.Callback {

    /**
     * The log tag is shared with the static nested classes TextureRenderer and GLThread.
     */
    private static String TAG = "hme_engine_java";
    /**
     * The surface callbacks set and clear this flag; NativeRenderer calls into native code only
     * while it is true.
     */
    private boolean surfaceCreated = false;
    /**
     * Tells whether native GL resources exist for the current view size. Resize, destroy and
     * deregistration clear it, so the next native draw recreates them.
     */
    private boolean openGLCreated = false;

    private boolean nativeFunctionsRegisted = false;
    /**
     * This lock is held around every JNIBridge call on the render thread, so registering or
     * deregistering waits for a native call already in progress.
     */
    private ReentrantLock nativeFunctionLock = new ReentrantLock();
    private ReentrantLock renderThreadLock = new ReentrantLock();

    /**
     * This is the native handle passed to JNIBridge; 0 means no object is registered.
     */
    private long lnativeObject = 0;
    /**
     * The thread is non-null only from a surfaceCreated with a valid surface until
     * surfaceDestroyed, and it is read and written under renderThreadLock.
     */
    private GLThread thread = null;
    /**
     * A request's factory is used only when GLThread has no renderer, so the renderer that draws
     * is decided by the first request after EGL is set up again.
     */
    private RendererFactory nativeRendererFactory = null;
    private RendererFactory textureRendererFactory = null;
    private VideoRenderSizeCallback renderSizeChangedCallback = null;

    public VideoRenderGLESImpl(Context context) {
        super(context);
        nativeRendererFactory = new NativeRendererFactory();
        textureRendererFactory = new TextureRendererFactory();

        // Registering as holder callback lets the surface lifecycle start and stop the render
        // thread.
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        LogUtils.i(TAG, "create video render(GLES), holder=" + holder);
    }

    public VideoRenderGLESImpl(Context context, VideoRenderSizeCallback callback) {
        this(context);
        renderSizeChangedCallback = callback;
    }

    @Override
    public void deRegisterNativeObject() {
        // Clearing the handle under the lock makes later draws and destroys skip native calls.
        // Native GL resources are not freed here.
        nativeFunctionLock.lock();
        try {
            nativeFunctionsRegisted = false;
            openGLCreated = false;
            lnativeObject = 0;
        } finally {
            nativeFunctionLock.unlock();
        }
    }

    /**
     * Queues a texture draw, and drops it when there is no render thread. A new input is built for
     * each call because the render thread reads it later and TextureRenderer swaps its width and
     * height for 90/270 rotation. A shareContext that differs from the thread's current context
     * makes the render thread rebuild EGL around it, which destroys the current renderer.
     */
    @Override
    public void drawFrame(EGLContext shareContext, int inputTextureId, boolean textureOES, int inputTextureWidth, int inputTextureHeight, int orientation, boolean mirrorX, boolean mirrorY, int displayMode) {
        renderThreadLock.lock();
        try {
            if (thread != null) {
                RendererFactory factory = textureRendererFactory;
                Renderer.RenderingInput input = new Renderer.RenderingInput();
                input.isOes = textureOES;
                input.rotation = orientation;
                input.eglContext = shareContext;
                input.texture = inputTextureId;
                input.width = inputTextureWidth;
                input.height = inputTextureHeight;
                input.mirrorX = mirrorX;
                input.mirrorY = mirrorY;
                input.displayMode = displayMode;
                thread.requestRender(factory, input);
            }
        } finally {
            renderThreadLock.unlock();
        }
    }

    /**
     * No-op in this renderer.
     */
    @Override
    public void getRemoteSurface() {

    }

    /**
     * No-op in this renderer.
     */
    @Override
    public void javaUpdateResFreeFlag() {

    }

    /**
     * The empty input has a null eglContext, so after a drawFrame with a non-null shareContext, a
     * reDraw makes the render thread set EGL up again with a null context.
     */
    @Override
    public void reDraw() {
        renderThreadLock.lock();
        try {
            if (thread != null) {
                RendererFactory factory = nativeRendererFactory;
                Renderer.RenderingInput input = new Renderer.RenderingInput();
                thread.requestRender(factory, input);
            }
        } finally {
            renderThreadLock.unlock();
        }
    }

    @Override
    public void registerNativeObject(long lnativeObject) {
        nativeFunctionLock.lock();
        try {
            this.lnativeObject = lnativeObject;
            nativeFunctionsRegisted = true;
        } finally {
            nativeFunctionLock.unlock();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // The size callback runs under renderThreadLock before the render thread hears of the new
        // size.
        LogUtils.i(TAG, "enter surfaceChanged w=" + width + ",h=" + height + ",holder=" + surfaceHolder);
        renderThreadLock.lock();
        try {
            if (this.renderSizeChangedCallback != null) {
                this.renderSizeChangedCallback.renderSizeChanged(width, height, this);
            }

            if (this.thread != null) {
                // Records the size for renderers created later, and queues onResize for the
                // current one.
                this.thread.onWindowResized(width, height);
            }
        } finally {
            renderThreadLock.unlock();
        }
        LogUtils.i(TAG, "leave surfaceChanged.");
    }

    /**
     * If the surface is invalid, no thread is made, and drawFrame and reDraw do nothing until the
     * surface is created again. This native request is queued while renderThreadLock is held,
     * before any drawFrame can queue one, so a new thread's first renderer is a NativeRenderer.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        LogUtils.i(TAG, "enter surfaceCreated holder=" + surfaceHolder);
        surfaceCreated = true;
        renderThreadLock.lock();
        try {
            if (surfaceHolder.getSurface().isValid()) {
                thread = new GLThread(surfaceHolder);
                thread.startRunning();
                RendererFactory factory = nativeRendererFactory;
                Renderer.RenderingInput input = new Renderer.RenderingInput();
                thread.requestRender(factory, input);
            } else {
                LogUtils.e(TAG, "surfaceHolder.getSurface() is invalid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            renderThreadLock.unlock();
        }
        LogUtils.i(TAG, "leave surfaceCreated holder=" + surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        LogUtils.i(TAG, "enter surfaceDestroyed holder=" + surfaceHolder);
        surfaceCreated = false;
        // The thread is stopped and nulled under the lock, so drawFrame and reDraw cannot queue
        // onto a thread that is exiting.
        renderThreadLock.lock();
        try {
            if (thread != null) {
                LogUtils.i(TAG, "stop renderThread begin");
                thread.stopAndWaitForExit();
                thread = null;
                LogUtils.i(TAG, "stop renderThread end");
            }
        } finally {
            renderThreadLock.unlock();
        }
        LogUtils.i(TAG, "leave surfaceDestroyed holder=" + surfaceHolder);
    }

    /**
     * This factory and the next one just build a new renderer for each renderer slot GLThread
     * fills.
     */
    class NativeRendererFactory implements RendererFactory {
        @Override
        public Renderer create() {
            return new NativeRenderer();
        }
    }

    class TextureRendererFactory implements RendererFactory {
        @Override
        public Renderer create() {
            return new TextureRenderer();
        }
    }

    /**
     * An inner class, because it uses the outer class's handle, flags and nativeFunctionLock. It
     * keeps the view size because native GL is created with it.
     */
    class NativeRenderer implements Renderer {
        private int viewWidth = 0;
        private int viewHeight = 0;

        @Override
        public void onDestroyed() {
            // Frees native GL only while a handle is registered; after deregistration, freeing is
            // skipped.
            nativeFunctionLock.lock();
            try {
                if (VideoRenderGLESImpl.this.lnativeObject != 0) {
                    JNIBridge.freeGlNative(lnativeObject);
                    VideoRenderGLESImpl.this.openGLCreated = false;
                }
            } finally {
                nativeFunctionLock.unlock();
            }
        }

        /**
         * Creates native GL lazily, the first time a frame arrives with a known positive size. A
         * non-zero result from createOpenGLNative skips this frame and leaves openGLCreated false,
         * so the next frame tries again. Once registered with a surface, drawNative is called even
         * when the size is still 0 and no GL was created.
         */
        @Override
        public void onDrawFrame(Renderer.RenderingInput input) {
            int ret;
            nativeFunctionLock.lock();
            try {
                if (nativeFunctionsRegisted) {
                    if (surfaceCreated) {
                        if (!VideoRenderGLESImpl.this.openGLCreated) {
                            if (viewWidth > 0 && viewHeight > 0) {
                                ret = JNIBridge.createOpenGLNative(lnativeObject, viewWidth, viewHeight);
                                if (0 != ret)
                                    return;
                                VideoRenderGLESImpl.this.openGLCreated = true;
                            }
                        }
                        JNIBridge.drawNative(lnativeObject);
                    }
                }
            } finally {
                nativeFunctionLock.unlock();
            }
        }

        @Override
        public void onResize(int width, int height) {
            // The size is stored and native GL freed, so the next onDrawFrame recreates it at the
            // new size.
            nativeFunctionLock.lock();
            viewWidth = width;
            viewHeight = height;
            try {
                if (VideoRenderGLESImpl.this.lnativeObject != 0) {
                    JNIBridge.freeGlNative(lnativeObject);
                    VideoRenderGLESImpl.this.openGLCreated = false;
                }
            } finally {
                nativeFunctionLock.unlock();
            }
        }
    }

    /**
     * A static class with no outer state. It draws a 2D or external OES texture into a quad sized
     * by displayMode.
     */
    static class TextureRenderer implements Renderer {
        private GLDrawerImpl drawer = null;
        /**
         * Vertices (-1,-1), (1,-1), (-1,1), (1,1) in normalized device coordinates. Even indices
         * hold x and odd indices hold y, and updateDrawRect rewrites them in place.
         */
        private java.nio.FloatBuffer drawRect = GlUtil.createFloatBuffer(new float[]{
                -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f});
        private int viewWidth = 0;
        private int viewHeight = 0;
        private int texWidth = 0;
        private int texHeight = 0;
        private static final int DISPLAY_MODE_RATIO_NONE = 0;
        private static final int DISPLAY_MODE_RATIO_PAD = 1;
        private static final int DISPLAY_MODE_RATIO_CROP = 2;

        /**
         * The display mode last applied to drawRect; NONE keeps the full-screen quad.
         */
        private int displayMode = DISPLAY_MODE_RATIO_NONE;

        @Override
        public void onDestroyed() {
            // Releases the drawer, so the next onDrawFrame builds it again, choosing the shader
            // afresh.
            if (drawer != null) {
                drawer.release();
                drawer = null;
            }
        }

        @Override
        public void onDrawFrame(RenderingInput input) {
            // The shader is chosen once, from the first frame's isOes, and is rebuilt only after
            // onDestroyed. Whether draw or drawOES is called is decided per frame below.
            if (drawer == null) {
                String fsFilter = "precision mediump float;\n"
                        + "uniform sampler2D tex;\n"
                        + "varying vec2 tc;\n"
                        + "void main() {\n"
                        + "    gl_FragColor = texture2D(tex, tc); \n"
                        + "}\n";
                String fsFilterOes = "#extension GL_OES_EGL_image_external : require\n"
                        + "precision mediump float;\n"
                        + "uniform samplerExternalOES tex;\n"
                        + "varying vec2 tc;\n"
                        + "void main() {\n"
                        + "    gl_FragColor = texture2D(tex, tc); \n"
                        + "}\n";
                String fs = input.isOes ? fsFilterOes : fsFilter;
                drawer = new GLDrawerImpl(fs);
            }

            // Any rotation besides 90, 180 or 270, including 0 or a negative value, keeps the
            // default matrix.
            float[] matrix = GLDrawerImpl.DEFAULT_VERTEX_MATRIX;
            if (90 == input.rotation) {
                matrix = GLDrawerImpl.VERTEX_MATRIX_ROTATE_90;
            } else if (180 == input.rotation) {
                matrix = GLDrawerImpl.VERTEX_MATRIX_ROTATE_180;
            } else if (270 == input.rotation) {
                matrix = GLDrawerImpl.VERTEX_MATRIX_ROTATE_270;
            }

            // Cloning keeps the mirroring below from changing the shared static matrices.
            matrix = matrix.clone();
            // Swapping makes the aspect comparison use the displayed shape: for example, 640x480
            // rotated 90 becomes 480x640.
            if (90 == input.rotation || 270 == input.rotation) {
                int width = input.width;
                input.width = input.height;
                input.height = width;
            }
            // Rotated OES textures swap which matrix row each mirror flag affects
            if (!input.isOes || (input.rotation != 90 && input.rotation != 270)) {
                // Mirroring negates two entries and flips the third between 0 and 1 (0 becomes 1,
                // any other value 0). mirrorX uses entries 4–6 and mirrorY entries 0–2 here; the
                // else branch swaps them.
                if (input.mirrorX) {
                    matrix[4] = -matrix[4];
                    matrix[5] = -matrix[5];
                    matrix[6] = (matrix[6] == 0) ? 1 : 0;
                }
                if (input.mirrorY) {
                    matrix[0] = -matrix[0];
                    matrix[1] = -matrix[1];
                    matrix[2] = (matrix[2] == 0) ? 1 : 0;
                }
            } else {
                if (input.mirrorX) {
                    matrix[0] = -matrix[0];
                    matrix[1] = -matrix[1];
                    matrix[2] = (matrix[2] == 0) ? 1 : 0;
                }
                if (input.mirrorY) {
                    matrix[4] = -matrix[4];
                    matrix[5] = -matrix[5];
                    matrix[6] = (matrix[6] == 0) ? 1 : 0;
                }
            }

            // Clearing to opaque black paints black bars wherever the padded quad does not reach.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            // The draw rectangle is recomputed only when the texture size, view size or display
            // mode changes.
            if (input.width != texWidth || input.height != texHeight || displayMode != input.displayMode) {
                texWidth = input.width;
                texHeight = input.height;
                displayMode = input.displayMode;

                // updateDrawRect reads the displayMode field assigned just above.
                updateDrawRect(texWidth, texHeight, viewWidth, viewHeight);
                drawer.setDrawRect(drawRect);
            }
            if (null == drawer) {
                LogUtils.e(TAG, "VideoRenderGLESImpl  drawer is null");
            } else {
                // The viewport always covers the whole view; only drawRect shapes the picture
                // inside it.
                if (input.isOes) {
                    drawer.drawOES(input.texture, matrix, viewWidth, viewHeight, 0, 0, viewWidth, viewHeight);
                } else {
                    drawer.draw(input.texture, matrix, viewWidth, viewHeight, 0, 0, viewWidth, viewHeight);
                }
            }
        }

        @Override
        public void onResize(int width, int height) {
            viewWidth = width;
            viewHeight = height;
            texWidth = 0;
            texHeight = 0;
        }

        /**
         * The parameters shadow the fields of the same names. If any size is not positive,
         * drawRect is left as it was. Otherwise it is reset to the full quad, and one axis is then
         * scaled.
         */
        void updateDrawRect(int texWidth, int texHeight, int viewWidth, int viewHeight) {
            if (texWidth <= 0 || texHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
                return;
            }

            drawRect.put(0, -1.0f);
            drawRect.put(1, -1.0f);

            drawRect.put(2, 1.0f);
            drawRect.put(3, -1.0f);

            drawRect.put(4, -1.0f);
            drawRect.put(5, 1.0f);

            drawRect.put(6, 1.0f);
            drawRect.put(7, 1.0f);

            // Comparing the cross products vw·th and vh·tw compares the aspect ratios without
            // division. The products are ints, so they would wrap if they exceeded
            // Integer.MAX_VALUE.
            int wEW = viewWidth * texHeight;
            int hEH = viewHeight * texWidth;
            boolean scaleX;
            switch (displayMode) {
                // Example: a 640x480 texture in a 1080x1920 view gives wEW=518400 and hEH=1228800,
                // so scaleX is false and rateH=0.421875, which is 810 of 1920 rows.
                case DISPLAY_MODE_RATIO_PAD: {
                    if (wEW > hEH) {
                        // view is wider than the texture: shrink horizontally
                        scaleX = true;
                    } else if (wEW < hEH) {
                        // view is taller than the texture: shrink vertically
                        scaleX = false;
                    } else {
                        return;
                    }
                }
                break;
                // With the same sizes, hEH>wEW, so rateW=1228800/518400≈2.37 and the quad runs
                // past both sides of the view.
                case DISPLAY_MODE_RATIO_CROP: {
                    if (hEH > wEW) {
                        // texture is wider than the view: stretch horizontally past the edges
                        scaleX = true;
                    } else if (hEH < wEW) {
                        // texture is taller than the view: stretch vertically past the edges
                        scaleX = false;
                    } else {
                        return;
                    }
                }
                break;
                // NONE and unknown modes keep the full quad, stretching the texture to the view.
                default:
                case DISPLAY_MODE_RATIO_NONE: {
                    return;
                }
            }

            // The ratio is below 1 in pad mode, shrinking that axis, and above 1 in crop mode.
            if (scaleX) {
                float rateW = (float) hEH / wEW;
                drawRect.put(0, -rateW);
                drawRect.put(2, rateW);
                drawRect.put(4, -rateW);
                drawRect.put(6, rateW);
            } else {
                float rateH = (float) wEW / hEH;
                drawRect.put(1, -rateH);
                drawRect.put(3, -rateH);
                drawRect.put(5, rateH);
                drawRect.put(7, rateH);
            }
        }
    }

    /**
     * Owns the EGL state and the current renderer, both used only inside runnables on the
     * RunnableQueue's thread. Only viewWidth and viewHeight are also written by the caller in
     * onWindowResized.
     */
    static class GLThread implements RunnableQueue.Callback {
        private EGLContext eglContext = null;
        private SurfaceHolder surfaceHolder = null;
        private EglCore eglCore = null;
        private EGLSurface eglSurface = null;
        private RunnableQueue renderThread = null;

        private Renderer renderer = null;
        private int viewWidth = 0;
        private int viewHeight = 0;

        GLThread(SurfaceHolder holder) {
            surfaceHolder = holder;
            renderThread = new RunnableQueue(GLThread.this);
        }

        /**
         * Tears down the old state first, including the renderer, and stores the context even if
         * setup fails. A failed window surface leaves eglSurface null, so the next requestRender
         * tries again.
         */
        private void initializeEGL(EGLContext context) {
            LogUtils.i(TAG, "initialize EGL begin eglContext=" + context);
            shutdownEGL();
            eglContext = context;
            try {
                eglCore = new EglCore(context, 1);
                eglSurface = eglCore.createWindowSurface(surfaceHolder);
                if (null != eglSurface)
                    eglCore.makeCurrent(eglSurface);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "initialize EGL failed");
                return;
            }
            LogUtils.i(TAG, "initialize EGL success!");
        }

        /**
         * The renderer is destroyed first, while its context is still current, so it can release
         * GL objects. Only then are the surface and core released.
         */
        private void shutdownEGL() {
            LogUtils.i(TAG, "shutdown EGL start");
            if (null != renderer) {
                renderer.onDestroyed();
                renderer = null;
            }
            if (null != eglCore) {
                eglCore.makeNothingCurrent();
                if (null != eglSurface)
                    eglCore.releaseSurface(eglSurface);
                eglCore.release();
                eglCore = null;
            }
            eglSurface = null;
            LogUtils.i(TAG, "shutdown EGL end");
        }

        void startRunning() {
            renderThread.startThread();
        }

        /**
         * Stops the queue and waits on it with a limit of 1000 passed to waiting. After this, the
         * object cannot queue further work.
         */
        void stopAndWaitForExit() {
            renderThread.stopThread();
            renderThread.waiting(1000);
            renderThread = null;
        }

        @Override
        public void onRunnableQueueStart() {
            initializeEGL(eglContext);
        }

        @Override
        public void onRunnableQueueStop() {
            shutdownEGL();
        }

        /**
         * The runnable reinitializes EGL when the input's context differs or no surface exists.
         * The old renderer is dropped so one is rebuilt against the new context.
         */
        void requestRender(final RendererFactory factory, final Renderer.RenderingInput input) {
            renderThread.runOnThread(new Runnable() {
                @Override
                public void run() {
                    if (input.eglContext != eglContext || null == eglSurface) {
                        initializeEGL(input.eglContext);

                        if (null != renderer) {
                            renderer.onDestroyed();
                            renderer = null;
                        }
                    }
                    if (null == renderer) {
                        renderer = factory.create();
                        // The new renderer takes the latest size recorded by onWindowResized.
                        renderer.onResize(viewWidth, viewHeight);
                    }
                    // If EGL setup failed, nothing is drawn or swapped, but the renderer is kept
                    // for the next request.
                    if (null != eglSurface) {
                        renderer.onDrawFrame(input);
                        eglCore.swapBuffers(eglSurface);
                    }
                }
            });
        }

        void onWindowResized(final int width, final int height) {
            viewWidth = width;
            viewHeight = height;
            renderThread.runOnThread(new Runnable() {
                @Override
                public void run() {
                    if (renderer != null)
                        renderer.onResize(width, height);
                }
            });
        }
    }

    /**
     * GLThread calls these methods on its queue thread. onDrawFrame runs only while a window
     * surface exists.
     */
    interface Renderer {
        /**
         * A value object built once per request; TextureRenderer may swap width and height in
         * place.
         */
        class RenderingInput {
            public EGLContext eglContext;
            public boolean isOes;
            public int texture;
            public int rotation;
            public boolean mirrorX;
            public boolean mirrorY;
            public int width;
            public int height;
            public int displayMode;
        }

        void onDrawFrame(RenderingInput input);
        void onDestroyed();
        void onResize(int width, int height);
    }

    interface RendererFactory {
        Renderer create();
    }
}
