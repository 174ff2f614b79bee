/*
 * Answers device capability questions: whether the package manager reports camera or microphone
 * hardware, and whether the camera service lists a given camera id. The id checks take the
 * application context from MediaDataWrapper instead of a parameter, and a CameraAccessException
 * counts as unavailable.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;

import java.util.Arrays;
import java.util.List;

/**
 * 检测硬件相关的feature,比如camera,
 *
 */
public class HardwareFeatureUtils {

    /**
     * 检测指定id的摄像头是否可用
     *
     * @param cameraId 摄像头id
     * @return 摄像头是否可用
     */
    public static boolean isCameraIdAvailable(int cameraId) {
        Context context = MediaDataWrapper.getInstance().getAppContext();
        String cameraService = Context.CAMERA_SERVICE;
        // Camera2 identifies cameras by string ids, so the integer is compared in decimal text
        // form, for example 1 as "1".
        String checkCameraId = String.valueOf(cameraId);
        CameraManager cameraManager = (CameraManager) context.getSystemService(cameraService);
        try {
            List<String> availableCameraList =
                    Arrays.asList(cameraManager.getCameraIdList());
            return availableCameraList.contains(checkCameraId);
        } catch (CameraAccessException e) {
            Logger.e("checkCameraService", "Camera Access Exception");
            return false;
        }
    }

    public static boolean hasCameraFeature(Context context) {
        // FEATURE_CAMERA_ANY is reported for any front, back or external camera.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Maps front to id 1 and back to id 0; the lens facing is not checked.
     */
    public static boolean isCameraAvailable(boolean isFront) {
        return isCameraIdAvailable(isFront ? 1 : 0);
    }

    public static boolean hasMicrophoneFeature(Context context) {
        // Reports whether microphone hardware is declared, not whether recording is currently
        // permitted.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }
}
