// Stands in for androidx.camera (camera-core, not served) CameraXExecutors.
package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.Executor;

/**
 * The executors the camera library uses.
 */
public final class CameraXExecutors {
    private static final Executor DIRECT_EXECUTOR = Runnable::run;

    private CameraXExecutors() {
    }

    /**
     * An executor that runs each task at once on the calling thread.
     */
    public static Executor directExecutor() {
        return DIRECT_EXECUTOR;
    }
}
