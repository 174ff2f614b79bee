/*
 * Checks which camera directions the device offers by reading Camera.CameraInfo for each camera. A
 * default direction is cached at class load: front (facing 1), else back (facing 0), else -1. A
 * toast warns the user when a direction is missing, and the SurfaceHolder callbacks do nothing.
 */
package com.huawei.appgallery.quicknotekit;

import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class CameraHelper implements SurfaceHolder.Callback {
    /**
     * This field must stay declared above defaultFacing because static fields initialise in order;
     * otherwise detectDefaultFacing would return 0 instead of -1 on a device with no camera.
     */
    private static int unknownFacing = -1;
    private static int defaultFacing = detectDefaultFacing();

    public static void checkCameraDevice() {
        CourseLog.LOG.info("CameraHelper", "checkCameraDevice");
        // The toast also appears when only one of the two directions exists, not only when there
        // is no camera at all.
        if (Camera.getNumberOfCameras() < 1 || !hasFrontCamera() || !hasBackCamera()) {
            CourseLog.LOG.error("CameraHelper", "checkCameraDevice no camera");
            ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), ApplicationWrapper.getInstance().getContext().getResources().getString(StringRes.course_live_no_camera), 0).show();
        }
    }

    public static int getDefaultFacing() {
        return defaultFacing;
    }

    public static boolean hasFrontCamera() {
        return hasCameraFacing(1);
    }

    public static int detectDefaultFacing() {
        return hasFrontCamera() ? 1 : hasBackCamera() ? 0 : unknownFacing;
    }

    public static boolean hasBackCamera() {
        return hasCameraFacing(0);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean hasCameraFacing(int i) {
        // Camera.getNumberOfCameras and getCameraInfo need API 9, so below it every facing query
        // reports false.
        if (getSdkVersion() < 9) {
            return false;
        }
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i2 = 0; i2 < numberOfCameras; i2++) {
            Camera.getCameraInfo(i2, cameraInfo);
            if (i == cameraInfo.facing) {
                return true;
            }
        }
        return false;
    }

    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
