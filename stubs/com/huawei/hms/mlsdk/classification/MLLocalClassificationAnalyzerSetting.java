// Stand-in for the HMS ML SDK's MLLocalClassificationAnalyzerSetting: the minimum confidence of the labels the on-device image classification keeps.
package com.huawei.hms.mlsdk.classification;

public class MLLocalClassificationAnalyzerSetting {
    private final float possibility;

    private MLLocalClassificationAnalyzerSetting(float possibility) {
        this.possibility = possibility;
    }

    public float getMinAcceptablePossibility() {
        return possibility;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MLLocalClassificationAnalyzerSetting)) {
            return false;
        }
        return Float.compare(possibility, ((MLLocalClassificationAnalyzerSetting) obj).possibility) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(possibility);
    }

    public static class Factory {
        private static final float DEFAULT_MIN_POSSIBILITY = 0.5f;

        /**
         * This stub's Factory has no setter, so every setting it creates keeps 0.5, unlike the ML
         * SDK's Factory, whose setMinAcceptablePossibility changes it.
         */
        private float possibility = DEFAULT_MIN_POSSIBILITY;

        public MLLocalClassificationAnalyzerSetting create() {
            return new MLLocalClassificationAnalyzerSetting(possibility);
        }
    }
}
