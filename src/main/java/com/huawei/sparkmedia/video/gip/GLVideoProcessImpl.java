package com.huawei.sparkmedia.video.gip;

import android.opengl.EGLSurface;
import android.opengl.GLES20;

import com.huawei.sparkmedia.video.LogUtils;
import com.huawei.sparkmedia.video.gles.EglCore;
import com.huawei.sparkmedia.video.utils.RunnableQueue;

/**
 * Base of the frame processors: owns the GL thread (a RunnableQueue with an offscreen EGL
 * context) and tells the subclass, through its Callback, when to make and drop its filters.
 */
public abstract class GLVideoProcessImpl implements GLVideoProcess, RunnableQueue.Callback {
    private static final String TAG = "hme_engine_java[VP]";

    protected int outputWidth = 0;

    protected int outputHeight = 0;

    protected GLFiltersRunner filtersRunner = null;

    private Callback callback = null;

    private RunnableQueue runnableQueue = null;

    private EglCore eglCore = null;

    private EGLSurface eglSurface = null;

    /**
     * True from the making of the filters until the first frame has gone through them.
     */
    private volatile boolean firstFrame = true;

    protected GLVideoProcessImpl() {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isFirstFrame() {
        return firstFrame;
    }

    public void setFirstFrame(boolean firstFrame) {
        this.firstFrame = firstFrame;
    }

    /**
     * True while the GL thread is being stopped, and when it isn't running.
     */
    public boolean isStopping() {
        RunnableQueue queue = runnableQueue;
        return queue == null || queue.isStopping();
    }

    @Override
    public void configureOutputSize(int width, int height) {
        if (width == outputWidth && height == outputHeight) {
            return;
        }
        outputWidth = width;
        outputHeight = height;
        if (runnableQueue != null && runnableQueue.isRunning()) {
            runOnQueue(new Runnable() {
                @Override
                public void run() {
                    firstFrame = true;
                    if (callback != null) {
                        callback.onResettingFilters();
                    }
                }
            });
        }
    }

    /**
     * Starts the GL thread; refused while the output size is not set. A second call while running
     * does nothing.
     */
    @Override
    public void start() {
        if (runnableQueue != null && runnableQueue.isRunning()) {
            return;
        }
        if (outputWidth == 0 || outputHeight == 0) {
            LogUtils.e(TAG, "start refused, output size is not set");
            return;
        }
        runnableQueue = new RunnableQueue(this);
        runnableQueue.startThread();
    }

    @Override
    public void stop() {
        if (runnableQueue != null) {
            runnableQueue.stopThread();
            runnableQueue = null;
        }
    }

    /**
     * Runs the task on the GL thread; dropped with a log entry when the thread isn't running.
     */
    public void runOnQueue(Runnable runnable) {
        RunnableQueue queue = runnableQueue;
        if (queue == null) {
            LogUtils.e(TAG, "task queue is NULL!");
            return;
        }
        queue.runOnThread(runnable);
    }

    @Override
    public void onRunnableQueueStart() {
        eglCore = new EglCore(null, 0);
        eglSurface = eglCore.createOffscreenSurface(1, 1);
        eglCore.makeCurrent(eglSurface);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        firstFrame = true;
        if (callback != null) {
            callback.onCreateFilters();
        }
    }

    @Override
    public void onRunnableQueueStop() {
        if (callback != null) {
            callback.onDestroyFilters();
        }
        eglCore.releaseSurface(eglSurface);
        eglCore.release();
        eglCore = null;
        eglSurface = null;
    }
}
