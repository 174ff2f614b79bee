// Stand-in for the HMS ML SDK's MLImageSegmentationSetting: which segmentation model to use (body, image classes, hair), at which precision and for which scene.
package com.huawei.hms.mlsdk.imgseg;

import java.util.Objects;

/**
 * Immutable segmentation setting compared by all three fields; unlike the public Factory, this one
 * has no setters, so create always gives BODY_SEG, exact, scene ALL.
 */
public class MLImageSegmentationSetting {
    public static final int BODY_SEG = 0;

    public static final int IMAGE_SEG = 1;

    public static final int HAIR_SEG = 2;

    public static final int ALL = 0;

    private final int analyzerType;

    private final boolean isExact;

    private final int scene;

    private MLImageSegmentationSetting(int analyzerType, boolean isExact, int scene) {
        this.analyzerType = analyzerType;
        this.isExact = isExact;
        this.scene = scene;
    }

    public int getAnalyzerType() {
        return analyzerType;
    }

    public boolean isExact() {
        return isExact;
    }

    public int getScene() {
        return scene;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MLImageSegmentationSetting)) {
            return false;
        }
        MLImageSegmentationSetting other = (MLImageSegmentationSetting) obj;
        return analyzerType == other.analyzerType && isExact == other.isExact && scene == other.scene;
    }

    @Override
    public int hashCode() {
        return Objects.hash(analyzerType, isExact, scene);
    }

    public static class Factory {
        private int analyzerType = BODY_SEG;

        private boolean isExact = true;

        private int scene = ALL;

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(analyzerType, isExact, scene);
        }
    }
}
