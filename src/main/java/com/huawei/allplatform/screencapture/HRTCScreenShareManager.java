/*
 * Captures the device screen as RGBA frames and pushes them to the native layer through
 * HRTCPlatFormAndroid. start() marks sharing active and launches HRTCScreenShareAssistantActivity;
 * the projection it obtains arrives in setMediaProjection, which stores it and calls
 * startScreenShareNative. startScreenShareInner then creates a handler thread, an ImageReader and
 * a VirtualDisplay sized from the current display, plus a Timer that pulls the newest image at the
 * configured frame rate. Image-available callbacks on the handler thread only check rotation and
 * rebuild the reader when it changes. stopScreenShareInner tears this down, optionally keeping the
 * projection and service alive.
 */
package com.huawei.allplatform.screencapture;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.huawei.allplatform.HRTCEnums;
import com.huawei.allplatform.HRTCPlatFormAndroid;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

public class HRTCScreenShareManager {
    private static final String TAG = "RTC_SDK_ScreenShareManager";

    private static final HRTCScreenShareManager INSTANCE = new HRTCScreenShareManager();

    /**
     * Capture size and density currently applied to the ImageReader and VirtualDisplay; zero means
     * nothing is set, so the next getNewestDisplayMetrics call reports a change for any non-zero
     * display size.
     */
    private volatile int mScreenWidth = 0;
    private volatile int mScreenHeight = 0;
    private volatile int mScreenDensity = 0;

    private volatile ImageReader mImageReader;

    private volatile MediaProjection mMediaProjection;

    private volatile VirtualDisplay mVirtualDisplay = null;

    private HandlerThread mHandlerThread = null;

    private Handler mHandler = null;

    private static final int AT_LEAST_ON_FRAME_IN_MS = 1000;

    private long mLastFrameTimeMs = 0;

    /**
     * Most recently acquired image, kept open so it can be pushed again on timer ticks when no new
     * image is ready; closed when replaced or when the reader closes.
     */
    private Image mLastImage = null;
    private int mFrameCount = 0;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * 0 until the first rotation check, then 1 for a rotation of 0 or 180 degrees and 2 for 90 or
     * 270.
     */
    private int mOrientation = 0;

    /**
     * True from start() or startTag() until a stop without keepService or a capture error; it
     * blocks duplicate starts and late projections.
     */
    private boolean mInScreenShare = false;
    private boolean isSmoonth = false;
    /**
     * When true, the capture size is scaled by setScreenCaptureParamters instead of taking the raw
     * display size.
     */
    private boolean auxAdaptScreen = false;
    /**
     * Requested encode size from setScreenCapEncodeConfigs; a zero in either leaves the default
     * limits in place.
     */
    private int mEncodeWidth = 0;
    private int mEncodeHeight = 0;
    private int mFrameRate = 30;

    private HRTCScreenShareManager() {
    }

    /**
     * Runs on the handler thread for each new image but consumes nothing; frames are pulled by the
     * timer, so this only triggers rotation checks.
     */
    private final ImageReader.OnImageAvailableListener mImageAvailableListener =
            reader -> this.checkOrientation();

    /**
     * If the WindowManager lookup fails, direction stays 0, which equals Surface.ROTATION_0 and
     * gives orientation 1.
     */
    private void checkOrientation() {
        int orientation = 0;
        int direction = 0;
        try {
            WindowManager wm =
                    (WindowManager) HRTCPlatFormAndroid.getContext().getSystemService(Context.WINDOW_SERVICE);
            direction = wm.getDefaultDisplay().getRotation();
        } catch (Exception e) {
            Log.e(TAG, "checkOrientation failed: " + e.toString());
        }

        switch (direction) {
            case Surface.ROTATION_0:
                orientation = 1;
                break;
            case Surface.ROTATION_90:
                orientation = 2;
                break;
            case Surface.ROTATION_180:
                orientation = 1;
                break;
            case Surface.ROTATION_270:
                orientation = 2;
                break;
            default:
                break;
        }
        // Any orientation other than the initial 0 counts as a change on the first call;
        // restartImageReader still returns early when size and density turn out unchanged.
        if (orientation != mOrientation) {
            mOrientation = orientation;
            Log.i(TAG, "orientation: " + mOrientation);
            try {
                restartImageReader();
            } catch (Exception e) {
                Log.e(TAG, "checkOrientation failed: " + e.toString());
                startCaptureError(true, "screen capture excaption, try again later!");
            }
        }
    }

    private void clearScreenInfo() {
        mScreenWidth = 0;
        mScreenHeight = 0;
        mScreenDensity = 0;
    }

    /**
     * quit stops the looper and join waits for the thread to end, so no listener callback is still
     * running when mHandler is dropped.
     */
    private void closeHandlerThread() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            try {
                mHandlerThread.join();
            } catch (InterruptedException ex) {
                Log.i(TAG, "mHandlerThread quit, exception: " + ex.getMessage());
            }
            Log.i(TAG, "mHandlerThread quit, alive: " + mHandlerThread.isAlive());
            mHandlerThread = null;
        }
        if (mHandler != null) {
            mHandler = null;
        }
    }

    /**
     * Synchronized with onImageAvailable so the timer thread never reads from an image or reader
     * while it is being closed here.
     */
    private synchronized void closeImageReader() {
        if (mLastImage != null) {
            mLastImage.close();
            mLastImage = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            Log.i(TAG, "mImageReader close");
            mImageReader = null;
        }
    }

    /**
     * Cancels the frame timer and releases the VirtualDisplay; with keepService true, the
     * projection and the foreground service stay alive, so a later restartImageReader can create a
     * display from the same projection.
     */
    private void closeMediaProjection(boolean keepService) {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            Log.i(TAG, "mVirtualDisplay release");
            mVirtualDisplay = null;
        }
        if (!keepService && mMediaProjection != null) {
            mMediaProjection.stop();
            Log.i(TAG, "mMediaProjection stop");
            mMediaProjection = null;
            Context context = HRTCPlatFormAndroid.getContext().getApplicationContext();
            // Mirrors the condition under which the assistant activity started
            // HRTCScreenShareService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                Intent service = new Intent(context, HRTCScreenShareService.class);
                context.stopService(service);
                Log.i(TAG, "screen capture service stop");
            }
        }
    }

    public static HRTCScreenShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true and updates the stored size and density only when the values just read differ
     * from the stored ones; if the lookup fails, it assumes 1920x1080 at 480 dpi.
     */
    private boolean getNewestDisplayMetrics() {
        Point screenSize = new Point();
        int density = 0;
        try {
            WindowManager wm = (WindowManager) HRTCPlatFormAndroid.getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getRealSize(screenSize);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            density = outMetrics.densityDpi;
        } catch (Exception e) {
            screenSize.x = 1920;
            screenSize.y = 1080;
            density = 480;
            Log.e(TAG, "checkDisplayMetrics failed");
        }
        int width = screenSize.x;
        int height = screenSize.y;
        // On Android 12 the real size is reordered to match mOrientation: a 1080x2400 report with
        // orientation 2 becomes width 2400 and height 1080. Orientation 0 keeps the reported
        // order.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            if (mOrientation == 1) {
                width = screenSize.x < screenSize.y ? screenSize.x : screenSize.y;
                height = screenSize.y > screenSize.x ? screenSize.y : screenSize.x;
            } else if (mOrientation == 2) {
                width = screenSize.x > screenSize.y ? screenSize.x : screenSize.y;
                height = screenSize.y < screenSize.x ? screenSize.y : screenSize.x;
            }
        }
        if (width == mScreenWidth
                && height == mScreenHeight
                && density == mScreenDensity) {
            return false;
        } else {
            // With adaptation on, the stored size is the scaled size, not the raw display size.
            if (auxAdaptScreen) {
                setScreenCaptureParamters(width, height);
            } else {
                mScreenWidth = width;
                mScreenHeight = height;
            }
            mScreenDensity = density;
            return true;
        }
    }

    /**
     * Called from the timer. acquireNextImage returns null when no new frame is ready, and the
     * previous image is then pushed again so the stream keeps its rate. Exceptions are logged and
     * that tick is skipped.
     */
    private synchronized void onImageAvailable() {
        if (mImageReader == null) {
            return;
        }
        try {
            Image image = mImageReader.acquireNextImage();
            if (image != null) {
                if (mLastImage != null) {
                    mLastImage.close();
                }
                mLastImage = image;
            }
            if (mLastImage != null) {
                pushExternalDataFrame(mLastImage);
            }
        } catch (Exception e) {
            Log.e(TAG, "onImageAvailable error: " + e.toString());
        }
    }

    /**
     * Only the first plane is read, since the reader is created with RGBA_8888, which keeps all
     * pixels in one plane.
     */
    private void pushExternalDataFrame(Image image) {
        if (image == null) {
            return;
        }
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        ((Buffer) buffer).position(0);
        byte[] bytes = null;

        final int format = HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_FRAME_FORMAT_RGBA.getNumVal();

        // rowStride is the number of bytes between the leftmost pixel of each
        // row, pixelStride is the number of bytes between each pixel. If there
        // are no optional padding bytes, then pixelStride is equal to the number
        // of bytes required to represent a pixel.
        int pixelStride = plane.getPixelStride();
        int rowStride = plane.getRowStride();

        int width = image.getWidth();
        int height = image.getHeight();
        int length = pixelStride * width;
        // Example: a 1080-pixel-wide frame with pixelStride 4 gives length 4320; a rowStride of
        // 4352 gives diff 32, so each row is copied into a packed array and the 32 padding bytes
        // are skipped.
        int diff = rowStride - length;
        if (diff != 0) {
            bytes = new byte[height * length];
            int position = 0;
            for (int i = 0; i < height; i++) {
                buffer.get(bytes, position, length);
                ((Buffer) buffer).position(buffer.position() + diff);
                position += length;
            }
        } else {
            // Without padding, a direct buffer is handed over as is; a heap buffer is copied into
            // an array for the byte-array push below.
            if (buffer.isDirect()) {
                HRTCPlatFormAndroid.pushExternalDataFrame(format, buffer, width, height);
            } else {
                // Pull the image into an array
                bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
            }
        }
        if (bytes != null) {
            HRTCPlatFormAndroid.pushAuxExternalVideoFrame(format, bytes, width, height);
        }
        mLastFrameTimeMs = System.currentTimeMillis();
        // Logs on frames 0, 30, 60 and so on, reporting the pushed size and the packed versus
        // actual row stride.
        if (mFrameCount++ % 30 == 0) {
            Log.i(TAG, String.format("pushExternalDataFrame: %dx%d, size: %d, stride: [%d/%d], direct: %b",
                    image.getWidth(), image.getHeight(),
                    bytes == null ? buffer.remaining() : bytes.length,
                    length, rowStride, buffer.isDirect()));
        }
    }

    /**
     * Does nothing when size and density are unchanged. Needs mHandler set, and needs
     * mMediaProjection non-null when no VirtualDisplay exists yet. The old reader is closed before
     * a new one replaces it, and an existing VirtualDisplay is resized and pointed at the new
     * surface rather than recreated.
     */
    private void restartImageReader() {
        if (!getNewestDisplayMetrics()) {
            return;
        }
        Log.i(TAG, "restartImageReader size: " + mScreenWidth + "x" + mScreenHeight + ", density: " + mScreenDensity);
        closeImageReader();
        // Two buffers let one image stay held in mLastImage while the next is written.
        mImageReader = ImageReader.newInstance(mScreenWidth, mScreenHeight, PixelFormat.RGBA_8888,
                2);
        mImageReader.setOnImageAvailableListener(mImageAvailableListener, mHandler);
        if (mVirtualDisplay != null) {
            mVirtualDisplay.resize(mScreenWidth, mScreenHeight, mScreenDensity);
            mVirtualDisplay.setSurface(mImageReader.getSurface());
        } else {
            mVirtualDisplay = mMediaProjection.createVirtualDisplay(
                    "ScreenShare", mScreenWidth, mScreenHeight, mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                    mImageReader.getSurface(), null, mHandler);
        }
        Log.i(TAG, "restartImageReader ok");
    }

    /**
     * Fits the display into 1280x720 limits when isSmoonth is set and 1920x1080 otherwise, further
     * capped by a non-zero encode size. It keeps the aspect ratio and rounds the scaled side down
     * to a multiple of 4.
     */
    private void setScreenCaptureParamters(int width, int height) {
        int longSide = 1280;
        int shortSide = 720;
        if (!isSmoonth) {
            longSide = 1920;
            shortSide = 1080;
        }
        // portrait or square: limits for width and height are swapped
        if (width <= height) {
            int temp = longSide;
            longSide = shortSide;
            shortSide = temp;
        }
        // When the encode size has the other orientation from the display, its dimensions are
        // swapped before capping.
        if (mEncodeWidth != 0 && mEncodeHeight != 0) {
            if ((mEncodeWidth > mEncodeHeight && width > height)
                    || (mEncodeWidth < mEncodeHeight && width < height)) {
                longSide = mEncodeWidth > longSide ? longSide : mEncodeWidth;
                shortSide = mEncodeHeight > shortSide ? shortSide : mEncodeHeight;
            } else {
                longSide = mEncodeHeight > longSide ? longSide : mEncodeHeight;
                shortSide = mEncodeWidth > shortSide ? shortSide : mEncodeWidth;
            }
        }

        // Example: a 2340x1080 display with 1920x1080 limits gives width 1920 and height
        // 1920*1080/2340 = 886, rounded down to 884; a 1080x2340 display gives width 884 and
        // height 1920. Equal width and height match neither branch, so the previous mScreenWidth
        // and mScreenHeight remain.
        if (width > height) {
            mScreenWidth = longSide;
            mScreenHeight = longSide * height / width;
            mScreenHeight = mScreenHeight / 4 * 4;
        } else if (width < height) {
            mScreenWidth = width * shortSide / height;
            mScreenWidth = mScreenWidth / 4 * 4;
            mScreenHeight = shortSide;
        } 
        Log.i(TAG, "setScreenCapture width : " + mScreenWidth + "  height: " + mScreenHeight);
    }

    public static int startScreenShare() {
        return getInstance().startScreenShareInner();
    }

    /**
     * Must follow setMediaProjection, since restartImageReader creates the VirtualDisplay from
     * mMediaProjection. Any exception reports an error, stops native capture and returns -1.
     */
    private int startScreenShareInner() {
        try {
            mHandlerThread = new HandlerThread("HRTCScreenShare");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
            restartImageReader();
            startCaptureTimerTask();
            Log.i(TAG, "startScreenShare ok");
            return 0;
        } catch (Exception e) {
            Log.i(TAG, "startScreenShare failed, " + e.toString());
            startCaptureError(true, "screen capture excaption, try again later!");
            return -1;
        }
    }

    public static int stopScreenShare(boolean keepService) {
        return getInstance().stopScreenShareInner(keepService);
    }

    /**
     * Teardown order: timer and VirtualDisplay first, then the handler thread, then the reader the
     * display drew into. With keepService true, mInScreenShare stays set.
     */
    private int stopScreenShareInner(boolean keepService) {
        closeMediaProjection(keepService);
        closeHandlerThread();
        closeImageReader();
        clearScreenInfo();
        if (!keepService) {
            mInScreenShare = false;
        }
        Log.i(TAG, "stopScreenShare ok, keepService: " + keepService);
        return 0;
    }

    public void setAuxAdaptScreen(boolean auxAdaptScreen) {
        Log.i(TAG, "setAuxAdaptScreen : " + auxAdaptScreen);
        this.auxAdaptScreen = auxAdaptScreen;
    }

    /**
     * Accepts a projection only while sharing is marked active and none is held yet. A null
     * projection reports an error without stopping native capture and clears the active flag.
     */
    public void setMediaProjection(MediaProjection mediaProjection) {
        if (!mInScreenShare) {
            Log.e(TAG, "capture already stop");
            return;
        }
        if (mMediaProjection != null) {
            Log.e(TAG, "capture already start");
            return;
        }
        if (mediaProjection == null) {
            Log.e(TAG, "mediaProjection is null");
            startCaptureError(false, "screen capture operate failed, try again later!");
            return;
        }
        mMediaProjection = mediaProjection;
        HRTCPlatFormAndroid.startScreenShareNative();
        Log.i(TAG, "startScreenShare");
    }

    /**
     * A frameRate of 0 keeps the previous rate, so mFrameRate, which starts at 30, is never set to
     * 0 here.
     */
    public void setScreenCapEncodeConfigs(int width, int height, int frameRate) {
        mEncodeWidth = width;
        mEncodeHeight = height;
        if (frameRate != 0) {
            mFrameRate = frameRate;
        }
    }

    public void setScreenCapIsSmoonth(boolean isSmoonth) {
        Log.i(TAG, "setScreenCapIsSmoonth : " + isSmoonth);
        this.isSmoonth = isSmoonth;
    }

    /**
     * Returns 90000027 if sharing is already active, otherwise 0 at once; the permission flow runs
     * later on the main thread.
     */
    public int start() {
        Log.i(TAG, "startRequestPermission");

        if (mInScreenShare) {
            Log.e(TAG, "capture already start");
            return 90000027;
        }

        mInScreenShare = true;

        // The activity is started from the main looper with FLAG_ACTIVITY_NEW_TASK, because the
        // application context is not an activity.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            try {
                Context context = HRTCPlatFormAndroid.getContext().getApplicationContext();
                Intent intent = new Intent(context, HRTCScreenShareAssistantActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Log.i(TAG, "startAssistantActivity ok");
            } catch (Exception e) {
                startCaptureError(false,
                        "screen capture excaption, start assistant activity failed: " + e.toString());
            }
        });
        return 0;
    }

    public void startAuxExternalCapture() {
        HRTCPlatFormAndroid.startScreenShareNative();
        Log.i(TAG, "startAuxExternalCapture");
    }

    /**
     * Reports code 90000027 with the message, asks the native layer to stop only when
     * shouldStopCapture is set, and always clears mInScreenShare.
     */
    public void startCaptureError(boolean shouldStopCapture, String error) {
        HRTCPlatFormAndroid.onError(90000027, error);
        Log.e(TAG, "startCaptureError: " + error);
        if (shouldStopCapture) {
            HRTCPlatFormAndroid.stopScreenShareNative();
        }
        mInScreenShare = false;
    }

    /**
     * Replaces any running timer. Ticks start at once and repeat every 1000 / mFrameRate ms in
     * integer division, for example 33 ms at 30 fps, about 30.3 ticks per second.
     */
    public void startCaptureTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                onImageAvailable();
            }
        };
        mTimer = new Timer();
        long frameIntervalInMs = 1000 / mFrameRate;
        mTimer.schedule(mTimerTask, /* delay= */0, frameIntervalInMs);
        Log.i(TAG, "startCaptureTimerTask");
    }

    /**
     * Marks sharing active without launching the permission activity.
     */
    public int startTag() {
        mInScreenShare = true;
        return 0;
    }

    /**
     * Only notifies the native layer; it releases no local resources itself.
     */
    public int stop() {
        if (!mInScreenShare) {
            Log.e(TAG, "capture already stop");
            return 90000027;
        }
        HRTCPlatFormAndroid.stopScreenShareNative();
        return 0;
    }

    /**
     * Stops and drops the projection only; the timer, VirtualDisplay, reader and service are left
     * as they are.
     */
    public void stopAuxExternalCapture() {
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            Log.i(TAG, "mMediaProjection stop");
            mMediaProjection = null;
        }
        Log.i(TAG, "stopAuxExternalCapture");
    }
}
