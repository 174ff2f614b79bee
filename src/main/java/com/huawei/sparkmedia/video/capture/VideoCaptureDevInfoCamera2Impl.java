/*
 * Builds a list of the device's cameras from the camera2 service once, at construction, and
 * answers the capture engine's queries against it by unique name. init fills two lists side by
 * side, the device records and their camera2 ids, so that one index finds both; every lookup by
 * name goes through findDevice. Capabilities are read lazily per camera and cached on its record.
 * Allocating a camera only checks that the name is known before creating a camera2 capture.
 */
package com.huawei.sparkmedia.video.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import com.huawei.sparkmedia.video.CaptureCapabilityAndroid;
import com.huawei.sparkmedia.video.LogUtils;
import com.huawei.sparkmedia.video.VideoCapture;
import com.huawei.sparkmedia.video.VideoCaptureDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's cameras through the camera2 API, one entry per camera id (named like the
 * camera1 list: "Camera 1, Facing front, Orientation 270"), with the YUV sizes each one gives.
 */
public class VideoCaptureDevInfoCamera2Impl implements VideoCaptureDeviceInfo {
    private static final String TAG = "hme_engine_java[cam2]";

    private final Context context;

    /**
     * Kept in step with cameraIds: entry i of both lists describes the same camera, which
     * getCapabilityArray relies on.
     */
    private final List<AndroidVideoCaptureDevice> deviceList = new ArrayList<>();

    private final List<String> cameraIds = new ArrayList<>();

    public VideoCaptureDevInfoCamera2Impl(Context context) {
        this.context = context;
        // init is private and called only here, so cameras that appear later are not listed.
        init();
    }

    private CameraManager getCameraManager() {
        return (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Rebuilds the list; a camera whose characteristics can't be read is skipped.
     */
    private void init() {
        deviceList.clear();
        cameraIds.clear();
        CameraManager manager = getCameraManager();
        if (manager == null) {
            LogUtils.e(TAG, "no camera service");
            return;
        }
        String[] ids;
        try {
            ids = manager.getCameraIdList();
        } catch (CameraAccessException | RuntimeException e) {
            LogUtils.e(TAG, "Failed to list cameras: " + e.getLocalizedMessage());
            return;
        }
        // The loop index, not the list size, goes into index and the name, so a skipped camera
        // leaves a gap: with ids "0", "1", "2" and "1" unreadable, the list holds "Camera 0..."
        // and "Camera 2..." at positions 0 and 1, and cameraIds holds "0" and "2".
        for (int i = 0; i < ids.length; i++) {
            try {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(ids[i]);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                AndroidVideoCaptureDevice device = new AndroidVideoCaptureDevice();
                device.index = i;
                device.orientation = orientation == null ? 0 : orientation;
                // Only LENS_FACING_BACK counts as back; front, external or unknown facing is named
                // front and given the Android23 front type.
                boolean isBack = facing != null && facing == CameraCharacteristics.LENS_FACING_BACK;
                if (!isBack) {
                    device.frontCameraType = FrontFacingCameraType.Android23;
                }
                device.deviceUniqueName = "Camera " + i + (isBack ? ", Facing back" : ", Facing front")
                        + ", Orientation " + device.orientation;
                deviceList.add(device);
                cameraIds.add(ids[i]);
            } catch (CameraAccessException | RuntimeException e) {
                LogUtils.e(TAG, "Failed to read camera " + ids[i] + ": " + e.getLocalizedMessage());
            }
        }
        if (deviceList.isEmpty()) {
            LogUtils.e(TAG, "no valid Camera!");
        }
    }

    private int findDevice(String deviceUniqueId) {
        for (int i = 0; i < deviceList.size(); i++) {
            // Exact string match; a null id never matches, so callers get -1.
            if (deviceList.get(i).deviceUniqueName.equals(deviceUniqueId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public VideoCapture allocateCamera(int id, long context, int pixelFormat, String deviceUniqueId) {
        // Only the name is checked; id and pixelFormat are not used, and the native context handle
        // is passed on to the camera2 capture.
        if (findDevice(deviceUniqueId) < 0) {
            LogUtils.e(TAG, "AllocateCamera unknown device " + deviceUniqueId);
            return null;
        }
        return VideoCaptureFactory.createCapture2(context);
    }

    @Override
    public int numberOfDevices() {
        return deviceList.size();
    }

    @Override
    public int getOrientation(String deviceUniqueId) {
        int index = findDevice(deviceUniqueId);
        // -1 for an unknown name; otherwise the sensor orientation in degrees as read in init,
        // e.g. 270 for a name ending "Orientation 270".
        return index < 0 ? -1 : deviceList.get(index).orientation;
    }

    /**
     * The YUV_420_888 output sizes, each with the highest frame rate the camera targets; read once
     * and kept. Empty for an unknown device or one whose characteristics can't be read.
     */
    @Override
    public CaptureCapabilityAndroid[] getCapabilityArray(String deviceUniqueId) {
        int index = findDevice(deviceUniqueId);
        if (index < 0) {
            return new CaptureCapabilityAndroid[0];
        }
        AndroidVideoCaptureDevice device = deviceList.get(index);
        // A cached array is returned as is, so callers share it; failures are not cached and are
        // retried on the next call.
        if (device.captureCapabilies != null) {
            return device.captureCapabilies;
        }
        try {
            // A null camera service makes this call throw NullPointerException, which the
            // RuntimeException branch turns into an empty array.
            CameraCharacteristics characteristics = getCameraManager().getCameraCharacteristics(cameraIds.get(index));
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] sizes = map == null ? null : map.getOutputSizes(ImageFormat.YUV_420_888);
            if (sizes == null) {
                return new CaptureCapabilityAndroid[0];
            }
            // One frame rate is used for every size: the highest upper bound across all target
            // ranges, e.g. ranges [15,15] and [7,30] give 30; with no ranges it stays 0.
            int maxFps = 0;
            Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (fpsRanges != null) {
                for (Range<Integer> range : fpsRanges) {
                    maxFps = Math.max(maxFps, range.getUpper());
                }
            }
            CaptureCapabilityAndroid[] capabilities = new CaptureCapabilityAndroid[sizes.length];
            for (int i = 0; i < sizes.length; i++) {
                capabilities[i] = new CaptureCapabilityAndroid();
                capabilities[i].width = sizes[i].getWidth();
                capabilities[i].height = sizes[i].getHeight();
                capabilities[i].maxFPS = maxFps;
                capabilities[i].VRawType = ImageFormat.YUV_420_888;
            }
            device.captureCapabilies = capabilities;
            return capabilities;
        } catch (CameraAccessException | RuntimeException e) {
            LogUtils.e(TAG, "GetCapabilityArray failed: " + e.getLocalizedMessage());
            return new CaptureCapabilityAndroid[0];
        }
    }

    @Override
    public String getDeviceUniqueName(int index) {
        // Positions follow the list, not camera ids, so after a skipped camera index 1 can name
        // "Camera 2".
        if (index < 0 || index >= deviceList.size()) {
            return null;
        }
        return deviceList.get(index).deviceUniqueName;
    }

    @Override
    public int addAndroidVideoCaptureDevice(int id, int index, int minMriFps, int maxMriFps) {
        return 0;
    }
}
