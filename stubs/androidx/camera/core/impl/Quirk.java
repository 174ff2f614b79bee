// Stands in for androidx.camera (camera-core, not served) Quirk.
package androidx.camera.core.impl;

/**
 * A device-specific deviation that the camera code works around.
 */
public interface Quirk {
}
