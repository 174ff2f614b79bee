/*
 * Applies a face beauty filter to NV21 frames on the GL thread and hands the result back as a byte
 * array. processNV21 is called from another thread. When beauty is off it passes the frame
 * straight through; otherwise it queues a task that uploads the Y plane and the interleaved VU
 * plane as two textures and runs the filter chain. onCreateFilters builds that chain: the beauty
 * filter, then GLFilterI444ToCompactI420. onFilterProcessEnd reads the last filter's texture into
 * outBytes and delivers it through OutputCallback, while a locked counter caps how many frames
 * wait on the queue.
 */
package com.huawei.sparkmedia.video.gip;

import android.opengl.GLES20;

import com.huawei.sparkmedia.video.LogUtils;

import java.nio.ByteBuffer;

public class GLBeautyProcessNv21ToNv21 extends GLVideoProcessImpl implements GLVideoProcess.Callback {
    private static final String TAG = "hme_engine_java[BP]";
    private boolean useBeauty = false;

    /**
     * Texture ids for the Y plane and the VU plane. -1 means the texture is not created yet. Each
     * frame passes the current id to GLUtils.loadTexture and stores the id it returns.
     */
    private int[] inputTex = {-1, -1};
    private ByteBuffer uvBuffer = null;
    private GLPixelBuffer pixelBuffer = null;

    private byte[] outBytes;
    private GLBeautyProcessNv21ToNv21.OutputCallback outputCallback = null;

    private GLFilterFaceBeauty faceBeautyFilter = null;

    private final Object pendingCountLock = new Object();
    /**
     * Guarded by pendingCountLock. processNV21 increments it on the caller's thread, and the
     * queued GL task decrements it after the filter chain runs.
     */
    private Integer pendingCount = 0;
    private long getBufferErrCount = 0;

    private boolean supportOpengl3 = true;

    // 美颜 磨皮、美白
    private float buffingLevel = 0.5f;
    private float complexionAlpha = 0.5f;

    public GLBeautyProcessNv21ToNv21() {
        super();
        setCallback(this);
    }

    /**
     * Creates the beauty filter if absent; onCreateFilters then reuses this same instance rather
     * than building a new one.
     */
    public void enableBeauty(boolean active) {
        useBeauty = active;
        if (faceBeautyFilter == null) {
            faceBeautyFilter = new GLFilterFaceBeauty();
        }

        if (useBeauty != active) {
            synchronized (pendingCountLock) {
                pendingCount = 0;
            }
        }
    }

    /**
     * Same as the one-argument form, but also forwards the two strength values to the filter.
     */
    public void enableBeauty(boolean active, float buffingLevel, float complexionAlpha) {
        useBeauty = active;
        if (faceBeautyFilter == null) {
            faceBeautyFilter = new GLFilterFaceBeauty();
        }
        faceBeautyFilter.setBeautyParams(buffingLevel, complexionAlpha);

        if (useBeauty != active) {
            synchronized (pendingCountLock) {
                pendingCount = 0;
            }
        }
    }

    /****************************************
     *  implement the GLVideoProcess.Callback
     ****************************************/
    /**
     * must call in GL thread
     */
    @Override
    public void onCreateFilters() {
        if (faceBeautyFilter == null) {
            faceBeautyFilter = new GLFilterFaceBeauty();
        }

        // Every buffer here is sized from outputWidth and outputHeight, so input frames must be
        // exactly that size. For 640x480, outBytes holds 640*480*3/2 = 460800 bytes and uvBuffer
        // holds 153600 bytes for the VU plane.
        filtersRunner = new GLFiltersRunner(outputWidth, outputHeight);
        filtersRunner.addFilter(faceBeautyFilter);
        filtersRunner.addFilter(new GLFilterI444ToCompactI420());
        filtersRunner.setProcessEndCallback(this);
        pixelBuffer = new GLPixelBuffer(outputWidth, outputHeight);
        outBytes = new byte[(outputWidth * outputHeight * 3 / 2)];
        uvBuffer = ByteBuffer.allocateDirect((outputWidth * outputHeight / 2));
        getBufferErrCount = 0;
        // On OpenGL ES 2 contexts, fall back to direct pixel reads
        String glVersion = GLES20.glGetString(GLES20.GL_VERSION);
        if (glVersion.contains("OpenGL ES 2")) {
            LogUtils.i(TAG, "onCreateFilters not support opengl 3.");
            supportOpengl3 = false;
        }
    }

    /**
     * must call in GL thread
     */
    @Override
    public void onDestroyFilters() {
        LogUtils.i(TAG, "onDestroyFilters" + getBufferErrCount);
        // A texture is deleted only if it was created. Both ids are then reset to -1 so the next
        // upload creates fresh textures.
        if (inputTex[0] >= 0)
            GLES20.glDeleteTextures(1, inputTex, 0);
        if (inputTex[1] >= 0)
            GLES20.glDeleteTextures(1, inputTex, 1);
        inputTex[0] = -1;
        inputTex[1] = -1;

        if (filtersRunner != null) {
            filtersRunner.destroy();
            filtersRunner = null;
        }
        pixelBuffer = null;
        outBytes = null;
        uvBuffer = null;
    }

    /**
     * must call in GL thread
     */
    @Override
    public void onFilterProcessEnd(int texId, int targetType) {
        // The read uses the last filter's output texture size, while the copy size below uses its
        // output width and height. A size that differs from outBytes.length skips the frame.
        GLFilter filter = filtersRunner.getLastFilter();
        ByteBuffer outbuf = (ByteBuffer) (supportOpengl3 ? pixelBuffer.readPixels(texId, 0, 0, filter.getOutputTexWidth(), filter.getOutputTexHeight())
                : pixelBuffer.readPixelsDirect(texId, 0, 0, filter.getOutputTexWidth(), filter.getOutputTexHeight()));
        if (outbuf == null || outBytes == null) {/* 屏蔽nullpoin错误 */
            return;
        }
        int size = (filter.getOutputWidth() * filter.getOutputHeight() * 3 / 2);
        if (size != outBytes.length) {/* 屏蔽文件溢出错 */
            return;
        }
        try {
            outbuf.get(outBytes, 0, size);
        } catch (Exception e) {
            getBufferErrCount++;
            LogUtils.e(TAG, "get buffer err, errcount " + getBufferErrCount);/* 获取失败，报错。 */
            return;
        }

        // Frames are not delivered while stopping. The first processed frame is read back but
        // never delivered. Any early return above leaves the first-frame flag set, so delivery
        // begins only after a frame has been fully copied once.
        if (!isFirstFrame() && outputCallback != null && !isStopping()) {
            outputCallback.onOutputBeautifiedFrame(outBytes, size, 0);
        }

        setFirstFrame(false);
    }

    /**
     * must call in GL thread
     */
    @Override
    public void onResettingFilters() {
        // Destroying and then creating rebuilds all textures and buffers at the current output
        // size.
        LogUtils.i(TAG, "onResettingFilters");
        onDestroyFilters();
        onCreateFilters();
    }


    /****************************************
     *  call in other thread, loading byte buffer
     ****************************************/
    @Override
    public void processNV21(final byte[] data, int size) {
        // With beauty off, the caller's array is forwarded unchanged with videoType 12, instead of
        // the 0 used for processed frames, and no GL work is queued.
        if (!useBeauty) {
            if (outputCallback != null) {
                outputCallback.onOutputBeautifiedFrame(data, size, 12);
            }
            return;
        }

        synchronized (pendingCountLock) {
            // pendingCount control, avoid data accumulation, block invalid data
            if (pendingCount > 2) {
                return;
            }
            pendingCount++;
        }

        runOnQueue(new Runnable() {
            @Override
            public void run() {
                // 加载y平面数据
                ByteBuffer yBuf = ByteBuffer.wrap(data);
                yBuf.position(0);
                inputTex[0] = GLUtils.loadTexture(yBuf, outputWidth, outputHeight, GLES20.GL_LUMINANCE, inputTex[0]);

                // 加载u,v平面数据
                // image type (GL_LUMINANCE_ALPHA)
                uvBuffer.put(data, outputWidth * outputHeight, outputWidth * outputHeight/2);
                // put advances the position to the end, so it is reset here before the upload; the
                // next frame then refills from position 0. The VU bytes start at offset
                // width*height and, as two-channel texels at half width and half height, fill the
                // texture exactly: 640x480 gives 320*240*2 = 153600 bytes.
                uvBuffer.position(0);
                inputTex[1] = GLUtils.loadTexture(uvBuffer, outputWidth / 2, outputHeight / 2,
                        GLES20.GL_LUMINANCE_ALPHA, inputTex[1]);

                int[] inputTex1 = new int[]{inputTex[0], inputTex[1]};
                filtersRunner.process(inputTex1);

                // Decrementing only after process returns means the count covers frames still
                // being filtered, not just those waiting.
                synchronized (pendingCountLock) {
                    pendingCount--;
                }
            }
        });
    }


    /**
     * A plain field assignment; while the callback is null, output frames are silently dropped.
     */
    public void setOutputCallback(OutputCallback callback) {
        outputCallback = callback;
    }

    public interface OutputCallback {
        void onOutputBeautifiedFrame(byte[] nv21, int length, int videoType);
    }
}
