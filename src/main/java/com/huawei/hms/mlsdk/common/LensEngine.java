/*
 * Opens an Android camera through a lens selector, streams its NV21 preview frames to an
 * MLAnalyzer on a background thread, and offers zoom and still capture on the open camera. A
 * Creator fills a LensRequest and builds the engine with its analyzer runnable; run() or
 * startPreview() then opens the camera, hands it four reusable frame arrays and starts the
 * analyzer thread. Each preview callback passes through LensPreviewer into processNextFrame, which
 * parks at most one pending buffer under the runnable's lock. The thread wraps that buffer in an
 * MLFrame, analyzes it outside the lock and gives the array back to the camera. close() stops and
 * joins that thread before the camera is released, and release() also destroys the analyzer and
 * reports the analytics timer started by create().
 */
package com.huawei.hms.mlsdk.common;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huawei.hms.common.size.Size;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;
import com.huawei.hms.mlsdk.common.lens.LensRequest;
import com.huawei.hms.mlsdk.common.lens.LensResponse;
import com.huawei.hms.mlsdk.common.lens.MLLensSelector;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Camera management, including camera initialization, starting and stopping with camera frame data sending of
 * each analyzer.
 *
 */
public class LensEngine {
    /**
     * Back camera
     */
    public static final int BACK_LENS = 0;

    /**
     * Front camera
     */
    public static final int FRONT_LENS = 1;

    /**
     * Analytics key, also used as module and API name
     */
    public static final String LENS_ENGINE_KEY = "MLKitLensEngine";

    private static final String TAG = "LensEngine";

    /**
     * Lens request
     */
    public LensRequest lensRequest;

    /**
     * Lens response
     */
    public LensResponse lensResponse;

    /**
     * Lens selector
     */
    public MLLensSelector lensSelector;

    /**
     * Used to select the lens, to build the fallback SurfaceView in run() and for the analytics
     * calls made on the analyzer thread.
     */
    public Context context;

    /**
     * Analyze runnable
     */
    public LensAnalyzerRunable analyzerRunnable;

    /**
     * Set only by startPreview when a camera is opened, and cleared by close() after joining it;
     * release() treats a non-null value as a sign that something is running.
     */
    public Thread analyzerThread;

    /**
     * Keyed by array identity: each frame array allocated in startPreview maps to the preview
     * size, quadrant and lens type in force at allocation, so the analyzer can drop frames whose
     * settings have changed since.
     */
    public Map<byte[], FrameMetadataHolder> frameMetadataMap = new IdentityHashMap<>();

    /**
     * Maps each camera callback array to the ByteBuffer wrapping it; processNextFrame accepts only
     * arrays present here, and close() empties it so late frames are ignored.
     */
    public Map<byte[], ByteBuffer> frameBufferMap = new IdentityHashMap<>();

    /**
     * Fields are filled by Creator; an engine built this way has no analyzer runnable until
     * Creator.create() sets one.
     */
    public LensEngine() {
    }

    /**
     * Start the preview for camera on the given surface, unless a lens is already open.
     *
     * @param surface surface to show the preview on
     * @return this engine
     * @throws IOException if no suitable lens is found or the preview surface cannot be set
     */
    public final LensEngine startPreview(SurfaceWrapper surface) throws IOException {
        // An open lens makes this call a no-op that returns this, so repeated run() calls neither
        // reopen the camera nor start a second analyzer thread.
        if (lensResponse == null || lensResponse.getLens() == null) {
            lensResponse = lensSelector.selectLens(context, lensRequest);
            if (lensResponse == null || lensResponse.getLens() == null) {
                throw new IOException("Failed to select a suitable lens");
            }

            // With the with-buffer callback the camera only delivers frames into arrays given
            // through addCallbackBuffer, so the arrays allocated below are the only ones the
            // analyzer ever receives.
            lensResponse.getLens().setPreviewCallbackWithBuffer(new LensPreviewer());
            Camera lens = lensResponse.getLens();
            Camera.Parameters params = lens.getParameters();

            // Four arrays let the camera keep filling frames while one is pending and another is
            // being analyzed; each array is returned to the camera after use.
            int requiredBufferSize = 4;
            for (int i = 0; i < requiredBufferSize; ++i) {
                Size size = new Size(params.getPreviewSize().width, params.getPreviewSize().height);
                // NV21 uses 12 bits per pixel, so a 640x480 preview gives ceil(307200 * 12 / 8) +
                // 1 = 460801 bytes; the analyzer thread recomputes width * height * 3 / 2 + 1 and
                // skips any frame whose array length differs.
                int bufferSize = (int) Math.ceil((long) (size.getWidth() * size.getHeight()) * ImageFormat.getBitsPerPixel(
                    ImageFormat.NV21) / 8.0) + 1;

                byte[] byteArray = new byte[bufferSize];
                ByteBuffer buffer = ByteBuffer.wrap(byteArray);
                // The identity maps and addCallbackBuffer(buffer.array()) both rely on the buffer
                // being backed by this very array.
                if (!buffer.hasArray() || buffer.array() != byteArray) {
                    throw new IllegalStateException("Failed to create frame buffer with specified size.");
                }

                frameBufferMap.put(byteArray, buffer);
                // This snapshot is compared with the current settings in LensAnalyzerRunable.run
                // before a frame from this array is analyzed.
                FrameMetadataHolder metadataHolder = new FrameMetadataHolder();
                metadataHolder.width = params.getPreviewSize().width;
                metadataHolder.height = params.getPreviewSize().height;
                metadataHolder.quadrant = lensResponse.getQuadrant();
                metadataHolder.facing = lensRequest.getLensType();
                frameMetadataMap.put(byteArray, metadataHolder);
                lens.addCallbackBuffer(byteArray);
            }

            // A holder takes priority; a wrapper with neither value set is treated as a texture.
            if (surface.getSurfaceType() == SurfaceWrapper.SURFACE_HOLDER) {
                lens.setPreviewDisplay(surface.getSurfaceHolder());
            } else {
                lens.setPreviewTexture(surface.getSurfaceTexture());
            }

            lens.startPreview();
            // setActive(true) runs before start() so the new thread does not see the false left by
            // an earlier close() and exit at once.
            analyzerThread = new Thread(analyzerRunnable);
            analyzerRunnable.setActive(true);
            analyzerThread.start();
        }

        return this;
    }

    public int getLensType() {
        return lensRequest.getLensType();
    }

    /**
     * Release the camera and the analyzer.
     * <p>You need to call this method after the in-process camera tasks are complete or terminated. This method will reduce resource usage.
     */
    public synchronized void release() {
        // The camera is closed and the analyzer destroyed only while a thread is recorded, that
        // is, after startPreview opened a camera and before close() cleared the thread.
        if (analyzerThread != null) {
            close();

            analyzerRunnable.release();
        }
        // Ends the analytics timer started by Creator.create(), even when no camera was ever
        // opened.
        HianalyticsLogProvider.getInstance().reportAndCancelTimer(LENS_ENGINE_KEY);
    }

    /**
     * Start to accept camera frame data and sending that to analyzer.
     */
    public synchronized LensEngine run() throws IOException {
        // Without a caller surface, frames go to an offscreen SurfaceTexture on API 11 and later,
        // or to the holder of a newly created SurfaceView on older releases.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? this.run(
            new SurfaceTexture(100)) : run(new SurfaceView(context).getHolder());
    }

    /**
     * Start to accept camera frame data, showing the preview on the given surface texture.
     */
    public synchronized
    LensEngine run(SurfaceTexture surfaceTexture) throws IOException {
        SurfaceWrapper surfaceWrapper = new SurfaceWrapper();
        surfaceWrapper.setSurfaceTexture(surfaceTexture);
        return startPreview(surfaceWrapper);
    }

    /**
     * Only the holder is set, so getSurfaceType reports SURFACE_HOLDER and startPreview calls
     * setPreviewDisplay.
     */
    public synchronized LensEngine run(SurfaceHolder surfaceHolder) throws IOException {
        SurfaceWrapper surfaceWrapper = new SurfaceWrapper();
        surfaceWrapper.setSurfaceHolder(surfaceHolder);
        return startPreview(surfaceWrapper);
    }

    /**
     * Shut down the camera.
     */
    public synchronized void close() {
        // After one close() the flag stays false until startPreview sets it again, so repeated
        // calls return here.
        if (!analyzerRunnable.active) {
            return;
        }

        // Clearing the flag wakes the analyzer thread so it returns; joining it before the camera
        // is released keeps that thread from using a released Camera.
        analyzerRunnable.setActive(false);
        if (analyzerThread != null) {
            try {
                analyzerThread.join();
            } catch (InterruptedException e) {
                SmartLog.e(TAG, "Analyse thread interrupted.");
            }
            analyzerThread = null;
        }

        if (lensResponse == null) {
            return;
        }

        Camera lens = lensResponse.getLens();
        if (lens != null) {
            lens.stopPreview();
            // The callback is removed before release so no further frames reach processNextFrame;
            // how the surface is detached is chosen by API level.
            lens.setPreviewCallbackWithBuffer(null);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    lens.setPreviewTexture(null);
                } else {
                    lens.setPreviewDisplay(null);
                }
            } catch (IOException e) {
                SmartLog.e(TAG, "Failed to stop lens");
            }

            lens.release();
            // Clearing the lens makes the next startPreview select and open a camera again.
            lensResponse.setLens(null);
        }

        // Emptying the maps makes processNextFrame ignore frames still arriving, and the next
        // startPreview allocates fresh arrays.
        frameMetadataMap.clear();
        frameBufferMap.clear();
    }

    /**
     * Enable zoom
     *
     * @param scale zoom scale factor
     * @return applied zoom level
     */
    public synchronized int doZoom(float scale) {
        // Returns 0 without changing anything when no lens is open or the camera does not support
        // zoom.
        if (lensResponse.getLens() == null) {
            return 0;
        }

        Camera.Parameters params = lensResponse.getLens().getParameters();
        if (!params.isZoomSupported()) {
            return 0;
        }

        int currentZoom;
        int maxZoom = params.getMaxZoom();
        // Works with a level one above the camera's zoom index, so index 0 can still be scaled;
        // the result is that level minus one, clamped to 0..maxZoom.
        int currentZoomLevel = params.getZoom() + 1;
        float newZoom;
        // Scales above 1 step up by a fraction of the range and others multiply: with maxZoom 30
        // and index 5 (level 6), scale 2 gives 6 + 2 * 30 / 10 = 12, index 11, while scale 0.5
        // gives 3, index 2.
        if (scale > 1.0f) {
            newZoom = (currentZoomLevel + scale * maxZoom / 10);
        } else {
            newZoom = currentZoomLevel * scale;
        }
        currentZoom = Math.round(newZoom) - 1;
        if (currentZoom < 0) {
            currentZoom = 0;
        } else if (currentZoom > maxZoom) {
            currentZoom = maxZoom;
        }

        // The value returned is the index actually written to the camera parameters.
        params.setZoom(currentZoom);
        lensResponse.getLens().setParameters(params);
        return currentZoom;
    }

    /**
     * Get the display size of the camera.
     *
     * @return Size
     */
    public Size getDisplayDimension() {
        // Reports the preview size of the open camera, otherwise the same 640x480 that Creator
        // uses as its default display size.
        Camera lens = this.getLens();
        if (lens != null) {
            Camera.Parameters parameters = lens.getParameters();
            Camera.Size previewSize = parameters.getPreviewSize();
            return new Size(previewSize.width, previewSize.height);
        }
        return new Size(640, 480);
    }

    /**
     * Null when no response has been selected yet or close() has released the lens.
     */
    public Camera getLens() {
        if (lensResponse != null) {
            return lensResponse.getLens();
        }
        return null;
    }

    /**
     * Perform photographing
     *
     * @param shut Shutter listener, executed when taking a picture is valid
     * @param pic Callback for picture process
     */
    public void photograph(ShutterListener shut, PhotographListener pic) {
        // Without an open lens the request is dropped and neither listener is called.
        if (lensResponse != null) {
            Camera lens = lensResponse.getLens();
            if (lens != null) {
                // The fourth argument is the JPEG callback, so the listener receives encoded image
                // bytes; no raw or postview callbacks are requested.
                lens.takePicture(new LensShutter(shut), null, null, new LensPhotograph(pic));
            }
        }
    }

    /**
     * Called from LensShutter when the camera fires its shutter callback.
     */
    public interface ShutterListener {
        /**
         * Shutter listener
         */
        void clickShutter();
    }

    /**
     * No-op listener for callers that need no shutter notification.
     */
    public static class LensShutterListener implements ShutterListener {
        @Override
        public void clickShutter() {
        }
    }

    /**
     * Receives the JPEG bytes from LensPhotograph before the preview is restarted.
     */
    public interface PhotographListener {
        /**
         * Callback for picture process
         *
         * @param imageData Store encoding data
         */
        void takenPhotograph(byte[] imageData);
    }

    /**
     * No-op listener for callers that ignore the captured bytes.
     */
    public static class LensPhotographListener implements PhotographListener {
        @Override
        public void takenPhotograph(byte[] data) {
        }
    }

    /**
     * Builder that creates its engine up front; every setter writes into that engine's
     * LensRequest, which is the caller's own object when one was passed in.
     */
    public static class Creator {
        public MLAnalyzer<?> analyzer;

        public LensEngine engine = new LensEngine();

        /**
         * Apply default parameters to create Creator object
         *
         * @param context application context
         * @param analyzer analyzer receiving the frames
         */
        public Creator(Context context, MLAnalyzer<?> analyzer) {
            this(context, analyzer, null, null);
        }

        /**
         * Specify camera parameters to create Creator object
         *
         * @param context application context
         * @param analyzer analyzer receiving the frames
         * @param param camera parameters
         */
        public Creator(Context context, MLAnalyzer<?> analyzer, LensRequest param) {
            this(context, analyzer, param, null);
        }

        /**
         * Context and analyzer are required; a null request gets the back lens, 20 fps, 640x480,
         * continuous video focus and automatic flash, and a null selector gets a default
         * MLLensSelector.
         */
        public Creator(Context context, MLAnalyzer<?> analyzer, LensRequest param, MLLensSelector mlLensSelector) {
            if (context == null) {
                throw new IllegalArgumentException("Not any context specified.");
            }

            if (analyzer == null) {
                throw new IllegalArgumentException("Not any analyzer specified.");
            }

            if (param == null) {
                param = new LensRequest();
                param.setLensType(BACK_LENS);
                param.setFps(20);
                param.setDisplaySize(new Size(640, 480));
                param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                param.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            }

            if (mlLensSelector == null) {
                mlLensSelector = new MLLensSelector();
            }

            engine.context = context;
            engine.lensRequest = param;
            engine.lensSelector = mlLensSelector;
            this.analyzer = analyzer;
        }

        /**
         * Lens type
         *
         * @param facingType BACK_LENS or FRONT_LENS
         * @return this creator
         */
        public Creator setLensType(int facingType) {
            // Only the two lens constants are accepted; any other value throws before the request
            // changes.
            if (facingType != LensEngine.BACK_LENS && facingType != LensEngine.FRONT_LENS) {
                throw new IllegalArgumentException(new StringBuilder(27).append("Invalid lens type: ")
                                                                        .append(facingType)
                                                                        .toString());
            }

            this.engine.lensRequest.setLensType(facingType);
            return this;
        }

        /**
         * Display size of the screen.
         */
        public Creator applyDisplayDimension(int width, int height) {
            // Each side must lie within 1..1000000.
            if (width <= 0 || width > 1000000 || height <= 0 || height > 1000000) {
                throw new IllegalArgumentException(new StringBuilder(45).append(
                    "Invalid display dimension, width=").append(width)
                                                                        .append(", height=")
                                                                        .append(height)
                                                                        .toString());
            }

            this.engine.lensRequest.setDisplaySize(new Size(width, height));
            return this;
        }

        /**
         * Fps preference.
         */
        public Creator applyFps(float fps) {
            if (fps <= 0) {
                throw new IllegalArgumentException(new StringBuilder(28).append("Invalid fps: ")
                                                                        .append(fps)
                                                                        .toString());
            }

            // The float is truncated when stored, so 29.9 requests 29 fps.
            this.engine.lensRequest.setFps((int) fps);
            return this;
        }

        /**
         * Set the camera flash mode.
         */
        public Creator setFlashMode(String mode) {
            // Only auto, on and off are accepted; a null mode fails every equals check and throws.
            if (!Camera.Parameters.FLASH_MODE_AUTO.equals(mode)
                && !Camera.Parameters.FLASH_MODE_ON.equals(mode)
                && !Camera.Parameters.FLASH_MODE_OFF.equals(mode)) {
                throw new IllegalArgumentException(new StringBuilder(27).append("Invalid flash mode: ")
                                                                        .append(mode)
                                                                        .toString());
            }

            this.engine.lensRequest.setFlashMode(mode);
            return this;
        }

        /**
         * Set the camera focus mode.
         */
        public Creator setFocusMode(String mode) {
            // Only the two continuous focus modes are accepted.
            if (!Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(mode)
                && !Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO.equals(mode)) {
                throw new IllegalArgumentException(new StringBuilder(27).append("Invalid focus mode: ")
                                                                        .append(mode)
                                                                        .toString());
            }

            this.engine.lensRequest.setFocusMode(mode);
            return this;
        }

        /**
         * Specify automatic focus
         */
        public Creator enableAutomaticFocus(boolean autoFocus) {
            // Passing false leaves the current focus mode as it is.
            if (autoFocus) {
                this.engine.lensRequest.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            return this;
        }

        /**
         * Starts the analytics timer that release() reports and binds a new analyzer runnable to
         * this engine; the camera stays closed until run() or startPreview().
         */
        public LensEngine create() {
            HianalyticsLogProvider.getInstance().initTimer(LENS_ENGINE_KEY);
            this.engine.analyzerRunnable = engine.new LensAnalyzerRunable(analyzer);
            return this.engine;
        }
    }

    /**
     * Consumer side of a one-slot hand-off: the camera callback thread fills pendingBuffer and the
     * analyzer thread empties it, both under lock.
     */
    public class LensAnalyzerRunable implements Runnable {
        /**
         * Guards pendingBuffer, active, timestamp and frameIndex, and is the monitor the analyzer
         * thread waits on.
         */
        public final Object lock = new Object();

        public MLAnalyzer<?> analyzer;

        // Reference time for the frame timestamps.
        public long startTime = SystemClock.elapsedRealtime();

        /**
         * Holds at most one waiting frame; a newer frame replaces it.
         */
        public ByteBuffer pendingBuffer;

        public boolean active = true;

        /**
         * Milliseconds since startTime for the pending frame, set together with pendingBuffer.
         */
        public long timestamp;

        /**
         * Incremented before each accepted frame, so the first frame gets identity 1.
         */
        public int frameIndex = 0;

        public LensAnalyzerRunable(MLAnalyzer<?> analyzer) {
            this.analyzer = analyzer;
        }

        @Override
        public void run() {
            Camera camera;
            ByteBuffer buffer;
            MLFrame mlFrame;

            // The bundle is built once per thread start and reused for every per-frame analytics
            // log.
            Bundle initBundle = MLApplication.initialize(LensEngine.this.context).toBundle();
            while (true) {
                HianalyticsLog hianalyticsLog = null;
                // Each pass opens one analytics log unless logging is forbidden, and the finally
                // block ends it after the frame.
                if (!HianalyticsLogProvider.getInstance().sdkForbiddenHiLog(LensEngine.this.context)) {
                    hianalyticsLog = HianalyticsLogProvider.getInstance()
                                                           .logBegin(LensEngine.this.context, initBundle)
                                                           .setModuleName(LENS_ENGINE_KEY)
                                                           .setApiName(LENS_ENGINE_KEY)
                                                           .setApkVersion("3.4.0.303");
                }
                synchronized (lock) {
                    // Waits until a frame is pending or the engine is deactivated, re-checking the
                    // condition after every wake-up.
                    while (active && pendingBuffer == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            SmartLog.e("LensAnalyzerRunable", "Frame analyzing interrupted.", e);
                            return;
                        }
                    }

                    // Deactivation wins over a pending frame: the frame is dropped and the thread
                    // ends.
                    if (!active) {
                        pendingBuffer = null;
                        return;
                    }

                    // The frame is built inside the lock so its timestamp and identity belong to
                    // the same hand-off as pendingBuffer.
                    camera = lensResponse.getLens();
                    Camera.Parameters parameters = camera.getParameters();
                    MLFrame.Property.Ext ext = new MLFrame.Property.Ext.Creator().setZoom(parameters.getZoom())
                                                                                 .setMaxZoom(parameters.getMaxZoom())
                                                                                 .build();
                    mlFrame = new MLFrame.Creator().writeByteBufferData(pendingBuffer,
                        parameters.getPreviewSize().width, parameters.getPreviewSize().height, ImageFormat.NV21)
                                                   .setItemIdentity(frameIndex)
                                                   .setTimestamp(timestamp)
                                                   .setQuadrant(lensResponse.getQuadrant())
                                                   .setFramePropertyExt(ext)
                                                   .create();
                    // Taking the buffer and clearing the slot lets processNextFrame park the next
                    // frame while this one is analyzed.
                    buffer = pendingBuffer;
                    pendingBuffer = null;
                }

                // The code below needs to run outside of synchronization, because this will allow
                // the camera to add pending frame(s) while we are running detection on the current
                // frame.
                try {
                    // noinspection ConstantConditions
                    Camera.Size previewSize = lensResponse.getLens().getParameters().getPreviewSize();
                    int quadrant = lensResponse.getQuadrant();
                    // Same size formula as the allocation in startPreview, 460801 for 640x480.
                    int bytesLength = previewSize.width * previewSize.height * 3 / 2 + 1;
                    FrameMetadataHolder metadataHolder = frameMetadataMap.get(buffer.array());
                    // A frame is skipped when the engine was deactivated meanwhile, the array is
                    // unknown, or the lens type, preview size, quadrant or array length no longer
                    // match the settings recorded for that array.
                    if (active && metadataHolder != null && metadataHolder.facing == lensRequest.getLensType()
                        && metadataHolder.width == previewSize.width && metadataHolder.height == previewSize.height
                        && (metadataHolder.quadrant == quadrant) && (buffer.array().length == bytesLength)) {
                        analyzer.obtainPicture(mlFrame);
                    }
                } catch (Throwable t) {
                    // Errors from the analyzer are logged and swallowed so one failing frame does
                    // not end the loop.
                    SmartLog.e("LensAnalyzerRunable", "Exception thrown from receiver.", t);
                } finally {
                    ((Buffer) buffer).clear();
                    // Analyzed or skipped, the array goes back to the camera here so the buffer
                    // pool stays filled.
                    lensResponse.getLens().addCallbackBuffer(buffer.array());
                    if (hianalyticsLog != null) {
                        HianalyticsLogProvider.getInstance().logEnd(hianalyticsLog);
                    }
                }
            }
        }

        /**
         * Runs on the camera's callback thread for each preview frame.
         */
        public void processNextFrame(byte[] data, Camera camera) {
            synchronized (lock) {
                // An unconsumed older frame is handed back to the camera and dropped, so the
                // analyzer gets the newest frame rather than a backlog.
                if (pendingBuffer != null) {
                    ((Buffer) pendingBuffer).clear();
                    camera.addCallbackBuffer(pendingBuffer.array());
                    pendingBuffer = null;
                }

                // Arrays not allocated by startPreview are ignored, and so is any array after
                // close() has cleared the map.
                if (!frameBufferMap.containsKey(data)) {
                    return;
                }

                // Stamps the frame in milliseconds since this runnable was created.
                timestamp = SystemClock.elapsedRealtime() - startTime;
                frameIndex++;
                pendingBuffer = frameBufferMap.get(data);
                // Wakes the analyzer thread waiting in run().
                lock.notifyAll();
            }
        }

        /**
         * Taking the lock makes the change visible to the waiting thread, and the wake-up lets a
         * false value end run() even when no frame arrives.
         */
        public void setActive(boolean active) {
            synchronized (lock) {
                this.active = active;
                lock.notifyAll();
            }
        }

        /**
         * Destroys the analyzer at most once; later calls find it null.
         */
        public void release() {
            if (analyzer != null) {
                analyzer.destroy();
                analyzer = null;
            }
        }
    }

    /**
     * Settings in force when a frame array was allocated, used to reject frames after the lens
     * type, size or quadrant changes.
     */
    public static class FrameMetadataHolder {
        public int width;

        public int height;

        public int facing;

        public int quadrant;
    }

    /**
     * Carries a texture or a holder to startPreview.
     */
    public static class SurfaceWrapper {
        public SurfaceTexture surfaceTexture;

        public SurfaceHolder surfaceHolder;

        public SurfaceTexture getSurfaceTexture() {
            return surfaceTexture;
        }

        public SurfaceHolder getSurfaceHolder() {
            return surfaceHolder;
        }

        public void setSurfaceTexture(SurfaceTexture surface) {
            this.surfaceTexture = surface;
        }

        public void setSurfaceHolder(SurfaceHolder surface) {
            this.surfaceHolder = surface;
        }

        /**
         * A holder wins when both are set; with neither set the wrapper reports SURFACE_TEXTURE.
         */
        public int getSurfaceType() {
            return surfaceHolder != null ? SurfaceWrapper.SURFACE_HOLDER : SurfaceWrapper.SURFACE_TEXTURE;
        }

        static final int SURFACE_HOLDER = 1;

        static final int SURFACE_TEXTURE = 2;
    }

    /**
     * Adapts the camera's shutter callback to ShutterListener; a null listener makes it a no-op.
     */
    public static class LensShutter implements Camera.ShutterCallback {
        public ShutterListener listener;

        public LensShutter(ShutterListener listener) {
            this.listener = listener;
        }

        @Override
        public void onShutter() {
            if (listener != null) {
                listener.clickShutter();
            }
        }
    }

    /**
     * An inner class because it reads the engine's lensResponse to restart the preview.
     */
    public class LensPhotograph implements Camera.PictureCallback {
        public PhotographListener listener;

        public LensPhotograph(PhotographListener listener) {
            this.listener = listener;
        }

        /**
         * Callback for picture processing; restarts the preview afterwards.
         */
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            if (listener != null) {
                listener.takenPhotograph(data);
            }

            // The camera stops its preview after takePicture, so it is restarted once the listener
            // has the bytes, provided the lens has not been released.
            if (lensResponse.getLens() != null) {
                lensResponse.getLens().startPreview();
            }
        }
    }

    /**
     * Registered as the with-buffer preview callback in startPreview.
     */
    public class LensPreviewer implements Camera.PreviewCallback {
        /**
         * Hands each preview frame to the analyzer runnable.
         */
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            analyzerRunnable.processNextFrame(data, camera);
        }
    }
}
