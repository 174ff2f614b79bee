// Stands in for androidx.camera (camera-camera2, not served) Camera2CameraInfoImpl.
package androidx.camera.camera2.internal;

/**
 * The information about a camera opened through camera2.
 */
public final class Camera2CameraInfoImpl {
    private final String cameraId;

    public Camera2CameraInfoImpl(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraId() {
        return cameraId;
    }
}
