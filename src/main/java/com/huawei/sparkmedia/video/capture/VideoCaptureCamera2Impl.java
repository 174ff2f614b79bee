/*
 * Captures YUV_420_888 frames from a camera2 device and passes the three planes of each frame,
 * with their strides, to native code through JNIBridge. initCapture gets the CameraManager, starts
 * a background handler thread, picks the camera id and registers an availability callback. It then
 * opens the camera and waits up to 2 seconds on a one-permit semaphore that the device state
 * callback releases. startCapture posts the capture size and then an init message to the
 * background thread, which rebuilds the ImageReader and a capture session that runs a repeating
 * record-template request. A disconnect or error tears everything down and sets a flag. When the
 * camera becomes available again it is reopened, and onOpened reposts the init message. The fields
 * are touched from the caller, background and availability threads.
 */
package com.huawei.sparkmedia.video.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.huawei.sparkmedia.video.JNIBridge;
import com.huawei.sparkmedia.video.LogUtils;
import com.huawei.sparkmedia.video.ViERenderer;
import com.huawei.sparkmedia.video.VideoCapture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class VideoCaptureCamera2Impl implements VideoCapture {
    private static final String PREFIXSTEP = "#step#";
    /**
     * Background-handler code that carries capture width and height in arg1 and arg2; the same
     * value is also sent to native code when the device opens.
     */
    private static final int MSG_CAPTURE_SIZE = 1;
    /**
     * Background-handler code that rebuilds the ImageReader and capture session using the stored
     * mCapW and mCapH.
     */
    private static final int MSG_INIT_IMAGEREADER = 4;
    private static final String TAG = "hme_engine_java[cam2]";
    /**
     * Recreated on every session init; its surface is the only output target of the capture
     * session.
     */
    private ImageReader mImageReader = null;
    private SurfaceHolder mlocalPreview = null;
    private CaptureRequest.Builder mPreviewBuilder;
    /**
     * Runs the device and session callbacks, the image listener and both handler messages on one
     * looper, so those run in posting order.
     */
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;
    /**
     * A new thread is started each time a session is configured; stopCapture quits it.
     */
    private HandlerThread mCapturePreviewThread;
    private CameraDevice mCameraDevice;
    /**
     * Native handle passed back with every JNIBridge call.
     */
    private long mNativeClassInstance;
    private String mCameraId;
    public TotalCaptureResult result;
    private CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {

        @Override
        public void onCaptureCompleted(
                CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {

        }
    };
    private CameraManager manager;

    /**
     * One permit. It is taken before openCamera and given back by onOpened, or by onError for a
     * device that never opened, so a later tryAcquire waits for the open to finish. Trace: acquire
     * leaves 0 permits, onOpened releases to 1, tryAcquire takes it, and release restores 1.
     */
    private Semaphore semCameraOpened = new Semaphore(1);
    /**
     * Set by disConnectCameraDevice; onCameraAvailable and onOpened use it to decide whether to
     * reopen and rebuild the session.
     */
    private boolean isDisconnected = false;
    /**
     * True from initCapture until destroyCapture; reopening happens only while it is set.
     */
    private boolean isUserOpenCamera = false;
    private CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(CameraDevice camera) {
            LogUtils.i(TAG, PREFIXSTEP + "CameraDevice onOpen");
            mCameraDevice = camera;
            // mCameraDevice is assigned before the permit is released, so a thread waiting in
            // initCapture or reOpenCamera sees the opened device.
            JNIBridge.msgSendCamera2(MSG_CAPTURE_SIZE, mNativeClassInstance);
            semCameraOpened.release();
            // Only a reopen after a disconnect rebuilds the reader and session here, using the
            // size from the last startCapture; the first open waits for startCapture instead.
            if (isUserOpenCamera) {
                if (isDisconnected) {
                    isDisconnected = false;
                    if (mBackgroundHandler == null) {
                        LogUtils.e(TAG, "backThreadHandler is null");
                        return;
                    }
                    Message msg = mBackgroundHandler.obtainMessage(MSG_INIT_IMAGEREADER);
                    mBackgroundHandler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            LogUtils.i(TAG, PREFIXSTEP + " CameraDevice onDisconnected");
            // Marks the device disconnected and frees the session, device and reader, so the
            // availability callback can reopen it later.
            disConnectCameraDevice();
        }

        @Override
        public void onError(CameraDevice cameraDevice, int i) {
            LogUtils.e(TAG, PREFIXSTEP + "cameraDevice onError:" + i);
            if (mCameraDevice != cameraDevice) {
                // onOpened never ran for this device, so its permit is returned here.
                semCameraOpened.release();
            }
            disConnectCameraDevice();
        }
    };
    private Handler availabilityHandler;
    private HandlerThread availabilityThread;
    private CameraManager.AvailabilityCallback availabilityCallback = new CameraManager.AvailabilityCallback() {
        @Override
        public void onCameraAvailable(String cameraId) {
            LogUtils.i(TAG, "onCameraAvailable" + cameraId);
            // Runs on the availability thread; reopens only after a disconnect and while the user
            // still holds the camera open.
            if (isDisconnected && isUserOpenCamera) {
                reOpenCamera();
            }
        }

        @Override
        public void onCameraUnavailable(String cameraId) {
            LogUtils.e(TAG, "onCameraUnavailable" + cameraId);
        }
    };
    private CameraCaptureSession mCaptureSession = null;
    //录制分辨率
    private int mCapW = 0;
    /**
     * Both values stay 0 until a MSG_CAPTURE_SIZE message is handled; they are written and read
     * only on the background thread.
     */
    private int mCapH = 0;

    /**
     * Stores the native handle; no camera work happens until initCapture.
     */
    public VideoCaptureCamera2Impl(long nativeInstance) {
        LogUtils.i(TAG, "enter VideoCapture2Android!");
        init();
        mNativeClassInstance = nativeInstance;
    }

    /**
     * Runs on the background thread. A failure to create the reader is logged, and session
     * creation is then skipped.
     */
    private int backInitCaptureSession() {
        // The MSG_INIT_IMAGEREADER case in the handler does not use the returned status.
        try {
            prepareImageReader(mCapW, mCapH);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        createCaptureSession();
        return 0;
    }

    private void createCaptureSession() {
        // If prepareImageReader replaced an existing reader, it has already called stopCapture,
        // which nulls the session, so a second startCapture always builds a new session. This
        // branch only re-sends code 2 to native code.
        if (mCaptureSession != null) {
            JNIBridge.msgSendCamera2(2, mNativeClassInstance);
            LogUtils.i(TAG, "capture session exist, no need create ");
            return;
        }
        LogUtils.i(TAG, PREFIXSTEP + "capture session create");
        // Null before onOpened or after a disconnect, in which case no session is made.
        if (mCameraDevice == null) {
            LogUtils.e(TAG, "cameraDevice is null, can not create capture session");
            return;
        }
        try {
            // Uses the record template, with the reader's surface as the only target.
            mPreviewBuilder = mCameraDevice.createCaptureRequest
                    (CameraDevice.TEMPLATE_RECORD);
            List<Surface> surfaceList = new ArrayList<>();
            Surface previewSurface = mImageReader.getSurface();
            surfaceList.add(previewSurface);
            mPreviewBuilder.addTarget(previewSurface);

            mCameraDevice.createCaptureSession(
                    surfaceList,
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                            LogUtils.i(TAG, PREFIXSTEP + "capture session onConfigured");
                            // The session is stored before native code is notified with code 2 and
                            // before the repeating request starts, so stopCapture can close it
                            // from then on.
                            mCaptureSession = cameraCaptureSession;
                            JNIBridge.msgSendCamera2(2, mNativeClassInstance);
                            try {
                                setUpCaptureRequestBuilder(mPreviewBuilder);
                                mCapturePreviewThread = new HandlerThread("CameraPreview");
                                mCapturePreviewThread.start();
                                // Results of each repeat go to mCaptureCallback on the background
                                // handler.
                                mCaptureSession.setRepeatingRequest(mPreviewBuilder.build(),
                                        mCaptureCallback, mBackgroundHandler);
                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                                LogUtils.e(TAG, "camera access exception!");
                            }
                            LogUtils.i(TAG, "setRepeatingRequest success!");
                        }

                        @Override
                        public void onConfigureFailed(
                                CameraCaptureSession cameraCaptureSession) {
                            LogUtils.e(TAG, PREFIXSTEP + "capture session onConfigureFailed");
                        }

                        @Override
                        public void onReady(CameraCaptureSession session) {
                            super.onReady(session);
                        }
                    },
                    mBackgroundHandler
            );
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares its monitor with reOpenCamera, so a teardown and a reopen do not interleave. The flag
     * is set first so that a later availability callback reopens the device.
     */
    private synchronized void disConnectCameraDevice() {
        LogUtils.i(TAG, PREFIXSTEP + "enter disConnectCameraDevice");
        isDisconnected = true;
        stopCapture();
        releasCameraResource();
        LogUtils.i(TAG, PREFIXSTEP + "leave disConnectCameraDevice");
    }

    private void init() {
    }

    /**
     * An existing reader is stopped and closed before a new one replaces it. The new reader holds
     * up to 30 images, and its listener runs on the background handler.
     */
    private void prepareImageReader(int w, int h) throws Exception {
        if (mImageReader != null) {
            Log.e(TAG, "mImageReader already created");
            stopCapture();
            mImageReader.close();
        }
        mImageReader = ImageReader.newInstance(w, h,
                ImageFormat.YUV_420_888, 30);
        if (mImageReader != null) {
            mImageReader.setOnImageAvailableListener(mImageAvailable, mBackgroundHandler);
        } else {
            LogUtils.e(TAG, "ImageReader create failed");
        }

        // The renderer is read here only to log when it is null.
        mlocalPreview = ViERenderer.getLocalRenderer();
        if (mlocalPreview == null) {
            LogUtils.e(TAG, "LocalRenderer preview NULL");
        }
        LogUtils.i(TAG, "prepareImageReader w " + w + "h " + h);
    }

    /**
     * Runs on the availability thread with the same semaphore handshake as initCapture. A
     * CameraAccessException returns the permit, because no state callback follows.
     */
    private synchronized void reOpenCamera() {
        if (manager == null) {
            LogUtils.e(TAG, "camera manager is null, had not initCapture");
            return;
        }
        try {
            if (mCameraId == null) {
                LogUtils.e(TAG, "cameraId is null, had not initCapture");
                return;
            }
            LogUtils.i(TAG, "use camera: " + mCameraId);
            try {
                // Blocks until any earlier open attempt has given its permit back.
                semCameraOpened.acquire();
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "interrupted!");
            }
            manager.openCamera(mCameraId, mStateCallback, mBackgroundHandler);
            try {
                // Waits up to 2 seconds for onOpened or onError. A permit taken here is given back
                // at once; after a timeout, the late callback restores it.
                if (semCameraOpened.tryAcquire(2000, TimeUnit.MILLISECONDS)) {
                    semCameraOpened.release();
                }
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "interrupted!");
            }
        } catch (CameraAccessException e) {
            LogUtils.e(TAG, "CameraAccessException, maybe cameraDevice has been disconnected");
            semCameraOpened.release();
            e.printStackTrace();
        } catch (NullPointerException e) {
            LogUtils.e(TAG, "NULL PointerEx");
            e.printStackTrace();

        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "Illegal argument exception");
            e.printStackTrace();
        } catch (Exception e) {
            LogUtils.e(TAG, "initCapture Error!");
            e.printStackTrace();
        }
    }

    /**
     * Closes the session, then the device, then the reader, each in its own try so a failure on
     * one does not skip the rest. Each field is nulled, so a repeated call does nothing.
     */
    private void releasCameraResource() {
        try {
            if (null != mCaptureSession) {
                mCaptureSession.close();
                mCaptureSession = null;
            }
        } catch (IllegalStateException e) {
            LogUtils.i(TAG, PREFIXSTEP + "captureSession close failed");
        }

        try {
            if (null != mCameraDevice) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
        } catch (IllegalStateException e) {
            LogUtils.i(TAG, PREFIXSTEP + "mCameraDevice close failed");
        }

        try {
            if (null != mImageReader) {
                mImageReader.close();
                mImageReader = null;
            }
        } catch (IllegalStateException e) {
            LogUtils.i(TAG, PREFIXSTEP + "release mImageReader");
        }
    }

    private void setUpCaptureRequestBuilder(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
    }

    /**
     * If the looper is null, the thread is stopped and mBackgroundHandler stays null, so
     * startCapture later returns -1.
     */
    private void startBackgroundThread() {
        LogUtils.i(TAG, PREFIXSTEP + "startBackgroundThread");
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        Looper looper = mBackgroundThread.getLooper();
        if (null == looper) {
            stopBackgroundThread();
            LogUtils.e(TAG, "startBackgroundThread getLooper err!");
            return;
        }
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both messages go through this one looper in posting order, so the size from
                // startCapture is stored before the reader is built.
                switch (msg.what) {
                    case MSG_CAPTURE_SIZE:
                        mCapW = msg.arg1;
                        mCapH = msg.arg2;
                        break;
                    case MSG_INIT_IMAGEREADER:
                        backInitCaptureSession();
                        break;
                }
            }
        };
    }

    /**
     * quitSafely lets queued messages finish before the looper ends, and join waits for the thread
     * to exit. The fields are cleared only when the join is not interrupted.
     */
    private void stopAvailabilityThread() {
        availabilityThread.quitSafely();
        try {
            availabilityThread.join();
            availabilityThread = null;
            availabilityHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void stopBackgroundThread() {
        LogUtils.i(TAG, PREFIXSTEP + "stopBackgroundThread");
        // Returns at once when the thread was never started or has already been stopped.
        if (mBackgroundThread == null) {
            return;
        }
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int destroyCapture() {
        LogUtils.i(TAG, PREFIXSTEP + "destroy");
        stopBackgroundThread();

        isUserOpenCamera = false;
        isDisconnected = false;
        if (null != manager && null != availabilityThread) {
            manager.unregisterAvailabilityCallback(availabilityCallback);
            stopAvailabilityThread();
        }
        releasCameraResource();
        return 0;
    }

    @Override
    public int enableBeauty(boolean enable, float smooth, float beauty, Context ctx) {
        return 0;
    }

    @Override
    public int initCapture(int iCameraIndex, Context ctx) {
        LogUtils.i(TAG, PREFIXSTEP + " allocateCamera");
        manager = (CameraManager) ctx.getSystemService(Context.CAMERA_SERVICE);
        if (null == manager) {
            LogUtils.e(TAG, "get camera manager failed");
            return -1;
        }
        startBackgroundThread();
        try {
            String[] cameraIdList = manager.getCameraIdList();
            // An index inside the list selects that id; any other index is used as the id text.
            // For example, with two cameras, index 1 gives cameraIdList[1] and index 5 gives "5".
            mCameraId = (iCameraIndex < cameraIdList.length && iCameraIndex >= 0) ?
                    cameraIdList[iCameraIndex] : Integer.toString(iCameraIndex);
            LogUtils.i(TAG, "use camera: " + mCameraId);
            try {
                // Takes the permit before openCamera; the state callback gives it back.
                semCameraOpened.acquire();
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "interrupted!");
            }
            // When the looper is null, the thread is stopped and the availability callback is not
            // registered, so a disconnect is never followed by a reopen.
            availabilityThread = new HandlerThread("availabilityThread");
            availabilityThread.start();
            Looper looper = availabilityThread.getLooper();
            if (null == looper) {
                stopAvailabilityThread();
                LogUtils.e(TAG, "startAvailabilityThread getLooper err!");
            } else {
                availabilityHandler = new Handler(availabilityThread.getLooper());
                manager.registerAvailabilityCallback(availabilityCallback, availabilityHandler);
            }
            // Set before openCamera, so onOpened and the availability callback already see the
            // camera as opened by the user.
            isUserOpenCamera = true;
            try {
                manager.openCamera(mCameraId, mStateCallback, mBackgroundHandler);
            } catch (CameraAccessException | RuntimeException e) {
                // If openCamera throws, no state callback will arrive, so the permit is returned
                // here before the outer catch logs the error.
                semCameraOpened.release();
                throw e;
            }
            try {
                // Waits up to 2 seconds for the open result, then puts the permit back for the
                // next open.
                if (semCameraOpened.tryAcquire(2000, TimeUnit.MILLISECONDS)) {
                    semCameraOpened.release();
                }
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "interrupted!");
            }
        } catch (CameraAccessException e) {
            LogUtils.e(TAG, "CameraAccessException, maybe cameraDevice has been disconnected");
            e.printStackTrace();
        } catch (NullPointerException e) {
            LogUtils.e(TAG, "NULL PointerEx");
            e.printStackTrace();

        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "Illegal argument exception");
            e.printStackTrace();
        } catch (Exception e) {
            LogUtils.e(TAG, "initCapture Error!");
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int openFlashLight(boolean open) {
        return 0;
    }

    @Override
    public int resetCaptureFormat(int width, int height, int maxFramerate) {
        return 0;
    }

    @Override
    public int restartCapture() {
        return 0;
    }

    @Override
    public int setPreviewRotation(int rotation) {
        LogUtils.i(TAG, PREFIXSTEP + " rotate preview: r" + rotation);
        return 0;
    }

    @Override
    public int startCapture(int w, int h, int maxFramerate, int startFramerate) {
        LogUtils.i(TAG, PREFIXSTEP + "startCapture " + w + "x" + h);
        if (null == mBackgroundHandler) {
            LogUtils.e(TAG, "backThreadHandler is null");
            return -1;
        }
        Message msg = mBackgroundHandler.obtainMessage(MSG_CAPTURE_SIZE, w, h);
        mBackgroundHandler.sendMessage(msg);
        msg = mBackgroundHandler.obtainMessage(MSG_INIT_IMAGEREADER);
        mBackgroundHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int stopCapture() {
        LogUtils.i(TAG, PREFIXSTEP + " stop capture");
        if (mCaptureSession == null) {
            LogUtils.i(TAG, "capture session is null");
        } else {
            try {
                mCaptureSession.stopRepeating();
                mCaptureSession.close();
                mCaptureSession = null;
                LogUtils.i(TAG, PREFIXSTEP + "after stopRepeating");
                mCapturePreviewThread.quit();
                LogUtils.i(TAG, PREFIXSTEP + "after previewThread quit");
            } catch (CameraAccessException e) {
                e.printStackTrace();
                LogUtils.i(TAG, PREFIXSTEP + "stopcapture exception");
            } catch (IllegalStateException e) {
                e.printStackTrace();
                LogUtils.i(TAG, PREFIXSTEP + "stopcapture exception 2");
            } finally {
                // Runs even after an exception, so the session is closed and nulled and the
                // preview thread is asked to quit.
                if (mCaptureSession != null) {
                    mCaptureSession.close();
                    mCaptureSession = null;
                }
                mCapturePreviewThread.quit();
            }
            LogUtils.i(TAG, PREFIXSTEP + "after stop capture");
        }
        return 0;
    }

    /**
     * Runs on the background handler. acquireLatestImage drops older queued frames, so native code
     * gets the newest one. The Y, U and V planes go to native code with their pixel and row
     * strides.
     */
    ImageReader.OnImageAvailableListener mImageAvailable
            = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            try {
                Image image = reader.acquireLatestImage();
                if (null == image) {
                    return;
                }
                Image.Plane[] planes = image.getPlanes();
                JNIBridge.provideCamera2Frame(image.getWidth(), image.getHeight(),
                        planes[0].getBuffer(), planes[0].getPixelStride(), planes[0].getRowStride(),
                        planes[1].getBuffer(), planes[1].getPixelStride(), planes[1].getRowStride(),
                        planes[2].getBuffer(), planes[2].getPixelStride(), planes[2].getRowStride(),
                        mNativeClassInstance);
                // Returns the image's buffer to the reader, which holds at most 30 images.
                image.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
