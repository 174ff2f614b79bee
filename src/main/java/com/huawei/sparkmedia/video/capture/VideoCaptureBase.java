/*
 * Holds the state shared by legacy Camera capture code and two operations on that camera's
 * parameters: switching the torch on or off, and setting preview format, size, focus and
 * frame-rate range. Both operations take one static lock, so parameter changes from every instance
 * are serialized. Each returns 0 on success or -1 after logging the failure. The camera field must
 * be set before either call, because neither method opens or releases the device.
 */
package com.huawei.sparkmedia.video.capture;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Build;

import com.huawei.sparkmedia.video.LogUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class VideoCaptureBase {
    private static final String TAG = "hme_engine_java[CamB]";

    protected static final String model = Build.MODEL;

    /**
     * Static, so one lock covers every instance in the process; each method releases it in
     * finally, including on its early returns.
     */
    static final ReentrantLock captureSysLock = new ReentrantLock();

    protected boolean isRunning = false;

    protected int captureID = 0;

    /**
     * When this is null, controlFlashLight returns -1 directly, while in setParam the
     * getParameters call throws and the catch returns -1.
     */
    protected Camera camera = null;

    protected long nativeContext = 0;

    VideoCaptureBase() {
    }

    /**
     * Reads the parameters, sets torch mode when open is true and flash off otherwise, and writes
     * them back, all under the lock.
     */
    int controlFlashLight(boolean open) {
        LogUtils.i(TAG, "enter OpenFlashLight:" + open);
        captureSysLock.lock();
        try {
            if (camera == null) {
                LogUtils.e(TAG, "Camera not initialized!!!captureID: " + captureID);
                return -1;
            }
            Parameters parameters = camera.getParameters();
            if (true == open) {
                parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
                LogUtils.i(TAG, "open device FlashLight!");
            } else {
                parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
                LogUtils.i(TAG, "close device FlashLight!");
            }
            camera.setParameters(parameters);
        } catch (Exception ex) {
            LogUtils.e(TAG, "Failed to OpenFlashLight: " + ex.getMessage());
            return -1;
        } finally {
            captureSysLock.unlock();
        }
        LogUtils.i(TAG, "leave OpenFlashLight");
        return 0;
    }

    /**
     * All changes go into one Parameters object, which is written by a single setParameters call
     * at the end, so a failure before that write leaves the camera's settings unchanged.
     */
    int setParam(final int format, final int width, final int height, final int fps) {
        captureSysLock.lock();
        Parameters parameters = null;
        try {
            parameters = camera.getParameters();
            parameters.setPreviewFormat(format);
            parameters.setPreviewSize(width, height);

            List<String> focusModes = parameters.getSupportedFocusModes();
            if (null != focusModes && focusModes.size() != 0) {
                // Continuous-video focus is set only when the device lists it; otherwise the
                // current focus mode is kept.
                if (focusModes.contains(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)){
                    parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
            } else {
                LogUtils.i(TAG, "focusmodes is null");
            }

            int minFps = 0;
            int maxFps = 0;
            // Preview fps ranges are in thousandths of a frame per second, so 15 fps becomes
            // 15000.
            int expectedMinFrameRateMultiplied = 1000 * fps;
            List<int[]> listRate = parameters.getSupportedPreviewFpsRange();
            if ((listRate != null)) {
                // Look for closes higher range.
                int idx = 0;
                // The first pass takes the first fixed range (min equal to max) at or above the
                // target. For example, a target of 15000 with ranges [7000,30000] and
                // [15000,15000] picks [15000,15000].
                for (; idx < listRate.size(); ++idx) {
                    final int[] rate = listRate.get(idx);
                    if ((rate[0] == rate[1]) && (rate[0] >= expectedMinFrameRateMultiplied)) {
                        minFps = rate[0];
                        maxFps = rate[1];
                        break;
                    }
                }
                // When no fixed range matched, start from the first listed range, then pick the
                // range that contains the target and whose max is nearest above it, within 30000.
                // For example, target 20000 with [7000,30000] (gap 10000) and [15000,24000] (gap
                // 4000) gives [15000,24000]. An empty list makes get(0) throw, and the catch then
                // returns -1.
                if (idx >= listRate.size()) {
                    minFps = listRate.get(0)[0];
                    maxFps = listRate.get(0)[1];
                    int tempmin = 30000;
                    for (int n = 0; n < listRate.size(); n++) {
                        int[] rate = listRate.get(n);
                        if ((expectedMinFrameRateMultiplied >= rate[0])
                                && (expectedMinFrameRateMultiplied <= rate[1])) {
                            if (rate[1] - expectedMinFrameRateMultiplied < tempmin) {
                                minFps = rate[0];
                                maxFps = rate[1];
                                tempmin = rate[1] - expectedMinFrameRateMultiplied;
                            }
                        }
                    }
                }
                LogUtils.i(TAG, "setCaptureFps minFps:" + minFps + " maxFps:" + maxFps);
                parameters.setPreviewFpsRange(minFps, maxFps);
            } else {
                LogUtils.i(TAG, "setPreviewFrameRate(30)");
                parameters.setPreviewFrameRate(30);
            }

            // getPreviewFpsRange exists from API level 9; the range read here is only logged.
            if (Build.VERSION.SDK_INT > 8) {
                int[] range = {
                        0, 0
                };
                parameters.getPreviewFpsRange(range);
                int previewMinFps = range[0];
                int previewMaxFps = range[1];
                LogUtils.d(TAG, "minFps:" + previewMinFps + " maxFps:" + previewMaxFps
                        + " model:" + model);
                // For these two models the range chosen above is replaced with 5000 to 20000
                // before the write.
                if (model.equals("XT910") || model.equals("XT928")) {
                    parameters.setPreviewFpsRange(5000, 20000);
                }
            }
            
            camera.setParameters(parameters);
        } catch (Exception ex) {
            LogUtils.e(TAG, "[ERR] " + ex + "\n");
            if (parameters != null) {
                // On failure the flattened parameters are logged one key=value pair per line, by
                // splitting on semicolons.
                String szPrarms = parameters.flatten();
                String[] strLine = szPrarms.split(";");

                for (String szLine:strLine) {
                    LogUtils.e(TAG, szLine);
                }
            }
            return -1;
        } finally {
            captureSysLock.unlock();
        }
        return 0;
    }
}
