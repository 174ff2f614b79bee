/*
 * Sends camera preview frames through a GL processing stage and hands the results to native code.
 * The camera previews into a SurfaceTexture shared by cameraProcess. Each new frame queues a task
 * that latches the image and processes it as an OES texture. processCallback then forwards the
 * output, whether a buffer, a byte array or a 2D texture with its EGL context, to JNIBridge along
 * with nativeContext. startCapture only queues the preview setup onto the processor's queue, while
 * stopCapture and destroyCapture tear down the processor and camera, with captureSysLock guarding
 * the shared camera state.
 */
package com.huawei.sparkmedia.video.capture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGLContext;

import com.huawei.sparkmedia.video.JNIBridge;
import com.huawei.sparkmedia.video.LogUtils;
import com.huawei.sparkmedia.video.VideoCapture;
import com.huawei.sparkmedia.video.VideoCaptureDeviceInfo;
import com.huawei.sparkmedia.video.gip.GLCameraProcess;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Locale;

public class VideoCaptureSurfaceTextureImpl extends VideoCaptureBase implements VideoCapture {

    private static final String TAG = "hme_engine_java[Suf]";
    /**
     * Frame signals can arrive on any thread, so the work is moved onto cameraProcess's queue,
     * where updateTexImage runs in the thread that holds the GL context.
     */
    private SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
            cameraProcess.runOnQueue(new Runnable() {
                @Override
                public void run() {
                    if (surfaceTexture != null) {
                        surfaceTexture.updateTexImage();
                    }
                    cameraProcess.processOESTexture(cameraProcess.getTextureID4surfaceTexture());
                }
            });
        }
    };
    /**
     * Receives processed frames from cameraProcess and passes each output form to the matching
     * JNIBridge call with nativeContext, which destroyCapture sets to 0 after releasing the
     * camera.
     */
    private GLCameraProcess.Callback processCallback = new GLCameraProcess.Callback() {
        @Override
        public void onProcessEnd(Buffer buffer, int length) {
            // The processor must hand over a ByteBuffer here, otherwise the cast throws
            // ClassCastException.
            JNIBridge.provideCameraFrameBuffer((ByteBuffer) buffer, length, 0, nativeContext);
        }

        @Override
        public void onProcessEnd(final byte[] data, int length) {
            JNIBridge.provideCameraFrame(data, length, 0, nativeContext);
        }

        @Override
        public void onProcessEndWithTexture(EGLContext sharedEglCtx, int texture2dID,
            boolean mirror, int width, int height, int rotation) {
            JNIBridge.provideCameraTexture(sharedEglCtx, texture2dID, mirror, width, height, rotation, nativeContext);
        }

    };
    // NV21
    private int config_PIXEL_FORMAT = 17;

    /**
     * Created once in the constructor and reused across every start and stop cycle.
     */
    private GLCameraProcess cameraProcess;

    public VideoCaptureSurfaceTextureImpl(int captureID, long nativeObj, Camera camera
            , VideoCaptureDeviceInfo.AndroidVideoCaptureDevice deviceInfo) {
        LogUtils.i(TAG, "CREATE capture");
        captureSysLock.lock();
        try {
            this.captureID = captureID;
            this.nativeContext = nativeObj;
            this.camera = camera;

            // The input is taken as an OES texture, because the camera previews into a
            // SurfaceTexture, and the output is requested as a texture.
            cameraProcess = new GLCameraProcess(processCallback, GLCameraProcess.InputFormat.INPUT_FORMAT_OES_TEXTURE);
            cameraProcess.setOutputFormat(GLCameraProcess.OutputFormat.TEXTURE);
        } finally {
            captureSysLock.unlock();
        }
    }

    @Override
    public int initCapture(int captureID, Context context) {
        // Does nothing, since all setup happens in the constructor and in startCapture.
        return 0;
    }

    @Override
    public int resetCaptureFormat(int width, int height, int frameRate) {
        return 0;
    }

    @Override
    public int startCapture(final int width, final int height, final int frameRate, int minZoom) {
        LogUtils.i(TAG, "startCapture: " + width + "x" + height + "@" + frameRate);
        captureSysLock.lock();
        try {

            // The output size is set and the processor started before the camera check, so the
            // processor runs even when this method returns -1.
            cameraProcess.setOutputSize(width, height);
            cameraProcess.startProcess();
            if (camera == null) {
                LogUtils.e(TAG, String.format(Locale.US, "Camera not initialized %d", captureID));
                return -1;
            }

            // Preview setup is queued, not done inline, so 0 is returned before the preview
            // starts, and any failure inside the task is only logged.
            cameraProcess.runOnQueue(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i(TAG, "setPreviewTexture");
                    // The task takes the lock again from the queue thread, so destroyCapture
                    // cannot release the camera between the null check and startPreview.
                    captureSysLock.lock();
                    try {
                        cameraProcess.getSharedSurfaceTexture().setOnFrameAvailableListener(onFrameAvailableListener);
                        // isRunning stops a repeated startCapture from restarting a preview that
                        // is already running.
                        if (null != camera && !isRunning) {
                            // A failure to attach the texture is only printed, and the preview is
                            // still configured and started.
                            try {
                                camera.setPreviewTexture(cameraProcess.getSharedSurfaceTexture());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setupCameraParam(width, height, frameRate);
                            camera.startPreview();
                            LogUtils.i(TAG, "start preview");
                            isRunning = true;
                        }
                    } finally {
                        captureSysLock.unlock();
                    }
                }
            });

        } finally {
            captureSysLock.unlock();
        }
        return 0;
    }

    @Override
    public int stopCapture() {
        // The processor is stopped first, then the preview texture is detached and the preview
        // halted. Clearing isRunning lets a later startCapture's queued task set up the preview
        // again.
        cameraProcess.stopProcess();
        if (null != camera) {
            try {
                camera.setPreviewTexture(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.stopPreview();
            isRunning = false;
        }
        return 0;
    }

    @Override
    public int destroyCapture() {
        // A running capture gets a full stopCapture, otherwise only the processor is stopped. The
        // camera is then released and nativeContext zeroed, so a second call only logs that the
        // camera is already free.
        captureSysLock.lock();
        try {
            if (isRunning) {
                stopCapture();
            } else {
                cameraProcess.stopProcess();
            }
            try {
                if (null != camera) {
                    camera.release();
                    camera = null;
                    nativeContext = 0;
                } else {
                    LogUtils.d(TAG, "camera already free!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        } finally {
            captureSysLock.unlock();
        }
    }

    @Override
    public int setPreviewRotation(int i) {
        LogUtils.i(TAG, "set rotation: " + i);
        captureSysLock.lock();
        try {
            // Rotation is applied by the GL processor, not through the camera's parameters.
            cameraProcess.setRotation(i);
        } finally {
            captureSysLock.unlock();
        }
        return 0;
    }

    @Override
    public int enableBeauty(boolean needBeauty, final float beauty, final float chinValue, final Context c) {
        return 0;
    }

    @Override
    public int restartCapture() {
        return 0;
    }

    @Override
    public int openFlashLight(boolean open) {
        // Delegates to controlFlashLight inherited from VideoCaptureBase.
        return controlFlashLight(open);
    }

    /**
     * Applies the configured pixel format with the requested size and frame rate through the
     * inherited setParam, and returns its result.
     */
    private int setupCameraParam(int width, int height, int frameRate) {

        int pixelFormat = config_PIXEL_FORMAT;
        return setParam(pixelFormat, width, height, frameRate);

    }
}
