// Stand-in for the HMS ML SDK's MLObjectAnalyzerSetting: object detection on a picture or a stream, of one or several objects, with or without classification.
package com.huawei.hms.mlsdk.objects;

import java.util.Objects;

/**
 * Immutable object detection setting compared by all three fields; unlike the public Factory, this
 * one has no setters, so create always gives TYPE_VIDEO with single results and no classification.
 */
public class MLObjectAnalyzerSetting {
    public static final int TYPE_VIDEO = 1;

    public static final int TYPE_PICTURE = 0;

    private final int analyzerType;

    private final boolean isMultipleResultsAllowed;

    private final boolean isClassificationAllowed;

    private MLObjectAnalyzerSetting(int analyzerType, boolean isMultipleResultsAllowed,
        boolean isClassificationAllowed) {
        this.analyzerType = analyzerType;
        this.isMultipleResultsAllowed = isMultipleResultsAllowed;
        this.isClassificationAllowed = isClassificationAllowed;
    }

    public int getAnalyzerType() {
        return analyzerType;
    }

    public boolean isMultipleResultsAllowed() {
        return isMultipleResultsAllowed;
    }

    public boolean isClassificationAllowed() {
        return isClassificationAllowed;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MLObjectAnalyzerSetting)) {
            return false;
        }
        MLObjectAnalyzerSetting other = (MLObjectAnalyzerSetting) obj;
        return analyzerType == other.analyzerType && isMultipleResultsAllowed == other.isMultipleResultsAllowed
            && isClassificationAllowed == other.isClassificationAllowed;
    }

    @Override
    public int hashCode() {
        return Objects.hash(analyzerType, isMultipleResultsAllowed, isClassificationAllowed);
    }

    public static class Factory {
        private int analyzerType = TYPE_VIDEO;

        private boolean isMultipleResultsAllowed = false;

        private boolean isClassificationAllowed = false;

        public MLObjectAnalyzerSetting create() {
            return new MLObjectAnalyzerSetting(analyzerType, isMultipleResultsAllowed, isClassificationAllowed);
        }
    }
}
