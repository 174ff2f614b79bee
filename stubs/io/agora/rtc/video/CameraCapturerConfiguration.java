// Stands in for the Agora RTC SDK 3.x (io.agora.rtc, not served) CameraCapturerConfiguration.
package io.agora.rtc.video;

/**
 * Which camera captures and what its capture favours.
 */
public class CameraCapturerConfiguration {
    public CAPTURER_OUTPUT_PREFERENCE preference;

    public CAMERA_DIRECTION cameraDirection;

    public CameraCapturerConfiguration(CAPTURER_OUTPUT_PREFERENCE preference, CAMERA_DIRECTION cameraDirection) {
        this.preference = preference;
        this.cameraDirection = cameraDirection;
    }

    /**
     * What the capture favours: the engine's choice, performance or preview quality.
     */
    public enum CAPTURER_OUTPUT_PREFERENCE {
        CAPTURER_OUTPUT_PREFERENCE_AUTO,
        CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE,
        CAPTURER_OUTPUT_PREFERENCE_PREVIEW
    }

    /**
     * The camera used.
     */
    public enum CAMERA_DIRECTION {
        CAMERA_REAR,
        CAMERA_FRONT
    }
}
