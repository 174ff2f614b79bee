// Stands in for androidx.camera (camera-core, not served) CameraSelector.
package androidx.camera.core;

/**
 * Chooses a camera by the direction its lens faces.
 */
public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;

    public static final int LENS_FACING_BACK = 1;

    private final Integer lensFacing;

    private CameraSelector(Integer lensFacing) {
        this.lensFacing = lensFacing;
    }

    /**
     * The lens direction required, or null when any camera will do.
     */
    public Integer getLensFacing() {
        return lensFacing;
    }

    /**
     * Builds a camera selector.
     */
    public static final class Builder {
        private Integer lensFacing;

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}
