// Stands in for androidx.camera (camera-core, not served) UseCase.
package androidx.camera.core;

/**
 * A use of the camera (a preview, a capture...) that a camera provider binds to a lifecycle.
 */
public abstract class UseCase {
}
