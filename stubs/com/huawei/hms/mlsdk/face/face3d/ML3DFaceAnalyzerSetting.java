// Stand-in for the HMS ML SDK's ML3DFaceAnalyzerSetting: the performance type and tracing of the 3D face detection.
package com.huawei.hms.mlsdk.face.face3d;

import java.util.Objects;

public class ML3DFaceAnalyzerSetting {
    public static final int TYPE_PRECISION = 1;

    public static final int TYPE_SPEED = 2;

    private final int performanceType;

    private final boolean isTracingAllowed;

    private ML3DFaceAnalyzerSetting(int performanceType, boolean isTracingAllowed) {
        this.performanceType = performanceType;
        this.isTracingAllowed = isTracingAllowed;
    }

    public int getPerformanceType() {
        return performanceType;
    }

    public boolean isTracingAllowed() {
        return isTracingAllowed;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ML3DFaceAnalyzerSetting)) {
            return false;
        }
        ML3DFaceAnalyzerSetting other = (ML3DFaceAnalyzerSetting) obj;
        return performanceType == other.performanceType && isTracingAllowed == other.isTracingAllowed;
    }

    @Override
    public int hashCode() {
        return Objects.hash(performanceType, isTracingAllowed);
    }

    /**
     * This stub's factory has no setters, so create always gives TYPE_SPEED without tracing,
     * unlike the SDK's factory, which lets callers set both.
     */
    public static class Factory {
        private int performanceType = TYPE_SPEED;

        private boolean isTracingAllowed = false;

        public ML3DFaceAnalyzerSetting create() {
            return new ML3DFaceAnalyzerSetting(performanceType, isTracingAllowed);
        }
    }
}
