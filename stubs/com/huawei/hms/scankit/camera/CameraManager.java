// Stand-in for the HMS scan kit's com.huawei.hms.scankit.camera.CameraManager (not served): the camera is a
// device, so only the callback its users implement is kept.
package com.huawei.hms.scankit.camera;

public final class CameraManager {
    private CameraManager() {
    }

    /**
     * Told of the camera's state.
     */
    public interface StateCallback {
        void onOpened();

        void onClosed();

        void onError();
    }
}
