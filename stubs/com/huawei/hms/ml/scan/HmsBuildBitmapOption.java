// Stand-in for the HMS scan kit's com.huawei.hms.ml.scan.HmsBuildBitmapOption (not served): how a code
// picture is drawn.
package com.huawei.hms.ml.scan;

public class HmsBuildBitmapOption {
    /**
     * How much of a QR code may be damaged and still be read.
     */
    public enum ErrorCorrectionLevel {
        L,
        M,
        Q,
        H
    }

    public final ErrorCorrectionLevel qrErrorCorrection;

    public final int margin;

    private HmsBuildBitmapOption(Creator creator) {
        qrErrorCorrection = creator.qrErrorCorrection;
        margin = creator.margin;
    }

    /**
     * Builder of the option.
     */
    public static class Creator {
        private ErrorCorrectionLevel qrErrorCorrection = ErrorCorrectionLevel.L;

        private int margin = 1;

        public Creator setQRErrorCorrection(ErrorCorrectionLevel level) {
            qrErrorCorrection = level;
            return this;
        }

        /** The blank margin round the code, in modules. */
        public Creator setBitmapMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(this);
        }
    }
}
