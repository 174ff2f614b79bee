/*
 * Detects which camera facings the device has, keeps one process-wide selected camera facing, and
 * shows an information dialog about the facing. The static cameraType is set by detectCameraType
 * when the class loads. refreshCameraType can recompute it, switchCameraType flips it, and
 * getCameraType and isFrontCamera read it. Each facing check scans every camera through the
 * android.hardware.Camera API.
 */
package com.huawei.appgallery.liveservice.util;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.ResString;

public class CameraHelper {

    /**
     * Holds the Camera facing constant (1 front, 0 back), or -1 when the device has neither; it is
     * shared static state, not tied to any instance.
     */
    private static int cameraType = detectCameraType();

    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    public static void showSwitchCameraDialog(Activity context) {
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        // Both format arguments follow hasFrontCamera, not cameraType: with a front camera the
        // text gets front then back, otherwise back then front.
        builder.setContent(context.getString(ResString.liveservice_camera_switch_information,
                context.getString(hasFrontCamera() ? ResString.liveservice_camera_facing_front
                        : ResString.liveservice_camera_facing_back),
                context.getString(hasFrontCamera() ? ResString.liveservice_camera_facing_back
                        : ResString.liveservice_camera_facing_front)));
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setCancelable(false);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                dialog.dismissAllowingStateLoss();
            }
        });
        builder.build().show(context.getFragmentManager(), "session_exists");
    }

    private static boolean hasCameraFacing(int cameraFacing) {
        int cameraCount = Camera.getNumberOfCameras();
        CameraInfo cameraInfo = new CameraInfo();
        // One CameraInfo is reused for every index. The loop stops at the first match, and with
        // zero cameras the method returns false.
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraFacing == cameraInfo.facing) {
                return true;
            }
        }
        return false;
    }

    public static int getCameraType() {
        return cameraType;
    }

    private static boolean hasFrontCamera() {
        return hasCameraFacing(CameraInfo.CAMERA_FACING_FRONT);
    }

    public static boolean hasBackCamera() {
        return hasCameraFacing(CameraInfo.CAMERA_FACING_BACK);
    }

    public static boolean isFrontCamera() {
        return (cameraType == CameraInfo.CAMERA_FACING_FRONT ? true : false);
    }

    private static int detectCameraType() {
        int camera = -1;
        // Front wins when both facings exist, so a phone with front and back cameras starts at 1
        // (front).
        if (hasFrontCamera()) {
            camera = 1;
        } else if (hasBackCamera()) {
            camera = 0;
        }
        return camera;
    }

    public static void refreshCameraType() {
        cameraType = detectCameraType();
    }

    public static void switchCameraType() {
        // -1 means neither facing was found, so there is nothing to toggle and only a debug log is
        // written.
        if (cameraType == -1) {
            LiveServiceLogger.INSTANCE.debug("CameraHelper", "CameraHelper unsupported type");
            return;
        }
        cameraType = cameraType == CameraInfo.CAMERA_FACING_BACK
                ? CameraInfo.CAMERA_FACING_FRONT : CameraInfo.CAMERA_FACING_BACK;
    }
}
