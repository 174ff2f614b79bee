// Stand-in for the HMS ML kit's MLRemoteLandmarkAnalyzerSetting: the setting of the cloud landmark analyzer
// (how many landmarks to return, whether the app's certificate fingerprint is checked).
package com.huawei.hms.mlsdk.landmark;

public class MLRemoteLandmarkAnalyzerSetting {
    private final int largestNumOfReturns;

    private final boolean enableFingerprintVerification;

    private MLRemoteLandmarkAnalyzerSetting(int largestNumOfReturns, boolean enableFingerprintVerification) {
        this.largestNumOfReturns = largestNumOfReturns;
        this.enableFingerprintVerification = enableFingerprintVerification;
    }

    public int getLargestNumOfReturns() {
        return largestNumOfReturns;
    }

    public boolean isEnableFingerprintVerification() {
        return enableFingerprintVerification;
    }

    /** Settings are equal when they ask for the same, so analyzers can be shared by setting. */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MLRemoteLandmarkAnalyzerSetting)) {
            return false;
        }
        MLRemoteLandmarkAnalyzerSetting setting = (MLRemoteLandmarkAnalyzerSetting) other;
        return largestNumOfReturns == setting.largestNumOfReturns
                && enableFingerprintVerification == setting.enableFingerprintVerification;
    }

    @Override
    public int hashCode() {
        return largestNumOfReturns * 31 + (enableFingerprintVerification ? 1 : 0);
    }

    /**
     * Builder of the setting.
     */
    public static class Factory {
        private static final int DEFAULT_LARGEST_NUM_OF_RETURNS = 10;

        public MLRemoteLandmarkAnalyzerSetting create() {
            return new MLRemoteLandmarkAnalyzerSetting(DEFAULT_LARGEST_NUM_OF_RETURNS, false);
        }
    }
}
