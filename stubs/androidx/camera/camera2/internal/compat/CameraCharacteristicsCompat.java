// Stands in for androidx.camera (camera-camera2, not served) CameraCharacteristicsCompat.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCharacteristics;

/**
 * The characteristics of one camera.
 */
public class CameraCharacteristicsCompat {
    private final CameraCharacteristics characteristics;

    public CameraCharacteristicsCompat(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
