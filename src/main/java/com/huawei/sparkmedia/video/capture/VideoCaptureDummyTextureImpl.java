/*
 * Runs camera preview into a SurfaceTexture made from a fixed texture name and takes frames
 * through the preview callback it registers on the camera. If enablePreProcess is set, it also
 * starts an NV21 beauty processor whose output callback is this object. startCapture, stopCapture,
 * setPreviewRotation and restartCapture each hold the inherited captureSysLock for their whole
 * body. When built with a Looper, destroyCapture quits it before the parent's teardown and
 * releases the texture afterwards.
 */
package com.huawei.sparkmedia.video.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;

import com.huawei.sparkmedia.video.LogUtils;
import com.huawei.sparkmedia.video.VideoCaptureDeviceInfo;
import com.huawei.sparkmedia.video.gip.GLBeautyProcessNv21ToNv21;

public class VideoCaptureDummyTextureImpl extends VideoCapturePreviewCallbackImpl {
    private static final String TAG = "hme_engine_java[CamTex]";

    private int dummyTextureId = 0x1234ABCD;// texture name for the dummy SurfaceTexture

    private SurfaceTexture mSurfaceTexture = null;

    /**
     * Pixel format that startCapture passes to setParam.
     */
    private int config_PIXEL_FORMAT = ImageFormat.NV21;


    /**
     * The Camera given to the constructor, kept for restartCapture.
     */
    private Camera cameraInfo = null;


    public VideoCaptureDummyTextureImpl(int captureId, long context,
                                        Camera camera, VideoCaptureDeviceInfo.AndroidVideoCaptureDevice device) {
        super(captureId, context, camera, device);
        cameraInfo = camera;
    }
    private Looper cameraProcessLooper=null;
    /**
     * Used for type 102, where the camera was opened on a looper thread that destroyCapture must
     * quit.
     */
    public VideoCaptureDummyTextureImpl(int captureId, long context,
            Camera camera, VideoCaptureDeviceInfo.AndroidVideoCaptureDevice device,Looper cameraProcessLooper) {
        super(captureId, context, camera, device);
        cameraInfo = camera;
        this.cameraProcessLooper = cameraProcessLooper;
    }

    public int initCapture(int capId, Context context) {
        return 0;
    }

    public int startCapture(int width, int height, int maxFPS,
                            int previewImageType

    ) {
        LogUtils.i(TAG, "StartCapture" + " width:" + width + " height:"
                + height + " fps:" + maxFPS +" previewImageType:"+previewImageType);

        // Held for the whole start sequence and released in the finally, including on every early
        // return.
        captureSysLock.lock();
        try {
            try {
                // Created once and reused; stopCapture drops it, so the next start builds a new
                // one.
                if (beautyProcess == null) {
                    beautyProcess = new GLBeautyProcessNv21ToNv21();
                }
                beautyProcess.setOutputCallback(this);
                beautyProcess.configureOutputSize(width, height);
                if (enablePreProcess) {
                    beautyProcess.enableBeauty(true);
                    beautyProcess.start();
                }

                // Recorded before the camera check, so these values change even when the method
                // then returns -1.
                currentCapability.width = width;
                currentCapability.height = height;
                currentCapability.maxFPS = maxFPS;

                if (null == camera) {
                    LogUtils.e(TAG, "Camera not initialized camera:" + captureID);
                    return -1;
                }

                if (mSurfaceTexture == null) {
                    mSurfaceTexture = new SurfaceTexture(dummyTextureId);
                }
                if (mSurfaceTexture == null) {
                    LogUtils.e(TAG, "SurfaceTexture is null");
                }
                // No frame listener is set on the texture; frames arrive through the preview
                // callback registered below.
                mSurfaceTexture.setOnFrameAvailableListener(null);

                // A repeated start while running returns 0 after updating the beauty output size
                // and recorded capability, but without reconfiguring the camera.
                if (isRunning) {
                    return 0;
                }

                try {
                    // Android cameras need a preview target before startPreview, and the texture
                    // serves as one without a visible view.
                    camera.setPreviewTexture(mSurfaceTexture);
                    camera.setPreviewCallback(this);


                } catch (Exception ex) {
                    LogUtils.e(TAG, "startCapture exception:" + ex);
                    return -1;
                }

                if (setParam(config_PIXEL_FORMAT,
                        width, height, maxFPS) != 0) {
                    LogUtils.e(TAG, "setParam err");
                    return -1;
                }

                // For example, 640x480 at NV21's 12 bits per pixel gives 460800 bytes.
                expectedFrameSize = width * height * pixelFormat.bitsPerPixel / 8;

                try {
                    camera.startPreview();
                } catch (Exception ex) {
                    LogUtils.e(TAG, "startPreview failed:" + ex);
                    return -1;
                }

                // Set only after startPreview succeeds, so a failed start leaves isRunning false.
                isRunning = true;
            } catch (RuntimeException re) {
                throw re;
            }

            return 0;
        } finally {
            captureSysLock.unlock();
        }
    }

    public int stopCapture() {
        captureSysLock.lock();
        try {
            LogUtils.i(TAG, "Enter java StopCapture! isRunning:" + isRunning);
            try {
                if(beautyProcess!=null){

                    beautyProcess.stop();
                    beautyProcess = null;
                }
                if (camera != null) {
                    // The callback is cleared before stopping the preview so that no further
                    // frames are delivered to this object.
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    isRunning = false;
                }
            } catch (Exception ex) {
                LogUtils.e(TAG, "camera stop exception, " + ex);
                return -1;
            }

            return 0;
        } finally {
            captureSysLock.unlock();
        }
    }

    public int resetCaptureFormat(int width, int height,
                               int pixelType) {

        return 0;
    }

    @Override
    public int destroyCapture(){
        // quitSafely lets already-queued messages finish before the camera thread's loop ends.
        if(cameraProcessLooper!=null){
            LogUtils.i(TAG, "Quit cameraProcessThread start");
            cameraProcessLooper.quitSafely();
            LogUtils.i(TAG, "Quit cameraProcessThread end");
        }


        // The texture is released only after the parent's teardown has run.
        int ret = super.destroyCapture();
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        return ret;
    }

    /**
     * Errors are logged and the method still returns 0.
     */
    public int setPreviewRotation(int rotation) {
        LogUtils.i(TAG, "SetPreviewRotation start, rotation="
                + rotation);

        captureSysLock.lock();
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(rotation);
            camera.setParameters(parameters);
        } catch (Exception ex) {
            LogUtils.e(TAG, "SetPreviewRotation fail..");
        } finally {
            captureSysLock.unlock();
        }

        return 0;
    }

    public int openFlashLight(boolean isOpen){

        return  controlFlashLight(isOpen);
    }

    // Restarts the camera
    public int restartCapture() {
        captureSysLock.lock();
        try {
            if (cameraInfo == null) {
                LogUtils.i(TAG, "camera is unavailable!");
                return -1;
            }
            cameraInfo.stopPreview();
            cameraInfo.startPreview();
        } catch (Exception e) {
            LogUtils.e(TAG, "camera restart exception, " + e);
            return -1;
        } finally {
            captureSysLock.unlock();
        }
        return 0;
    }

}
