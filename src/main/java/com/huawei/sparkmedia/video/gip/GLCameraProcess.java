/*
 * Runs camera frames through a chain of OpenGL filters on a dedicated queue thread and hands each
 * result to a Callback, either as pixels read back into a buffer or as a texture in this object's
 * EGL context. The caller sets the output size, output format and rotation, then calls
 * startProcess. The queue's start callback builds the filter runners, creates an EGL context
 * (optionally shared) with a 1x1 offscreen surface, and creates an OES texture with its
 * SurfaceTexture. Frames come in through processNV21 or processOESTexture, depending on the input
 * format. Each one is queued to that thread, and the finished result comes back through
 * onFilterProcessEnd. stopProcess tears all of this down through the queue's stop callback.
 */
package com.huawei.sparkmedia.video.gip;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;

import com.huawei.sparkmedia.video.LogUtils;
import com.huawei.sparkmedia.video.gles.EglCore;
import com.huawei.sparkmedia.video.gles.GLDrawerImpl;
import com.huawei.sparkmedia.video.utils.RunnableQueue;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class GLCameraProcess implements RunnableQueue.Callback, GLFilter.FilterProcessEndCallback {
    private static String TAG = "hme_engine_java[CP]";

    /**
     * Chosen at construction and never changed; it decides which filters start each chain and
     * which of processNV21 or processOESTexture accepts frames.
     */
    public enum InputFormat {
        INPUT_FORMAT_NV21,
        INPUT_FORMAT_OES_TEXTURE
    }

    /**
     * RAW reads the result back into memory and TEXTURE passes the GL texture on. PBO builds the
     * same chain as RAW, but onFilterProcessEnd has no branch for it, so nothing is delivered.
     */
    public enum OutputFormat {
        RAW,
        PBO,
        TEXTURE  // return with Texture
    }

    /**
     * Of these, onFilterProcessEnd invokes only onProcessEnd(Buffer, int) and
     * onProcessEndWithTexture.
     */
    public interface Callback {
        void onProcessEnd(Buffer data, int length);

        void onProcessEnd(byte[] data, int length);

        void onProcessEndWithTexture(EGLContext eglCxt, int texId, boolean texIsVideoTex,
                int width, int height, int pts);
    }

    protected int outputWidth;
    protected int outputHeight;

    /**
     * Points at defaultFiltersRunner once setupFilters has run; null before start and after
     * shutdown, and the process methods drop frames while it is null.
     */
    protected GLFiltersRunner filtersRunner = null;
    protected GLFiltersRunner defaultFiltersRunner = null;
    protected GLFiltersRunner effectFiltersRunner = null;

    protected InputFormat inputFormat;
    private OutputFormat outputFormat = OutputFormat.TEXTURE;

    private RunnableQueue runnableQueue = null;
    private EglCore eglCore = null;
    private EGLSurface eglSurface = null;
    private EGLContext eglSharedContext = null;

    private GLPixelBuffer pixelBuffer = null;
    private Callback processEndCallback;

    /**
     * Slot 0 holds the Y-plane texture and slot 1 the interleaved VU texture, each reused across
     * frames; -1 marks a slot with no texture, and only ids above zero are deleted on stop.
     */
    private int[] inputTex = new int[]{-1, -1, -1};
    /**
     * Direct buffer for the chroma plane, kept between frames and reallocated only when the
     * expected size w*h/2 changes.
     */
    private ByteBuffer uvBuffer = null;

    /**
     * Remembered even before the filters exist, so that onRunnableQueueStart can apply it once
     * they are built.
     */
    private int rotation = 0;

    private SurfaceTexture surfaceTexture;
    private int textureID4surfaceTexture;

    public GLCameraProcess(Callback cb) {
        this(cb, InputFormat.INPUT_FORMAT_NV21);
    }

    public GLCameraProcess(Callback cb, InputFormat format) {
        processEndCallback = cb;
        inputFormat = format;
    }

    public GLCameraProcess(Callback cb, InputFormat format, EGLContext sharedContext) {
        processEndCallback = cb;
        inputFormat = format;
        eglSharedContext = sharedContext;
    }

    /**
     * With a zero width or height it returns early, leaving both runners and filtersRunner null,
     * so every later frame is ignored.
     */
    private void setupFilters() {
        if (outputWidth == 0 || outputHeight == 0) {
            LogUtils.e(TAG, "width or height is error!");
            return;
        }

        if (defaultFiltersRunner == null) {
            defaultFiltersRunner = new GLFiltersRunner(outputWidth, outputHeight);
        }

        if (effectFiltersRunner == null) {
            effectFiltersRunner = new GLFiltersRunner(outputWidth, outputHeight);
        }

        // setOutputFormat must be called before start, because the chain is fixed here from the
        // format in effect at that moment.
        if (outputFormat == OutputFormat.TEXTURE) {
            setupFiltersForTexture();
        } else {
            setupFiltersForPBOAndRaw();
        }

        defaultFiltersRunner.setProcessEndCallback(this);
        effectFiltersRunner.setProcessEndCallback(this);

        filtersRunner = defaultFiltersRunner;
    }

    /**
     * RAW and PBO always end in GLFilterI444ToCompactI420 so the read-back holds packed I420; the
     * effect chain adds face beauty between the conversion steps.
     */
    private void setupFiltersForPBOAndRaw() {
        if (inputFormat == InputFormat.INPUT_FORMAT_NV21) {
            defaultFiltersRunner.addFilter(new GLFilter2TexNV21ToI444());
            defaultFiltersRunner.addFilter(new GLFilterI444ToCompactI420());
            effectFiltersRunner.addFilter(new GLFilter2TexNV21ToI444());
            effectFiltersRunner.addFilter(new GLFilterFaceBeauty());
            effectFiltersRunner.addFilter(new GLFilterI444ToCompactI420());
        } else {
            defaultFiltersRunner.addFilter(new GLFilterRGBAToI444(true));
            defaultFiltersRunner.addFilter(new GLFilterI444ToCompactI420());
            effectFiltersRunner.addFilter(new GLFilterRGBAToI444(true));
            effectFiltersRunner.addFilter(new GLFilterFaceBeauty());
            effectFiltersRunner.addFilter(new GLFilterI444ToCompactI420());
        }
    }

    /**
     * The NV21 chains match the RAW ones; for OES input the default chain is a single OES bypass,
     * so the texture is passed on as RGBA without conversion.
     */
    private void setupFiltersForTexture() {
        if (inputFormat == InputFormat.INPUT_FORMAT_NV21) {
            defaultFiltersRunner.addFilter(new GLFilter2TexNV21ToI444());
            defaultFiltersRunner.addFilter(new GLFilterI444ToCompactI420());
            effectFiltersRunner.addFilter(new GLFilter2TexNV21ToI444());
            effectFiltersRunner.addFilter(new GLFilterFaceBeauty());
            effectFiltersRunner.addFilter(new GLFilterI444ToCompactI420());
        } else {
            defaultFiltersRunner.addFilter(new GLFilterBypass(true));
            effectFiltersRunner.addFilter(new GLFilterRGBAToI444(true));
            effectFiltersRunner.addFilter(new GLFilterFaceBeauty());
            effectFiltersRunner.addFilter(new GLFilterI444ToCompactI420());
        }
    }

    /**
     * filtersRunner is cleared first so that it can no longer refer to a destroyed runner.
     */
    private void shutdownFilters() {
        filtersRunner = null;
        if (defaultFiltersRunner != null) {
            defaultFiltersRunner.destroy();
            defaultFiltersRunner = null;
        }

        if (effectFiltersRunner != null) {
            effectFiltersRunner.destroy();
            effectFiltersRunner = null;
        }

        if (pixelBuffer != null) {
            pixelBuffer.destroy();
        }

        pixelBuffer = null;
    }

    public EGLContext getEglContext() {
        return eglCore.getEglContext();
    }

    public SurfaceTexture getSharedSurfaceTexture() {
        return surfaceTexture;
    }

    public int getTextureID4surfaceTexture() {
        return textureID4surfaceTexture;
    }

    public boolean isStarted() {
        return runnableQueue.isRunning();
    }

    /**
     * Called with the frame buffer and texture a filter has just drawn into; the output dimensions
     * come from the active runner's last filter.
     */
    @Override
    public void onFilterProcessEnd(int frameBuffer, int texture) {
        if (processEndCallback != null) {
            if (outputFormat == OutputFormat.RAW) {
                GLFilter filter = filtersRunner.getLastFilter();
                if (pixelBuffer == null) {
                    pixelBuffer = new GLPixelBuffer(filter.getOutputTexWidth(), filter.getOutputTexHeight());
                }

                // The pixel buffer is rebuilt whenever the last filter's size differs from it, for
                // example after setRotation swaps width and height.
                if ((pixelBuffer.getOutputWidth() != filter.getOutputTexWidth()) ||
                        (pixelBuffer.getOutputHeight() != filter.getOutputTexHeight())) {
                    Log.i(TAG, "recreate PBO, output: " +
                            filter.getOutputTexWidth() + "x" + filter.getOutputTexHeight());
                    pixelBuffer.destroy();
                    pixelBuffer = null;
                    pixelBuffer = new GLPixelBuffer(filter.getOutputTexWidth(), filter.getOutputTexHeight());
                }
                ByteBuffer data = (ByteBuffer)pixelBuffer.readPixels(frameBuffer, 0, 0,
                        filter.getOutputTexWidth(), filter.getOutputTexHeight());
                if (data != null) {
                    // Length is the I420 size: 640x480 gives 640*480*3/2 = 460800 bytes.
                    processEndCallback.onProcessEnd(data,
                            filter.getOutputWidth() * filter.getOutputHeight() * 3 / 2);
                }
            } else if (outputFormat == OutputFormat.TEXTURE) {
                GLFilter filter = filtersRunner.getLastFilter();
                // The texture belongs to eglCore's context and is reported as not a video texture,
                // with pts 0.
                processEndCallback.onProcessEndWithTexture(eglCore.getEglContext(), texture, false,
                        filter.getOutputWidth(),
                        filter.getOutputHeight(), 0);
            }
        }
    }

    @Override
    public void onRunnableQueueStart() {
        Log.i(TAG, "onRunnableQueueStart rotation=" + rotation);
        // Filters are set up before rotation is reapplied, because setRotation returns early while
        // filtersRunner is still null.
        setupFilters();
        setRotation(rotation);

        // A 1x1 offscreen surface is enough to make the context current, because filters render
        // into their own frame buffers.
        eglCore = new EglCore(eglSharedContext, 0);
        eglSurface = eglCore.createOffscreenSurface(1, 1);
        eglCore.makeCurrent(eglSurface);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);

        // The OES texture and SurfaceTexture exist only after start; the getters return null or 0
        // before then.
        textureID4surfaceTexture = GLUtils.createOESTexture();
        surfaceTexture = new SurfaceTexture(textureID4surfaceTexture);
    }

    /**
     * Releases in reverse of setup: filters, then SurfaceTexture and textures while the context is
     * still current, and the EGL surface and context last.
     */
    @Override
    public void onRunnableQueueStop() {
        shutdownFilters();
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        GLES20.glDeleteTextures(1, new int[]{textureID4surfaceTexture}, 0);
        textureID4surfaceTexture = 0;
        // Each slot is reset to -1 so that a later start allocates fresh textures.
        for (int i = 0; i < inputTex.length; i++) {
            if (inputTex[i] > 0) {
                GLES20.glDeleteTextures(1, inputTex, i);
            }
            inputTex[i] = -1;
        }
        eglCore.releaseSurface(eglSurface);
        eglCore.release();
        eglCore = null;
        eglSurface = null;
        Log.i(TAG, "onRunnableQueueStop");
    }

    public void process(byte[] data, int length) {
        if (!runnableQueue.isRunning()) {
            return;
        }
    }

    /**
     * Ignored unless the input is NV21, the queue is running and the filters exist; the upload and
     * the filtering both run on the queue thread.
     */
    public void processNV21(final byte[] data, final int length) {
        if (inputFormat != InputFormat.INPUT_FORMAT_NV21) {
            return;
        }

        if (runnableQueue != null && !runnableQueue.isRunning()) {
            return;
        }

        if (filtersRunner == null) {
            return;
        }

        if (runnableQueue == null) {
            return;
        }

        runnableQueue.runOnThread(new Runnable() {
            @Override
            public void run() {
                // The first w*h bytes are uploaded as a one-channel luminance texture of full
                // size.
                ByteBuffer yuvBuf = ByteBuffer.wrap(data);
                yuvBuf.position(0);
                inputTex[0] = GLUtils.loadTexture(yuvBuf, outputWidth, outputHeight,
                        GLES20.GL_LUMINANCE, inputTex[0]);

                if (uvBuffer != null) {
                    int oldSize = uvBuffer.capacity();
                    if (oldSize != outputWidth * outputHeight / 2) {
                        uvBuffer = null;
                    }
                }

                if (uvBuffer == null) {
                    uvBuffer = ByteBuffer.allocateDirect(outputWidth * outputHeight / 2);
                }
                // The VU plane begins right after Y: for 640x480 that is 153600 bytes at offset
                // 307200, uploaded as a 320x240 luminance-alpha texture, two bytes per texel.
                uvBuffer.put(data, outputWidth * outputHeight, outputWidth * outputHeight / 2);
                uvBuffer.position(0);
                inputTex[1] = GLUtils.loadTexture(uvBuffer, outputWidth / 2,
                        outputHeight / 2, GLES20.GL_LUMINANCE_ALPHA, inputTex[1]);

                // A fresh array is passed, so that the runner does not hold inputTex itself.
                int[] inTex = new int[]{inputTex[0], inputTex[1]};
                filtersRunner.process(inTex);
            }
        });
    }

    /**
     * Same guards as processNV21; the texture id is copied into an array captured by the task,
     * which runs later on the queue thread.
     */
    public void processOESTexture(final int texture) {
        if (inputFormat != InputFormat.INPUT_FORMAT_OES_TEXTURE) {
            return;
        }

        if (runnableQueue == null || !runnableQueue.isRunning()) {
            return;
        }

        if (filtersRunner == null) {
            return;
        }

        final int[] tex = new int[]{texture};
        runnableQueue.runOnThread(new Runnable() {
            @Override
            public void run() {
                filtersRunner.process(tex);
            }
        });
    }

    public void runOnQueue(Runnable runnable) {
        if (runnableQueue == null) {
            LogUtils.e(TAG, "task queue is NULL!");
            return;
        }
        runnableQueue.runOnThread(runnable);
    }

    public void setOutputFormat(OutputFormat format) {
        outputFormat = format;
    }

    /**
     * Must be non-zero before startProcess, which refuses to start otherwise; the NV21 upload also
     * takes the frame layout from these values.
     */
    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /**
     * Does nothing unless the output format is TEXTURE, and the value is stored only in that case.
     */
    public void setRotation(int rotation) {
        if (OutputFormat.TEXTURE != outputFormat) {
            Log.i(TAG, "setRotation rotation=" + rotation + ",outputFormat=" + outputFormat);
            return;
        }
        this.rotation = rotation;
        if (filtersRunner == null) {
            return;
        }

        for (GLFilter filter : filtersRunner.getFilters()) {
            // A quarter turn swaps the sizes: 640x480 with rotation 90 makes every filter output
            // 480x640.
            int width = (rotation == 90 || rotation == 270) ? outputHeight : outputWidth;
            int height = (rotation == 90 || rotation == 270) ? outputWidth : outputHeight;
            filter.modifyOutputSize(width, height);
        }

        // Only the first filter receives the rotation matrix; the later filters keep their own.
        GLFilter filter = filtersRunner.getFirstFilter();
        if (filter == null) {
            return;
        }

        // In TEXTURE mode the matrices are offset by a half turn: 90 maps to ROTATE_270, 270 to
        // ROTATE_90, 180 to DEFAULT, and any other value to ROTATE_180.
        if (outputFormat == OutputFormat.TEXTURE) {
            if (rotation == 90) {
                filter.modifyOutputMatrix(GLDrawerImpl.VERTEX_MATRIX_ROTATE_270);
            } else if (rotation == 270) {
                filter.modifyOutputMatrix(GLDrawerImpl.VERTEX_MATRIX_ROTATE_90);
            } else if (rotation == 180) {
                filter.modifyOutputMatrix(GLDrawerImpl.DEFAULT_VERTEX_MATRIX);
            } else {
                filter.modifyOutputMatrix(GLDrawerImpl.VERTEX_MATRIX_ROTATE_180);
            }
        } else {
            if (rotation == 90) {
                filter.modifyOutputMatrix(GLDrawerImpl.VERTEX_MATRIX_ROTATE_90);
            } else if (rotation == 270) {
                filter.modifyOutputMatrix(GLDrawerImpl.VERTEX_MATRIX_ROTATE_270);
            } else if (rotation == 180) {
                filter.modifyOutputMatrix(GLDrawerImpl.VERTEX_MATRIX_ROTATE_180);
            } else {
                filter.modifyOutputMatrix(GLDrawerImpl.DEFAULT_VERTEX_MATRIX);
            }
        }
    }

    /**
     * Creates the queue on first use but starts its thread only when the output size is set;
     * calling it while already running does nothing.
     */
    public void startProcess() {
        if (runnableQueue == null) {
            runnableQueue = new RunnableQueue(this);
        }

        if (runnableQueue.isRunning()) {
            return;
        }

        Log.i(TAG, "start process");
        if (outputWidth == 0 || outputHeight == 0) {
            Log.i(TAG, "output size is invalid");
            return;
        }

        runnableQueue.startThread();
    }

    /**
     * Drops the queue after stopping it, so the next startProcess builds a new one.
     */
    public void stopProcess() {
        if (runnableQueue != null && runnableQueue.isRunning()) {
            runnableQueue.stopThread();
            runnableQueue = null;
        }
    }
}
