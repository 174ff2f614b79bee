package com.huawei.hms.mlsdk.classification;

import com.huawei.hms.mlsdk.internal.client.Objects;

import java.util.HashMap;
import java.util.Map;

/**
 * Classification remote analyzer configurator.
 */
public class MLRemoteClassificationAnalyzerSetting {
    /**
     * region of China.
     */
    public static final int REGION_DR_CHINA = 1002;

    /**
     * region of Singapore.
     */
    public static final int REGION_DR_SINGAPORE = 1003;

    /**
     * region of German.
     */
    public static final int REGION_DR_GERMAN = 1004;

    /**
     * region of Russia.
     */
    public static final int REGION_DR_RUSSIA = 1005;

    /**
     * Default region. It is not in REGION_MAP, so getRegion returns null for it and setRegion
     * rejects it.
     */
    private static final int REGION_DR_UNKNOWN = 1001;

    private final float possibility;

    private final boolean isEnableFingerprintVerification;

    private final int maxResults;

    private final int region;

    private MLRemoteClassificationAnalyzerSetting(float possibility, boolean isEnableFingerprintVerification,
            int maxResults, int region) {
        this.possibility = possibility;
        this.isEnableFingerprintVerification = isEnableFingerprintVerification;
        this.maxResults = maxResults;
        this.region = region;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof MLRemoteClassificationAnalyzerSetting)) {
            return false;
        }

        MLRemoteClassificationAnalyzerSetting setting = (MLRemoteClassificationAnalyzerSetting) o;
        // Region is not compared, so settings that differ only in region are equal. hashCode
        // leaves it out as well, to match.
        return Float.compare(this.possibility, setting.possibility) == 0
                && this.isEnableFingerprintVerification == setting.isEnableFingerprintVerification
                && this.maxResults == setting.maxResults;
    }

    /**
     * Get The value range of the final result.
     *
     * @return int
     */
    public int getLargestNumOfReturns() {
        return maxResults;
    }

    /**
     * Get minimum possibility of the detected class.
     *
     * @return float
     */
    public float getMinAcceptablePossibility() {
        return possibility;
    }

    /**
     * Returns the two-letter code from REGION_MAP, e.g. REGION_DR_SINGAPORE gives "SG", or null
     * for the default region.
     */
    public String getRegion() {
        return Factory.REGION_MAP.containsKey(this.region) ? Factory.REGION_MAP.get(this.region) : null;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(possibility, isEnableFingerprintVerification, this.maxResults);
    }

    /**
     * Check whether fingerprint verification is enabled.
     *
     * @return boolean
     */
    public boolean isEnableFingerprintVerification() {
        return isEnableFingerprintVerification;
    }

    /**
     * Classification analysis configurator factory.
     */
    public static class Factory {
        private static final float DEFAULT_MIN_POSSIBILITY = 0.5f;

        /**
         * Holds exactly the four public region constants; setRegion accepts only these keys.
         */
        private static final Map<Integer, String> REGION_MAP = new HashMap<>();

        static {
            REGION_MAP.put(REGION_DR_CHINA, "CN");
            REGION_MAP.put(REGION_DR_SINGAPORE, "SG");
            REGION_MAP.put(REGION_DR_GERMAN, "DE");
            REGION_MAP.put(REGION_DR_RUSSIA, "RU");
        }

        private float possibility = DEFAULT_MIN_POSSIBILITY;

        /**
         * Zero by default. setLargestNumOfReturns stores any int without a range check.
         */
        private int maxResults = 0;

        private boolean isEnableFingerprintVerification = false;

        private int region = REGION_DR_UNKNOWN;

        /**
         * Create a {@link MLRemoteClassificationAnalyzerSetting} object based on the
         * context created by this Factory.
         *
         * @return A {@link MLRemoteClassificationAnalyzerSetting} object.
         */
         public MLRemoteClassificationAnalyzerSetting create() {
            // Copies the current values, so later setter calls on this factory do not change
            // settings already created.
            return new MLRemoteClassificationAnalyzerSetting(possibility, isEnableFingerprintVerification, maxResults,
                    region);
        }

        /**
         * Enable fingerprint verification.
         *
         * @return MLRemoteClassificationAnalyzerSetting.Factory
         */
        public Factory enableFingerprintVerification() {
            // There is no setter to turn it off again on this factory.
            this.isEnableFingerprintVerification = true;
            return this;
        }

        /**
         * Set the the maximum number of results to return.
         *
         * @param maxResults
         *            : The maximum number.
         * @return MLRemoteClassificationAnalyzerSetting.Factory
         */
        public Factory setLargestNumOfReturns(int maxResults) {
            this.maxResults = maxResults;
            return this;
        }

        /**
         * Set minimum possibility of the detected classes.
         *
         * @param possibility
         *            The range of {@code possibility}'s value should be between 0.0f
         *            and 1.0f.
         * @return MLRemoteClassificationAnalyzerSetting.Factory
         */
        public Factory setMinAcceptablePossibility(float possibility) {
            // Both bounds are inclusive, so 0.0f and 1.0f are accepted. A rejected value leaves
            // the previous one, 0.5f by default, in place.
            if (possibility < 0.0f || possibility > 1.0f) {
                throw new IllegalArgumentException("Minimum possibility should be in range [0.0f, 1.0f].");
            }
            this.possibility = possibility;
            return this;
        }

        /**
         * Set the account region.
         *
         * @param region
         *            : specified region
         * @return MLRemoteClassificationAnalyzerSetting.Factory
         */
        public Factory setRegion(int region) {
            if (!REGION_MAP.containsKey(region)) {
                throw new IllegalArgumentException("region is not available");
            }
            this.region = region;
            return this;
        }
    }
}
