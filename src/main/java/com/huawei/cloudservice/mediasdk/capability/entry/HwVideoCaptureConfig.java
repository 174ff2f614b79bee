/*
 * Holds a camera capture setting as two enum fields; clone() builds a new object from them, and
 * since enum constants are shared, the copy's fields can be reassigned without touching the
 * original.
 */
package com.huawei.cloudservice.mediasdk.capability.entry;

/**
 * How the camera captures: which camera, and whether output favours performance or preview.
 */
public class HwVideoCaptureConfig implements Cloneable {
    /**
     * The camera by Android facing: rear 0, front 1.
     */
    public enum CameraDirection {
        CAMERA_REAR(0),
        CAMERA_FRONT(1);

        /**
         * Set by the constructor and returned by getValue(), so CAMERA_FRONT gives 1.
         */
        private final int value;

        CameraDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Unlike CameraDirection, these constants carry no explicit number.
     */
    public enum CapturerOutputPreference {
        CAPTURER_OUTPUT_PREFERENCE_AUTO,
        CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE,
        CAPTURER_OUTPUT_PREFERENCE_PREVIEW
    }

    public CapturerOutputPreference capturerOutputPreference;

    public CameraDirection cameraDirection;

    public HwVideoCaptureConfig(CapturerOutputPreference capturerOutputPreference, CameraDirection cameraDirection) {
        this.capturerOutputPreference = capturerOutputPreference;
        this.cameraDirection = cameraDirection;
    }

    @Override
    public HwVideoCaptureConfig clone() {
        return new HwVideoCaptureConfig(capturerOutputPreference, cameraDirection);
    }
}
