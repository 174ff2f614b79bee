/*
 * Final class whose constructor takes a Camera2 camera info object and keeps no state.
 */
package com.huawei.appgallery.quicknotekit;

public final class Camera2ConfigHolder {

    public Camera2ConfigHolder(androidx.camera.camera2.internal.Camera2CameraInfoImpl camera2Component) {
    }
}
