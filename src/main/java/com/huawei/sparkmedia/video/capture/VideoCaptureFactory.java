/*
 * Picks and builds the VideoCapture implementation that matches a CaptureType, passing the capture
 * ID, native handle, camera and device info straight to its constructor. The variant that takes a
 * Looper builds only the dummy-texture capture. createCapture2 builds a VideoCaptureCamera2Impl
 * from the native handle alone.
 */
package com.huawei.sparkmedia.video.capture;

import android.hardware.Camera;
import android.os.Looper;

import com.huawei.sparkmedia.video.VideoCapture;
import com.huawei.sparkmedia.video.VideoCaptureDeviceInfo;

public class VideoCaptureFactory {

    public enum CaptureType {
        CAP_ORDINARY,
        CAP_DUMMY_TEXTURE,
        CAP_SURFACETEXTURE
    }

    public static VideoCapture createCapture(CaptureType type, int captureID, long nativeObj, Camera camera,
                                             VideoCaptureDeviceInfo.AndroidVideoCaptureDevice deviceInfo) {
        if (type == CaptureType.CAP_SURFACETEXTURE) {
            return new VideoCaptureSurfaceTextureImpl(captureID, nativeObj, camera, deviceInfo);
        } else if (type == CaptureType.CAP_DUMMY_TEXTURE) {
            return new VideoCaptureDummyTextureImpl(captureID, nativeObj, camera, deviceInfo);
        } else if (type == CaptureType.CAP_ORDINARY) {
            return new VideoCapturePreviewCallbackImpl(captureID, nativeObj, camera, deviceInfo);
        } else {
            // All three enum values are handled above, so this branch is reached only when type is
            // null.
            return null;
        }
    }

    public static VideoCapture createCapture(CaptureType type, int captureID, long nativeObj, Camera camera,
                                             VideoCaptureDeviceInfo.AndroidVideoCaptureDevice deviceInfo,
                                             Looper mainLooper) {
        // Any other type, including null, returns null, so callers of this variant must check the
        // result.
        if (type == CaptureType.CAP_DUMMY_TEXTURE) {
            return new VideoCaptureDummyTextureImpl(captureID, nativeObj, camera, deviceInfo, mainLooper);
        } else {
            return null;
        }
    }

    public static VideoCapture createCapture2(long nativeObj) {
        return new VideoCaptureCamera2Impl(nativeObj);
    }

}
