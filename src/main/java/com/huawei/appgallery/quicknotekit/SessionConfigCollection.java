/*
 * Holds CameraConfigProvider items in a MultiValueSet and turns them into a ConfigSubset, which
 * asks each provider for one kind of CaptureConfig and keeps the non-null ones. toSubset copies
 * the current items into a new list, so later additions to the collection don't change an existing
 * subset. The providers themselves are shared.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.MultiValueSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collection of CameraConfigProvider items, filled through addAll(...).
 */
public final class SessionConfigCollection extends MultiValueSet<CameraConfigProvider> {

    /**
     * Equivalent to the varargs constructor with no arguments, so the result starts empty.
     */
    public static SessionConfigCollection create() {
        return new SessionConfigCollection();
    }

    /**
     * The clone starts empty and receives the current contents through addAll(getAllItems()), so it holds the
     * same providers.
     */
    @Override
    public MultiValueSet<CameraConfigProvider> clone() {
        final SessionConfigCollection collection = create();
        collection.addAll(getAllItems());
        return collection;
    }

    /**
     * The varargs are wrapped as a list. With no arguments, an empty list is passed to addAll.
     */
    public SessionConfigCollection(CameraConfigProvider... configProviders) {
        addAll(Arrays.asList(configProviders));
    }

    public ConfigSubset toSubset() {
        return new ConfigSubset(getAllItems());
    }

    /**
     * Collects the non-null {@link CaptureConfig}s of a fixed list of providers.
     */
    public static final class ConfigSubset {
        /**
         * The iteration order of this list decides the order of every list returned below.
         */
        private final List<CameraConfigProvider> configs;

        ConfigSubset(List<CameraConfigProvider> configs) {
            this.configs = new ArrayList<>();
            for (CameraConfigProvider configProvider : configs) {
                this.configs.add(configProvider);
            }
        }

        /**
         * Each call builds a fresh list, so callers may change it without affecting the subset;
         * with no providers it is empty.
         */
        public List<CaptureConfig> getPreviewConfigs() {
            List<CaptureConfig> previewConfigs = new ArrayList<>();
            for (CameraConfigProvider configProvider : configs) {
                CaptureConfig previewConfig = configProvider.getPreviewConfig();
                if (previewConfig != null) {
                    previewConfigs.add(previewConfig);
                }
            }
            return previewConfigs;
        }

        public List<CaptureConfig> getCaptureConfigs() {
            List<CaptureConfig> captureConfigs = new ArrayList<>();
            for (CameraConfigProvider configProvider : configs) {
                CaptureConfig captureConfig = configProvider.getImageCaptureConfig();
                if (captureConfig != null) {
                    captureConfigs.add(captureConfig);
                }
            }
            return captureConfigs;
        }

        /**
         * Repeating configs are read from each provider's getImageAnalysisConfig, one entry per
         * provider that returns one.
         */
        public List<CaptureConfig> getRepeatingConfigs() {
            List<CaptureConfig> repeatingConfigs = new ArrayList<>();
            for (CameraConfigProvider configProvider : configs) {
                CaptureConfig repeatingConfig = configProvider.getImageAnalysisConfig();
                if (repeatingConfig != null) {
                    repeatingConfigs.add(repeatingConfig);
                }
            }
            return repeatingConfigs;
        }

        /**
         * Session configs are read from each provider's getVideoCaptureConfig; a provider
         * returning null adds nothing.
         */
        public List<CaptureConfig> getSessionConfigs() {
            List<CaptureConfig> sessionConfigs = new ArrayList<>();
            for (CameraConfigProvider configProvider : configs) {
                CaptureConfig sessionConfig = configProvider.getVideoCaptureConfig();
                if (sessionConfig != null) {
                    sessionConfigs.add(sessionConfig);
                }
            }
            return sessionConfigs;
        }
    }
}
