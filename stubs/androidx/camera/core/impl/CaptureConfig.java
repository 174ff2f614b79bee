// Stands in for androidx.camera (camera-core, not served) CaptureConfig.
package androidx.camera.core.impl;

/**
 * The settings of one capture request sent to the camera.
 */
public final class CaptureConfig {
}
