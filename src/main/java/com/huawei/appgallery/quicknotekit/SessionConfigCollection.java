package com.huawei.appgallery.quicknotekit;

import androidx.camera.core.impl.e0;
import androidx.camera.core.impl.z0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collection of CameraConfigProvider items, filled through a(...).
 */
public final class SessionConfigCollection extends z0<CameraConfigProvider> {

    public static SessionConfigCollection create() {
        return new SessionConfigCollection();
    }

    /**
     * The clone starts empty and receives the current contents through a(a()), so it holds the
     * same providers.
     */
    @Override
    public z0<CameraConfigProvider> clone() {
        final SessionConfigCollection collection = create();
        collection.a(a());
        return collection;
    }

    /**
     * The varargs are wrapped as a list. With no arguments, an empty list is passed to a.
     */
    public SessionConfigCollection(CameraConfigProvider... configProviders) {
        a(Arrays.asList(configProviders));
    }

    /**
     * Takes a snapshot of the current providers as a ConfigSubset.
     */
    public ConfigSubset toSubset() {
        return new ConfigSubset(a());
    }

    /**
     * Collects the non-null {@link e0}s of a fixed list of providers.
     */
    public static final class ConfigSubset {
        private final List<CameraConfigProvider> configs;

        /**
         * Copies the providers into its own list, so later changes to the source list do not reach
         * this subset. A null list throws here.
         */
        ConfigSubset(List<CameraConfigProvider> configs) {
            this.configs = new ArrayList<>();
            for (CameraConfigProvider configProvider : configs) {
                this.configs.add(configProvider);
            }
        }

        /**
         * Each getter reads one accessor per provider, skips null results and returns a new list
         * in provider order. The list is empty when nothing matches. A null provider would throw.
         */
        public List<e0> getPreviewConfigs() {
            List<e0> previewConfigs = new ArrayList<>();
            for (CameraConfigProvider configProvider : configs) {
                androidx.camera.core.impl.e0 previewConfig = configProvider.getImageCaptureConfig();
                if (previewConfig != null) {
                    previewConfigs.add(previewConfig);
                }
            }
            return previewConfigs;
        }

        public List<e0> getCaptureConfigs() {
            List<e0> captureConfigs = new ArrayList<>();
            for (CameraConfigProvider configProvider : configs) {
                androidx.camera.core.impl.e0 captureConfig = configProvider.getPreviewConfig();
                if (captureConfig != null) {
                    captureConfigs.add(captureConfig);
                }
            }
            return captureConfigs;
        }

        public List<e0> getRepeatingConfigs() {
            List<e0> repeatingConfigs = new ArrayList<>();
            for (CameraConfigProvider configProvider : configs) {
                androidx.camera.core.impl.e0 repeatingConfig = configProvider.getImageAnalysisConfig();
                if (repeatingConfig != null) {
                    repeatingConfigs.add(repeatingConfig);
                }
            }
            return repeatingConfigs;
        }

        public List<e0> getSessionConfigs() {
            List<e0> sessionConfigs = new ArrayList<>();
            for (CameraConfigProvider configProvider : configs) {
                androidx.camera.core.impl.e0 sessionConfig = configProvider.getVideoCaptureConfig();
                if (sessionConfig != null) {
                    sessionConfigs.add(sessionConfig);
                }
            }
            return sessionConfigs;
        }
    }
}
