/*
 * Immutable value holding the face detection options: key point, shape, feature and performance
 * types, pose and tracing flags, tracing mode, largest-face-only flag and minimum face proportion.
 * Instances are built directly or through Factory, which starts from fixed defaults and stores
 * each value without checks. equals and hashCode cover all nine fields, so two settings with the
 * same values act as one key in the analyzer cache. The int constants form separate groups whose
 * numbers overlap, so a value only means something together with the field that holds it.
 */
package com.huawei.hms.mlsdk.face;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class MLFaceAnalyzerSetting {
    /**
     * Key point and shape constants share the range 0 to 3, while TYPE_FEATURES and
     * TYPE_UNSUPPORT_FEATURES reuse 1 and 2.
     */
    public static final int TYPE_UNSUPPORT_KEYPOINTS = 0;
    public static final int TYPE_KEYPOINTS = 1;
    public static final int TYPE_SHAPES = 2;
    public static final int TYPE_UNSUPPORT_SHAPES = 3;
    public static final int TYPE_FEATURES = 1;
    public static final int TYPE_UNSUPPORT_FEATURES = 2;
    public static final int MODE_TRACING_FAST = 1;
    public static final int MODE_TRACING_ROBUST = 2;
    public static final int TYPE_PRECISION = 1;
    public static final int TYPE_SPEED = 2;
    /**
     * Each TYPE_FEATURE constant is a distinct power of two from 4 to 0x100, so none share a bit
     * with each other or with TYPE_FEATURES (1) and TYPE_UNSUPPORT_FEATURES (2).
     */
    public static final int TYPE_FEATURE_EMOTION = 4;
    public static final int TYPE_FEATURE_EYEGLASS = 8;
    public static final int TYPE_FEATURE_HAT = 0x10;
    public static final int TYPE_FEATURE_BEARD = 0x20;
    public static final int TYPE_FEATURE_OPENCLOSEEYE = 64;
    public static final int TYPE_FEATURE_GENDAR = 128;
    public static final int TYPE_FEATURE_AGE = 0x100;
    private final int keyPointType;

    private final int shapeType;

    private final int featureType;

    private final int tracingMode;

    private final int performanceType;

    private final boolean isPoseDisabled;

    private final boolean isTracingAllowed;

    private final boolean isMaxSizeFaceOnly;

    private final float minFaceProportion;

    public MLFaceAnalyzerSetting(int keyPointType, int shapeType, int featureType, int performanceType,
        boolean isTracingAllowed, boolean isMaxSizeFaceOnly, float minFaceProportion) {
        // Fixes isPoseDisabled to false and passes TYPE_SPEED, value 2, as the tracing mode, which
        // is the same number as MODE_TRACING_ROBUST.
        this(keyPointType, shapeType, featureType, performanceType, false, isTracingAllowed, TYPE_SPEED,
            isMaxSizeFaceOnly, minFaceProportion);
    }

    public MLFaceAnalyzerSetting(int keyPointType, int shapeType, int featureType, int performanceType,
        boolean isPoseDisabled, boolean isTracingAllowed, int tracingMode, boolean isMaxSizeFaceOnly,
        float minFaceProportion) {
        // Values are stored as given, with no range checks.
        this.keyPointType = keyPointType;
        this.shapeType = shapeType;
        this.featureType = featureType;
        this.performanceType = performanceType;
        this.isPoseDisabled = isPoseDisabled;
        this.isTracingAllowed = isTracingAllowed;
        this.tracingMode = tracingMode;
        this.isMaxSizeFaceOnly = isMaxSizeFaceOnly;
        this.minFaceProportion = minFaceProportion;
    }

    public boolean isMaxSizeFaceOnly() {
        return isMaxSizeFaceOnly;
    }

    public boolean isTracingAllowed() {
        return isTracingAllowed;
    }

    public int getTracingMode() {
        return tracingMode;
    }

    public int getFeatureType() {
        return featureType;
    }

    public int getPerformanceType() {
        return performanceType;
    }

    public int getShapeType() {
        return shapeType;
    }

    public int getKeyPointType() {
        return keyPointType;
    }

    public boolean isPoseDisabled() {
        return isPoseDisabled;
    }

    public float getMinFaceProportion() {
        return minFaceProportion;
    }

    /**
     * Defaults give key points, shapes and features on, precision mode, pose enabled, tracing off
     * with robust mode preset, largest-face-only off and a minimum proportion of 0.1.
     */
    public static class Factory {
        private int keyPointType = TYPE_KEYPOINTS;

        private int shapeType = TYPE_SHAPES;

        private int featureType = TYPE_FEATURES;

        private int performanceType = TYPE_PRECISION;

        private boolean isPoseDisabled = false;

        private boolean isTracingAllowed = false;

        private int tracingMode = MODE_TRACING_ROBUST;

        private float minFaceProportion = 0.1f;

        private boolean isMaxSizeFaceOnly = false;

        public Factory setKeyPointType(int keyPointType) {
            this.keyPointType = keyPointType;
            return this;
        }

        public Factory setShapeType(int shapeType) {
            this.shapeType = shapeType;
            return this;
        }

        public Factory setFeatureType(int featureType) {
            this.featureType = featureType;
            return this;
        }

        public Factory setPerformanceType(int performanceType) {
            this.performanceType = performanceType;
            return this;
        }

        public Factory setPoseDisabled(boolean isPoseDisabled) {
            this.isPoseDisabled = isPoseDisabled;
            return this;
        }

        public Factory allowTracing() {
            return allowTracing(MODE_TRACING_ROBUST);
        }

        public Factory allowTracing(int tracingMode) {
            this.isTracingAllowed = true;
            this.tracingMode = tracingMode;
            return this;
        }

        public Factory setTracingAllowed(boolean isTraceAllowed) {
            return setTracingAllowed(isTraceAllowed, MODE_TRACING_ROBUST);
        }

        /**
         * Disabling tracing leaves tracingMode untouched: allowTracing(MODE_TRACING_FAST) followed
         * by setTracingAllowed(false) keeps mode 1, and that value still counts in equals and
         * hashCode.
         */
        public Factory setTracingAllowed(boolean isTraceAllowed, int tracingMode) {
            this.isTracingAllowed = isTraceAllowed;
            if (isTraceAllowed) {
                this.tracingMode = tracingMode;
            }
            return this;
        }

        /**
         * No range check here, unlike the deprecated analyzer factory, which requires 0 to 1.
         */
        public Factory setMinFaceProportion(float minFaceProportion) {
            this.minFaceProportion = minFaceProportion;
            return this;
        }

        public Factory setMaxSizeFaceOnly(boolean isMaxSizeFaceOnly) {
            this.isMaxSizeFaceOnly = isMaxSizeFaceOnly;
            return this;
        }

        public MLFaceAnalyzerSetting create() {
            return new MLFaceAnalyzerSetting(keyPointType, shapeType, featureType, performanceType, isPoseDisabled,
                isTracingAllowed, tracingMode, isMaxSizeFaceOnly, minFaceProportion);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MLFaceAnalyzerSetting)) {
            return false;
        }

        MLFaceAnalyzerSetting mlFaceAnalyzerSetting = (MLFaceAnalyzerSetting) obj;
        // Floats are compared by bit pattern, so NaN equals NaN and 0.0f differs from -0.0f.
        // hashCode hashes the same bits, which keeps the two consistent.
        return (Float.floatToIntBits(minFaceProportion) == Float.floatToIntBits(
            mlFaceAnalyzerSetting.minFaceProportion)
            && keyPointType == mlFaceAnalyzerSetting.keyPointType
            && shapeType == mlFaceAnalyzerSetting.shapeType
            && featureType == mlFaceAnalyzerSetting.featureType
            && isPoseDisabled == mlFaceAnalyzerSetting.isPoseDisabled
            && isTracingAllowed == mlFaceAnalyzerSetting.isTracingAllowed
            && tracingMode == mlFaceAnalyzerSetting.tracingMode
            && performanceType == mlFaceAnalyzerSetting.performanceType
            && isMaxSizeFaceOnly == mlFaceAnalyzerSetting.isMaxSizeFaceOnly);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields equals compares, as needed for settings used inside map
        // keys.
        return Objects.hash(Float.floatToIntBits(minFaceProportion), keyPointType, shapeType,
            featureType, isPoseDisabled, isTracingAllowed, tracingMode, isMaxSizeFaceOnly, performanceType);
    }

    @Override
    public String toString() {
        // The shape type is labelled "shapeMode" in the output.
        return com.huawei.hms.mlsdk.internal.client.Objects.toStringHelper(this)
            .attribute("keyPointType", keyPointType)
            .attribute("shapeMode", shapeType)
            .attribute("featureType", featureType)
            .attribute("performanceType", performanceType)
            .attribute("isPoseDisabled", isPoseDisabled)
            .attribute("isTracingAllowed", isTracingAllowed)
            .attribute("tracingMode", tracingMode)
            .attribute("minFaceProportion", minFaceProportion)
            .attribute("isMaxSizeFaceOnly", isMaxSizeFaceOnly)
            .toString();
    }

    /**
     * Key point type
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface KeyPointType {

    }

    /**
     * Contour type
     *
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface ShapeType {

    }

    /**
     * Features type
     *
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface FeatureType {

    }

    /**
     * Performance mode type
     *
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface PerformanceType {

    }

}
