/*
 * Drives an Android camera in buffered preview-callback mode and passes each preview frame to
 * native code through JNIBridge, optionally sending it first through a GL beauty filter whose
 * output comes back through onOutputBeautifiedFrame. startCapture negotiates format, size and
 * frame rate and registers for the local renderer's surface events. surfaceCreated then queues
 * three callback buffers and binds the display, and surfaceChanged starts the preview and sets
 * isRunning. Frames arrive in onPreviewFrame, are checked against expectedFrameSize, delivered,
 * and their buffer is handed back to the camera; stopCapture and destroyCapture undo these steps.
 * The control calls, the frame callbacks and the surface-created and surface-changed callbacks all
 * run under the inherited captureSysLock.
 */
package com.huawei.sparkmedia.video.capture;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;

import com.huawei.sparkmedia.video.CaptureCapabilityAndroid;
import com.huawei.sparkmedia.video.JNIBridge;
import com.huawei.sparkmedia.video.LogFile;
import com.huawei.sparkmedia.video.LogUtils;
import com.huawei.sparkmedia.video.ViERenderer;
import com.huawei.sparkmedia.video.VideoCapture;
import com.huawei.sparkmedia.video.VideoCaptureDeviceInfo;
import com.huawei.sparkmedia.video.gip.GLBeautyProcessNv21ToNv21;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * One instance receives raw camera frames, surface events and filtered frames, because it
 * implements the camera and surface callbacks and registers itself as the beauty processor's
 * output callback.
 */
public class VideoCapturePreviewCallbackImpl extends VideoCaptureBase implements VideoCapture, Camera.PreviewCallback,
        SurfaceHolder.Callback, GLBeautyProcessNv21ToNv21.OutputCallback {

    /**
     * The static block below overwrites VERBOSE and DEBUG from LOGLEVEL: with LOGLEVEL 2, VERBOSE
     * becomes false and DEBUG true.
     */
    private static boolean VERBOSE = false;
    private static boolean DEBUG = true;

    private static String TAG = "hme_engine_java[CamP]";
    private static final java.lang.String java_version = "LOG-iMedia Video BUSINESS 1.2.3.B010";

    /**
     * Number of preview buffers queued with the camera. addCallbackBuffersForCamera maps index 0
     * to g_buffer1, index 1 to g_buffer2 and every higher index to g_buffer3, so raising this
     * count reuses g_buffer3 for the extra slots.
     */
    private static final int numCaptureBuffers = 3;

    // current Android capture object used
    private VideoCaptureDeviceInfo.AndroidVideoCaptureDevice currentDevice = null;
    // capability fo the curent camera
    protected CaptureCapabilityAndroid currentCapability = null;

    /** Camera Preference **/
    PixelFormat pixelFormat = null;
    /**
     * Default preview format, used for the bits-per-pixel lookup in the constructor and as the
     * first fallback in checkLocalSupportedFormat.
     */
    private int PIXEL_FORMAT = ImageFormat.NV21;
    /**
     * The constructor sets this true and destroyCapture sets it false. While it is false,
     * surfaceCreated and surfaceChanged leave the camera alone.
     */
    private boolean captureSystemRunFlag = false;

    /** Camera Parameter **/
    protected int expectedFrameSize = 0;

    /**
     * When true and beautyProcess exists, onPreviewFrame sends frames to the filter instead of
     * straight to native code. onOutputBeautifiedFrame forwards filter output only while this
     * stays true.
     */
    protected boolean enablePreProcess = false;
    /**
     * startCapture or enableBeauty creates this processor; enableBeauty(false), stopCapture and
     * destroyCapture stop it and set it to null.
     */
    protected GLBeautyProcessNv21ToNv21 beautyProcess = null;

    /** Output Parameter **/
    private int outputPixelForamt = 12;

    /**
     * surfaceCreated sets this once it has queued buffers and bound the display, and startCapture
     * and surfaceChanged clear it. While it is set, another surfaceCreated does not repeat that
     * setup.
     */
    private boolean isStartPreviewFlag = false;
    /**
     * startCapture takes this holder from ViERenderer, and onPreviewFrame drops frames while its
     * surface is invalid.
     */
    private SurfaceHolder localPreview = null;

    /**
     * setPreviewCallback sets this once it has queued this object's buffers; only then does
     * onPreviewFrame hand a used buffer back to the camera.
     */
    private boolean ownsBuffers = false;
    /**
     * Byte size of the arrays now held in g_buffer1..3. addCallbackBuffersForCamera reallocates
     * only when the requested size differs from it.
     */
    private int capMemorySize = 0;
    private byte g_buffer1[] = null;
    private byte g_buffer2[] = null;
    private byte g_buffer3[] = null;

    /**
     * Feeds the static block: a value above 2 turns on VERBOSE and a value above 1 turns on DEBUG.
     */
    private static int LOGLEVEL = 2;
    /**
     * Static frame counter shared by all instances, used to log one frame length every 1800
     * frames.
     */
    private static int cameraCnt = 0;
    /**
     * enableBeauty stores the filter strengths here so that startCapture can apply them again to a
     * new beauty processor.
     */
    private float buffingLevel = 0.5F;
    private float complexionAlpha = 0.5F;
    /**
     * Because it is static, the isSupportBeauty check runs at most once per process, and its
     * result applies to every instance.
     */
    private static int isSupportBeautyFlag = -1; // -1: not check; 0: not support; 1: support

    static {
        VERBOSE = LOGLEVEL > 2;
        DEBUG = LOGLEVEL > 1;
    }

    public VideoCapturePreviewCallbackImpl(int nID, long context, Camera c,
            VideoCaptureDeviceInfo.AndroidVideoCaptureDevice currentDevice) {
        LogUtils.i(TAG, "enter VideoCapturePreviewCallbackImpl! java version:" + java_version);

        // The fields set here are the ones the camera and surface callbacks later read under the
        // same lock.
        captureSysLock.lock();
        try {
            currentCapability = new CaptureCapabilityAndroid();
            // get local camera image format
            pixelFormat = new PixelFormat();

            this.captureID = nID;
            this.nativeContext = context;
            this.camera = c;
            this.currentDevice = currentDevice;

            // Fills pixelFormat with NV21 layout info. When the platform reports -1 bits per
            // pixel, the failure is only logged, the object is still marked as running, and
            // checkFormatBits later repeats the lookup.
            PixelFormat.getPixelFormatInfo(PIXEL_FORMAT, pixelFormat);
            captureSystemRunFlag = true;
            if (-1 == pixelFormat.bitsPerPixel) {
                LogUtils.e(TAG, "VideoCapturePreviewCallbackImpl fail! not support format:" + PIXEL_FORMAT);
            }
        } finally {
            captureSysLock.unlock();
        }
        LogUtils.i(TAG, "VideoCapturePreviewCallbackImpl.java! leave VideoCapturePreviewCallbackImpl!");
    }

    /**
     * Hands three preview buffers of bufSize bytes to the camera. Arrays are reused when bufSize
     * equals capMemorySize, so the caller must update capMemorySize only after this call; updating
     * it first would make a size change look unchanged and would queue the old arrays.
     */
    private void addCallbackBuffersForCamera(int bufSize) {
        // malloc 3 frame buffer
        for (int i = 0; i < numCaptureBuffers; i++) {
            byte[] buffer;
            switch (i) {
            case 0:
                if (capMemorySize != bufSize) {
                    g_buffer1 = null;
                    g_buffer1 = new byte[bufSize];
                }
                buffer = g_buffer1;
                break;
            case 1:
                if (capMemorySize != bufSize) {
                    g_buffer2 = null;
                    g_buffer2 = new byte[bufSize];
                }
                buffer = g_buffer2;
                break;
            default:
                if (capMemorySize != bufSize) {
                    g_buffer3 = null;
                    g_buffer3 = new byte[bufSize];
                }
                buffer = g_buffer3;
            }

            // This branch is reached only when bufSize equals capMemorySize while the arrays were
            // never allocated, for example both sizes 0 after freeResource.
            if (null == buffer) {
                LogUtils.e(TAG, "null == buffer in local setPreviewCallback!");
            } else {
                LogUtils.d(TAG, "start malloc buf! bufSize: " + bufSize + " i: " + i);
                camera.addCallbackBuffer(buffer);
            }
        }
    }

    /**
     * check PixelFormat-bits support or not.
     */
    private int checkFormatBits(int pictureFormat) {
        // Loads the bits per pixel of pictureFormat into the shared pixelFormat field, which
        // startCapture later uses to size frames. An unknown format (-1) falls back to NV21, and
        // the method returns 0 only when NV21 is unknown too; startCapture treats 0 as failure.
        PixelFormat.getPixelFormatInfo(pictureFormat, pixelFormat);
        if (pixelFormat.bitsPerPixel == -1) {
            LogUtils.i(TAG, "start capture! not support format:" + pictureFormat);

            // use default format - ImageFormat.NV21
            pictureFormat = ImageFormat.NV21;
            PixelFormat.getPixelFormatInfo(ImageFormat.NV21, pixelFormat);
            if (pixelFormat.bitsPerPixel == -1) {
                LogUtils.e(TAG, "start capture! not support format:NV21");
                return 0;
            }
        }
        return pictureFormat;
    }

    /**
     * check Format support or not.
     *
     * If not support, fall back to the default capture format, or to the last format the camera lists.
     */
    private int checkLocalSupportedFormat(int pictureFormat, List<Integer> camFmtList) {

        // Example: a request for C against the list [A, B] returns NV21 if NV21 is A or B, and B
        // otherwise. The Integer is unboxed, so entries compare by value. An empty list would
        // return NV21 unchecked, but startCapture rejects an empty list before calling.
        LogUtils.d(TAG, "checkLocalSupportedFormat: support format num:" + camFmtList.size());
        boolean isSupported = false;
        for (Integer it : camFmtList) {
            LogUtils.d(TAG, "checkLocalSupportedFormat: suport format:" + it);
            if (it == pictureFormat) {
                isSupported = true;
            }
        }

        if (!isSupported) {
            LogUtils.e(TAG, "checkLocalSupportedFormat: not support config format: " + pictureFormat);
            Iterator<Integer> itList = camFmtList.iterator();
            pictureFormat = PIXEL_FORMAT;
            int lastFormat = pictureFormat;
            while (itList.hasNext()) {
                Integer it = itList.next();
                LogUtils.d(TAG, "checkLocalSupportedFormat: suport format:" + it);
                if (it == pictureFormat) {
                    isSupported = true;
                }
                lastFormat = it;
            }

            if (!isSupported) {
                LogUtils.e(TAG, "checkLocalSupportedFormat: not support default format: " + pictureFormat);
                pictureFormat = lastFormat;
            }
        }
        return pictureFormat;
    }

    /**
     * get best fps who fit the config fps setting.
     */
    private Integer checkSupportedFps(int configFps, Camera.Parameters parameters) {
        // Returns configFps when the camera lists it, otherwise the nearest listed rate, keeping
        // the earlier one on ties. It returns -1 with no list and configFps with an empty one.
        // Example: 20 against [15, 30] gives 15, since a gap of 5 beats 10. A diff of 0 means "no
        // candidate yet", and an exact match breaks out before a real gap of 0 can occur.
        List<Integer> list = parameters.getSupportedPreviewFrameRates();
        if (null == list) {
            return -1;
        }

        Integer diff = 0;
        Integer configFPS = configFps;
        for (Integer it : list) {
            if (configFps == it) {
                configFPS = configFps;
                break;
            }

            Integer curDiff = Math.abs(configFps - it);
            if (0 == diff) {
                configFPS = it;
                diff = curDiff;
            }

            if (diff > curDiff) {
                diff = curDiff;
                configFPS = it;
            }
        }

        return configFPS;
    }

    /**
     * Drops every camera-related reference and resets capMemorySize to 0, so a later buffer setup
     * allocates new arrays. captureSystemRunFlag and beautyProcess are left for destroyCapture to
     * handle.
     */
    private void freeResource() {
        currentCapability = null;
        localPreview = null;
        this.captureID = 0;
        this.nativeContext = 0;
        currentDevice = null;
        pixelFormat = null;
        camera = null;
        g_buffer1 = null;
        g_buffer2 = null;
        g_buffer3 = null;
        capMemorySize = 0;
    }

    /**
     * Beauty needs an API level above 23, or exactly 23 with OpenGL ES 3.0 or later
     * (reqGlEsVersion holds the major version in its high 16 bits). Example: level 23 with
     * 0x00020000 gives false, while level 24 gives true whatever the GL version. A missing
     * service, a missing configuration or an SDK string that won't parse all count as unsupported.
     */
    private boolean isSupportBeauty(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null == am) {
            LogUtils.e(TAG, "[Err] Get ACManager failed");
            return false;
        }

        ConfigurationInfo ci = am.getDeviceConfigurationInfo();
        if (null == ci) {
            LogUtils.e(TAG, "[Err] Get Info failed!");
            return false;
        }

        int version = 0;
        try {
            version = Integer.parseInt(Build.VERSION.SDK);
        } catch (Exception ex) {
            LogUtils.e(TAG, "" + ex);
            version = 0;
        }

        if ((version > 0x17) || ((version == 0x17) && (ci.reqGlEsVersion >= 0x00030000))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * use continuous-picture focus mode when the camera supports it.
     */
    private void setFocusMode(Camera.Parameters parameters) {
        // Only the passed parameters object is changed; startCapture applies it later with
        // setParameters. The mode is left as it is when it is already continuous-picture or when
        // that mode is not offered.
        if (Build.VERSION.SDK_INT < 14 || model.equals("Full Android on exynos4412")) {
            return;
        }

        if (parameters.getFocusMode().equalsIgnoreCase("continuous-picture")) {
            LogUtils.d(TAG, "Default mode is continuous-picture!");
            return;
        }

        for (String focusMode : parameters.getSupportedFocusModes()) {
            LogUtils.e(TAG, "focesMode:" + focusMode);
            if (focusMode.equals("continuous-picture")) {
                LogUtils.i(TAG, "Support continuous-picture mode!");
                parameters.setFocusMode("continuous-picture");
                return;
            }
        }
    }

    /**
     * Called from surfaceCreated under captureSysLock. Any exception is logged and swallowed, and
     * surfaceCreated then goes on to setPreviewDisplay.
     */
    private void setPreviewCallback() {
        LogUtils.i(TAG, "setPreviewCallback, sdk version:" + Build.VERSION.SDK_INT);
        try {
            if (camera == null) {
                LogUtils.e(TAG, String.format(Locale.US, "Camera not initialized in setPreviewCallback!"));
                return;
            }

            // For NV21 at 640x480 this is 640*480*12/8 = 460800 bytes. startCapture uses the same
            // formula for expectedFrameSize, so frames that fill these buffers pass the length
            // check in onPreviewFrame.
            int bufSize = currentCapability.width * currentCapability.height * pixelFormat.bitsPerPixel / 8;
            addCallbackBuffersForCamera(bufSize);
            capMemorySize = bufSize;
            ownsBuffers = true;
            // In with-buffer mode the camera fills only buffers queued through addCallbackBuffer,
            // so each frame's buffer must be handed back in onPreviewFrame or the frames stop once
            // all three are in use.
            camera.setPreviewCallbackWithBuffer(this);
        } catch (Exception ex) {
            LogUtils.e(TAG, "Failed in setPreviewCallback!");
            if (LogFile.isOpenLogcat())
                Log.e(TAG, "Message" + ex.getMessage());
        }
    }

    @Override
    public int destroyCapture() {
        // Stops a running preview first, then the beauty processor, then releases the camera. If
        // release throws, it returns -1 without calling freeResource. freeResource also runs when
        // captureSystemRunFlag was already false, so a repeated call only clears fields and
        // returns 0.
        LogUtils.i(TAG, "enter destroyCapture!");
        captureSysLock.lock();
        try {
            LogUtils.i(TAG, "CaptureSystemRunFlag:" + captureSystemRunFlag + " isRunningFlag:" + isRunning);
            if (captureSystemRunFlag) {
                if (isRunning) {
                    stopCapture();
                }
                if (null != beautyProcess) {
                    beautyProcess.stop();
                    beautyProcess = null;
                }

                try {
                    LogUtils.d(TAG, "before camera.release");
                    if (camera != null) {
                        camera.release();
                        camera = null;
                        // Once this is cleared, any frame delivered afterwards carries 0 instead
                        // of the old native context.
                        nativeContext = 0;
                    } else {
                        LogUtils.d(TAG, "camera already free!");
                    }
                    LogUtils.d(TAG, "after camera.release");
                } catch (Exception ex) {
                    LogUtils.e(TAG, "Failed to delete camera android! Msg: " + ex.getMessage());
                    captureSystemRunFlag = false;
                    return -1;
                }
                captureSystemRunFlag = false;
            }
            freeResource();
        } finally {
            captureSysLock.unlock();
        }
        LogUtils.i(TAG, "leave destroyCapture!");
        return 0;
    }

    @Override
    public int enableBeauty(boolean enabled, float buffingLevel, float complextionAlpha, Context context) {
        LogUtils.i(TAG, "enable beauty: " + enabled);

        // isSupportBeautyFlag is set to 0 before the check, so a failed check is remembered: on an
        // unsupported device the first call returns -1 and later calls return 0 without checking.
        // This check runs outside captureSysLock.
        if (0 == isSupportBeautyFlag) {
            LogUtils.i(TAG, "System Not Support Beauty!");
            return 0;
        } else if (-1 == isSupportBeautyFlag) { // check if support
            isSupportBeautyFlag = 0;
            if (!isSupportBeauty(context)) {
                LogUtils.i(TAG, "System Not Support Beauty!");
                return -1;
            }
            isSupportBeautyFlag = 1;
        }

        captureSysLock.lock();
        try {
            this.enablePreProcess = enabled;
            this.buffingLevel = buffingLevel;
            this.complexionAlpha = complextionAlpha;
            // Disabling stops the processor and drops it. Enabling creates a processor sized to
            // the current capability if none exists, then applies the strengths and calls start()
            // again, so repeated enable calls pass new values each time.
            if (beautyProcess != null && !enabled) {
                beautyProcess.stop();
                beautyProcess = null;
            }
            if (enabled) {
                if (beautyProcess == null) {
                    beautyProcess = new GLBeautyProcessNv21ToNv21();
                    beautyProcess.setOutputCallback(this);
                    // currentCapability is null after destroyCapture, so enabling beauty at that
                    // point requires a new capture object.
                    beautyProcess.configureOutputSize(currentCapability.width, currentCapability.height);
                }

                beautyProcess.enableBeauty(true, buffingLevel, complextionAlpha);
                beautyProcess.start();
            }
        } finally {
            captureSysLock.unlock();
        }
        return 0;
    }

    @Override
    public int initCapture(int deviceID, Context context) {
        return 0;
    }

    @Override
    public void onOutputBeautifiedFrame(byte[] data, int w, int h) {
        captureSysLock.lock();
        try {
            // Filtered output is forwarded only while beauty is on and the preview runs; frames
            // that arrive after either is cleared are discarded.
            if (!enablePreProcess || !isRunning) {
                return;
            }
            // This overload receives width and height, while the raw path in onPreviewFrame passes
            // the byte length and outputPixelForamt.
            JNIBridge.provideCameraFrame(data, w, h, nativeContext);
        } finally {
            captureSysLock.unlock();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        captureSysLock.lock();
        try {
            // Frames are dropped while the renderer surface is invalid. The buffer is queued
            // back in this case.
            if ((null != localPreview) && (!localPreview.getSurface().isValid())) {
                LogUtils.d(TAG, "Invalid preview surface!");
                if (ownsBuffers && null != data)
                    camera.addCallbackBuffer(data);
                return;
            }

            // cameraCnt is static, so this 1800-frame cadence counts frames across all instances;
            // at 30 fps it logs about once a minute.
            if ((cameraCnt % 1800) == 0) {
                cameraCnt = 0;
                LogUtils.i(TAG, "preview frame length" + (null == data ? 0 : data.length));
            }
            cameraCnt++;

            if (VERBOSE) {
                LogUtils.d(TAG, "preview frame length" + " " + data.length + " nativeContext=" + nativeContext);
            }

            // This check comes after the log counters, so frames dropped here are still counted.
            if (!isRunning || null == data || camera == null) {
                return;
            }

            try {
                // expectedFrameSize comes from startCapture with the same formula as the queued
                // buffers; a frame of any other length is logged and skipped.
                if (data.length == expectedFrameSize) {
                    if (enablePreProcess && beautyProcess != null) {
                        // The filter receives the NV21 data, and its output comes back through
                        // onOutputBeautifiedFrame because startCapture or enableBeauty registered
                        // this object as the output callback.
                        beautyProcess.processNV21(data, data.length);
                    } else {
                        JNIBridge
                                .provideCameraFrame(data, expectedFrameSize, outputPixelForamt, this.nativeContext);
                    }

                    if (VERBOSE) {
                        LogUtils.d(TAG, "frame delivered");
                    }
                    // The buffer goes back to the camera right after delivery, so the native side
                    // and the filter must finish reading it before their call returns.
                    if (ownsBuffers)
                        camera.addCallbackBuffer(data);
                } else {
                    LogUtils.d(TAG, "err! frame delivered " + " length " + data.length + " expectedFrameSize="
                            + expectedFrameSize);
                }
            } catch (RuntimeException e) {
                // RuntimeExceptions reach the camera callback thread; only checked exceptions are
                // logged here.
                throw e;
            } catch (Exception ex) {
                LogUtils.e(TAG, "Failed in onPreviewFrame!");
            }
        } finally {
            captureSysLock.unlock();
        }
    }

    @Override
    public int openFlashLight(boolean open) {
        return controlFlashLight(open);
    }

    @Override
    public int resetCaptureFormat(int nWidth, int nHeight, int nPreferFrameRate) {
        return 0;
    }

    @Override
    public int restartCapture() {
        return 0;
    }

    @Override
    public int setPreviewRotation(int rotation) {
        LogUtils.i(TAG, "SetPreviewRotation start, " + "rotation" + "=" + rotation);
        captureSysLock.lock();
        try {
            if (camera == null) {
                LogUtils.e(TAG, "Camera not initialized in SetPreviewRotation!");
                return -1;
            }

            // these two models need an extra 180 degree turn for the front camera
            int displayRotation = (currentDevice.frontCameraType == VideoCaptureDeviceInfo.FrontFacingCameraType.Android23)
                    ? ((!model.equals("GT-I9001") && !model.equals("LG-E730")) ? ((360 - rotation) % 360)
                    : ((360 - rotation + 180) % 360)) : rotation;

            if (LogFile.isOpenLogcat())
                Log.i(TAG, "SetPreviewRotation 3");

            // For an Android23-type front camera the angle is mirrored, so 90 becomes (360-90)%360
            // = 270. The two listed models add 180 more, so 90 becomes (360-90+180)%360 = 90.
            // Other cameras use the rotation as given.
            camera.setDisplayOrientation(displayRotation);
        } catch (Exception ex) {
            if (LogFile.isOpenLogcat())
                Log.e(TAG, "Failed in setPreviewCallback!");
            if (LogFile.isOpenLogcat())
                Log.e(TAG, "Message" + ex.getMessage());
            return -1;
        } finally {
            captureSysLock.unlock();
        }

        LogUtils.i(TAG, "SetPreviewRotation end, " + "rotation" + "=" + rotation);
        return 0;
    }

    @Override
    public int startCapture(int width, int height, int frameRate, int previewImageType) {
        LogUtils.i(TAG, "StartCapture " + width + "x" + height + "@" + frameRate + " " + "previewImageType" + ":"
                + previewImageType);

        captureSysLock.lock();
        try {
            // This method configures but does not start the preview, which begins in
            // surfaceChanged. The beauty processor is prepared first, sized to the requested frame
            // and started only when enablePreProcess is set.
            if (null == beautyProcess) {
                beautyProcess = new GLBeautyProcessNv21ToNv21();
            }
            beautyProcess.setOutputCallback(this);
            beautyProcess.configureOutputSize(width, height);
            if (enablePreProcess) {
                beautyProcess.enableBeauty(true, buffingLevel, complexionAlpha);
                beautyProcess.start();
            }

            if (camera == null) {
                LogUtils.e(TAG, "Camera not initialized " + "camera" + captureID);
                return -1;
            }

            if (null == currentCapability) {
                LogUtils.e(TAG, "null == currentCapability in StartCapture!");
                return -1;
            }

            currentCapability.width = width;
            currentCapability.height = height;
            currentCapability.maxFPS = frameRate;

            Camera.Parameters parameters = null;

            // The requested previewImageType is matched against the camera's list, then
            // checkFormatBits confirms its bits per pixel and loads them into pixelFormat, which
            // sizes the frames below.
            List<Integer> camFmtList = camera.getParameters().getSupportedPreviewFormats();
            if (camFmtList.size() <= 0) {
                LogUtils.e(TAG, "StartCapture: suport format num: " + camFmtList.size() + "is invalid");
                return -1;
            }
            int supportedFormat = checkLocalSupportedFormat(previewImageType, camFmtList);
            LogUtils.i(TAG, "StartCapture: current format:" + supportedFormat);

            int pictureFormat = checkFormatBits(supportedFormat);
            if (pictureFormat == 0) {
                return -1;
            }

            parameters = camera.getParameters();
            if (null == parameters) {
                LogUtils.e(TAG, "start capture! null == parameters!");
                return -1;
            }

            parameters.setPreviewSize(currentCapability.width, currentCapability.height);
            parameters.setPreviewFormat(pictureFormat);

            /*setFrameRate*/
            Integer configFps = checkSupportedFps(frameRate, parameters);
            // Fps ranges are in thousandths of a frame per second, hence frameRate * 1000. The
            // single-rate list is used only when no range list exists. Example: 15 fps becomes
            // 15000, and with ranges [7000,30000] and [15000,15000] the second is chosen because
            // its minimum is nearer.
            List<int[]> range = parameters.getSupportedPreviewFpsRange();
            int InputFrameFps = frameRate * 1000;

            if (range != null) {
                MatchPreviewFpsRange previewFrameRand = new MatchPreviewFpsRange(InputFrameFps, range).invoke();
                if (previewFrameRand.getMaxFps() > 0) {
                    parameters.setPreviewFpsRange(previewFrameRand.getMinFps(), previewFrameRand.getMaxFps());
                } else {
                    LogUtils.i(TAG, "no fps range matches InputFrameFps:" + InputFrameFps);
                }
            } else if (configFps.intValue() > 0) {
                LogUtils.i(TAG, "configFps:" + configFps + ", InputFrameFps:" + InputFrameFps);
                parameters.setPreviewFrameRate(configFps.intValue());
            } else {
                LogUtils.i(TAG, "configFps <= 0");
            }

            // Set AutoFocus
            setFocusMode(parameters);

            LogUtils.i(TAG, "StartCapture! PIXEL_FORMAT:" + PIXEL_FORMAT + " " + "Config PicFormat: " +
                    previewImageType + "current PicFormat:" + pictureFormat + " pixelFormat.bitsPerPixel:"
                    + pixelFormat.bitsPerPixel);
            camera.setParameters(parameters);
            // Registering with the renderer's holder is what drives surfaceCreated and
            // surfaceChanged; with no renderer, the camera is configured but nothing here starts
            // the preview.
            localPreview = ViERenderer.getLocalRenderer();
            if (localPreview != null)
                localPreview.addCallback(this);
            else
                LogUtils.e(TAG, "localPreview null!!");

            // Uses the requested size with the negotiated bits per pixel. isStartPreviewFlag is
            // cleared so that the next surfaceCreated binds buffers and display again for these
            // settings.
            int bufSize = width * height * pixelFormat.bitsPerPixel / 8;
            isStartPreviewFlag = false;
            this.expectedFrameSize = bufSize;
            LogUtils.i(TAG, "StartCapture success!");
        } catch (RuntimeException e) {
            // Runtime exceptions propagate to the caller, while checked ones return -2.
            throw e;
        } catch (Exception ex) {
            LogUtils.e(TAG, "Failed to start camera");
            return -2;
        } finally {
            captureSysLock.unlock();
        }
        return 0;
    }

    @Override
    public int stopCapture() {

        LogUtils.i(TAG, "Enter java StopCapture! " + "isRunning" + ":" + isRunning);

        captureSysLock.lock();
        try {
            // The beauty processor is stopped and dropped first, even when the camera is already
            // gone. With no running preview only the surface callback is removed; otherwise the
            // flash is turned off, the preview stopped, isRunning cleared and the frame callback
            // detached before the surface callback.
            if (null != beautyProcess) {
                beautyProcess.stop();
                beautyProcess = null;
            }
            if (camera == null) {
                LogUtils.e(TAG, "camera==null or camera flag not true in StopCapture! " + "flag"
                        + ": " + isRunning);
                return -1;
            }

            if (!isRunning) {
                // preview never started, only detach from the surface
                if (localPreview != null) {
                    try {
                        localPreview.removeCallback(this);
                    } catch (Exception ex) {
                        LogUtils.e(TAG, "Failed to removeCallback!");
                        return -1;
                    }
                }
            } else {
                try {
                    openFlashLight(false);
                    camera.stopPreview();
                    isRunning = false;

                    // setPreviewCallbackWithBuffer exists from API 8 on, so older levels clear the
                    // plain callback instead.
                    if (Build.VERSION.SDK_INT > 7) {
                        camera.setPreviewCallbackWithBuffer(null);
                    } else {
                        camera.setPreviewCallback(null);
                    }
                    if (localPreview != null) {
                        localPreview.removeCallback(this);
                    }
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception ex) {
                    LogUtils.e(TAG, "Failed to stop camera");
                    return -1;
                }
            }
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "stop camera RuntimeException");
            throw e;
        } catch (Exception ex) {
            LogUtils.e(TAG, "Failed to stop camera");
            Log.e(TAG, "Message" + ex.getMessage());
        } finally {
            captureSysLock.unlock();
        }

        LogUtils.i(TAG, "leave java StopCapture! " + "isRunning" + ":" + isRunning);
        return 0;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int widht, int height) {
        captureSysLock.lock();
        try {
            LogUtils.i(TAG, "enter surfaceChanged, " + "format" + "=" + format + ", " + "widht" + "=" + widht
                    + ", " + "height" + "=" + height);
            LogUtils.i(TAG, "isStartPreviewFlag:" + isStartPreviewFlag + " " + "CaptureSystemRunFlag:"
                    + captureSystemRunFlag);

            if (!captureSystemRunFlag) {
                LogUtils.i(TAG, "capture system had destroy in surfaceChanged!");
                return;
            }

            try {
                if (null != camera) {
                    // The preview starts only when it is not already running, so later size
                    // changes leave a running preview alone. Clearing isStartPreviewFlag lets a
                    // later surfaceCreated do the setup again.
                    if (!isRunning) {
                        LogUtils.i(TAG, "before start preview in surfaceChanged!");
                        camera.startPreview();
                        LogUtils.i(TAG, "after  start preview in surfaceChanged!");
                        isRunning = true;
                        isStartPreviewFlag = false;
                    }
                } else {
                    LogUtils.i(TAG, "capture has destory in surfaceChanged!");
                }
            } catch (Exception ex) {
                // A failed startPreview leaves isRunning false, so the next surfaceChanged tries
                // again.
                LogUtils.e(TAG, "startPreview Failed in surfaceChanged!");
                if (LogFile.isOpenLogcat())
                    Log.e(TAG, "Message" + ex.getMessage());
                return;
            }
        } finally {
            captureSysLock.unlock();
        }
        LogUtils.i(TAG, "leave surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        captureSysLock.lock();
        try {
            LogUtils.i(TAG, "enter surfaceCreated!" + " " + "isRunning" + ":" + isRunning + " " + "isStartPreviewFlag"
                    + ":" + isStartPreviewFlag + " holder:" + holder);

            // A running preview is stopped first, then the buffers are queued and the holder
            // bound, and surfaceChanged starts the preview afterwards.
            if (captureSystemRunFlag && !isStartPreviewFlag) {
                if (null != camera) {
                    if (isRunning) {
                        camera.stopPreview();
                        isRunning = false;
                        LogUtils.i(TAG, "stop preview!");
                    }
                    isStartPreviewFlag = true;
                    setPreviewCallback();
                    camera.setPreviewDisplay(holder);
                    LogUtils.i(TAG, "setPreviewDisplay ok!");
                }
            } else if (!isStartPreviewFlag) {
                LogUtils.e(TAG, "camera has destroyed in surfaceCreated");
            } else {
                LogUtils.i(TAG, "now is starting preview, can't repeat start preview!");
            }
        } catch (Throwable t) {
            LogUtils.e(TAG, "Exception in surfaceCreated()");
            return;
        } finally {
            captureSysLock.unlock();
        }

        try {
            // This pause happens after the lock is released, so it delays only this callback and
            // not the other threads waiting on captureSysLock.
            Thread.sleep(20);
        } catch (InterruptedException e) {

        }
        LogUtils.i(TAG, "leave surfaceCreated! ");
        return;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.i(TAG, "surfaceDestroyed! " + "surface:" + this + " holder:" + holder);
    }

    /**
     * Among the ranges that contain configFps, picks the one whose minimum lies closest below it.
     * Both bounds stay 0 when no range qualifies, which startCapture checks through getMaxFps.
     * invoke must be called before the getters.
     */
    private static class MatchPreviewFpsRange {
        private int configFps;
        private List<int[]> fpsRange;
        private int minFps;
        private int maxFps;

        public MatchPreviewFpsRange(int configFps, List<int[]> fpsRange) {
            this.configFps = configFps;
            this.fpsRange = fpsRange;
        }

        public int getMaxFps() {
            return maxFps;
        }

        public int getMinFps() {
            return minFps;
        }

        public MatchPreviewFpsRange invoke() {
            // diff starts at 30000, so a range whose minimum lies 30000 or more below configFps is
            // never chosen. On equal gaps the earlier range wins because the test is strictly less
            // than.
            int diff = 30 * 1000;
            minFps = 0;
            maxFps = 0;
            for (int index = 0; index < fpsRange.size(); index++) {
                int[] range = fpsRange.get(index);
                if (configFps >= range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX]
                        && configFps <= range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]
                        && (configFps - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX]) < diff) {
                    diff = configFps - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
                    minFps = range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
                    maxFps = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
                }
            }
            return this;
        }
    }
}
