// Stands in for androidx.camera (camera-core, not served) ImageOutputConfig.
package androidx.camera.core.impl;

import android.util.Size;

/**
 * The output options of a use case that produces images.
 */
public interface ImageOutputConfig {
    /**
     * The target rotation (a Surface rotation), or the given value when none is set.
     */
    int getTargetRotation(int valueIfMissing);

    /**
     * The target resolution, or the given value when none is set.
     */
    Size getTargetResolution(Size valueIfMissing);

    /**
     * Sets the output options of an image use case.
     */
    interface Builder<B> {
        B setTargetRotation(int rotation);

        B setTargetResolution(Size resolution);
    }
}
