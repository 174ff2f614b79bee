// Stands in for androidx.camera (camera-core, not served) Preview: a camera preview use case.
package androidx.camera.core;

/**
 * The camera preview use case: once bound, its frames go to the surface provider.
 */
public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /**
     * Gives the surface the preview frames are drawn on.
     */
    public interface SurfaceProvider {
    }

    /**
     * Builds a preview.
     */
    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
