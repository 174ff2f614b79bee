/*
 * Holds the camera direction for a capture request, starting at the front camera unless another
 * direction is given.
 */
package com.huawei.sparkrtc.models;

import com.huawei.allplatform.HRTCEnums;

public class HRTCCameraConfig {
    private HRTCEnums.HRTCCameraDirection cameraDirection;

    /**
     * The no-argument form picks HRTC_CAMERA_FRONT, so an untouched config always asks for the
     * front camera.
     */
    public HRTCCameraConfig(){
        cameraDirection = HRTCEnums.HRTCCameraDirection.HRTC_CAMERA_FRONT;
    }

    public HRTCCameraConfig(HRTCEnums.HRTCCameraDirection cameraDirection){
        this.cameraDirection = cameraDirection;
    }

    public HRTCEnums.HRTCCameraDirection getCameraDirection() {
        return cameraDirection;
    }

    public void setCameraDirection(HRTCEnums.HRTCCameraDirection cameraDirection) {
        this.cameraDirection = cameraDirection;
    }
}
