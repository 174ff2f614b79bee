// Stand-in for the HMS ML kit's MLLensSelector: opens the device camera of the requested facing through the Android camera API and applies the request to it.
package com.huawei.hms.mlsdk.common.lens;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.huawei.hms.common.size.Size;

import java.util.List;

public class MLLensSelector {
    private static final int FPS_SCALE = 1000;

    /**
     * Opens the first camera facing the requested way.
     *
     * @param context the app's context
     * @param request the camera asked for
     * @return the opened camera and its frames' rotation, or null when the device has no such camera
     */
    public LensResponse selectLens(Context context, LensRequest request) {
        int facing = request.getLensType() == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != facing) {
                continue;
            }
            Camera camera = Camera.open(id);
            if (camera == null) {
                return null;
            }
            applyRequest(camera, request);
            int degrees = displayDegrees(context);
            int rotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (info.orientation + degrees) % 360 : (info.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - rotation) % 360 : rotation);
            return new LensResponse(camera, rotation / 90);
        }
        return null;
    }

    private static void applyRequest(Camera camera, LensRequest request) {
        Camera.Parameters params = camera.getParameters();
        Size display = request.getDisplaySize();
        Camera.Size preview = closestSize(params.getSupportedPreviewSizes(), display);
        if (preview != null) {
            params.setPreviewSize(preview.width, preview.height);
        }
        int[] range = closestFpsRange(params.getSupportedPreviewFpsRange(), request.getFps() * FPS_SCALE);
        if (range != null) {
            params.setPreviewFpsRange(range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(request.getFocusMode())) {
            params.setFocusMode(request.getFocusMode());
        }
        List<String> flashModes = params.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(request.getFlashMode())) {
            params.setFlashMode(request.getFlashMode());
        }
        camera.setParameters(params);
    }

    private static Camera.Size closestSize(List<Camera.Size> sizes, Size wanted) {
        if (sizes == null || wanted == null) {
            return null;
        }
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - wanted.getWidth()) + Math.abs(size.height - wanted.getHeight());
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    private static int[] closestFpsRange(List<int[]> ranges, int wantedFps) {
        if (ranges == null) {
            return null;
        }
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (int[] range : ranges) {
            int diff = Math.abs(wantedFps - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(wantedFps - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (diff < bestDiff) {
                best = range;
                bestDiff = diff;
            }
        }
        return best;
    }

    private static int displayDegrees(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
