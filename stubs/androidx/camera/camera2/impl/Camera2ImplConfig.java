// Stands in for androidx.camera (camera-camera2, not served) Camera2ImplConfig.
package androidx.camera.camera2.impl;

import android.hardware.camera2.CaptureRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The camera2 capture request options of a use case.
 */
public final class Camera2ImplConfig {
    /**
     * Collects capture request options; a key set again keeps the last value.
     */
    public static final class Builder {
        private final Map<CaptureRequest.Key<?>, Object> captureRequestOptions = new LinkedHashMap<>();

        public <ValueT> Builder setCaptureRequestOption(CaptureRequest.Key<ValueT> key, ValueT value) {
            captureRequestOptions.put(key, value);
            return this;
        }
    }
}
