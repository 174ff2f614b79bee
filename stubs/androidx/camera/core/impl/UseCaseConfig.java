// Stands in for androidx.camera (camera-core, not served) UseCaseConfig.
package androidx.camera.core.impl;

/**
 * The configuration of a use case.
 */
public interface UseCaseConfig<T> {
    /**
     * Builds the configuration of a use case.
     */
    interface Builder<T, C extends UseCaseConfig<T>, B> {
        C getUseCaseConfig();
    }
}
