// Stand-in for the HMS scan kit's com.huawei.hms.ml.scan.HmsScanAnalyzerOptions (not served): what a scan
// of an image looks for.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int mode;

    public final boolean photoMode;

    private HmsScanAnalyzerOptions(int mode, boolean photoMode) {
        this.mode = mode;
        this.photoMode = photoMode;
    }

    /**
     * Builder of the options.
     */
    public static class Creator {
        private int mode = HmsScanBase.ALL_SCAN_TYPE;

        private boolean photoMode;

        /** The code types to look for, as flags of HmsScanBase. */
        public Creator setHmsScanTypes(int type, int... moreTypes) {
            mode = type;
            for (int more : moreTypes) {
                mode |= more;
            }
            return this;
        }

        /** Set when the image is a still picture rather than a camera frame. */
        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(mode, photoMode);
        }
    }
}
