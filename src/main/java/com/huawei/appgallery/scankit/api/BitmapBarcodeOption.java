/*
 * Carries the QR error-correction level chosen through Creator and turns it into the scan kit's
 * HmsBuildBitmapOption when a bitmap is built. Creator starts at level L, so
 * getDefaultBitmapBarcodeOption and an untouched Creator give the same result. Each
 * QRErrorCorrectionLevel constant wraps the matching HMS level one to one.
 */
package com.huawei.appgallery.scankit.api;

import com.huawei.hms.ml.scan.HmsBuildBitmapOption;

/**
 * Option to {@link IBarCodeGenerater#buildBitmap(BitmapBarcodeSpec, BitmapBarcodeOption)}
 */
public class BitmapBarcodeOption {
    private QRErrorCorrectionLevel qrErrorCorrectionLevel;

    private BitmapBarcodeOption(QRErrorCorrectionLevel qrErrorCorrectionLevel) {
        this.qrErrorCorrectionLevel = qrErrorCorrectionLevel;
    }

    public static BitmapBarcodeOption getDefaultBitmapBarcodeOption() {
        return new Creator().create();
    }

    /**
     * Builds a fresh HMS option on every call, and the margin is fixed at 0 whatever level was
     * chosen.
     */
    public HmsBuildBitmapOption toHmsBuildBitmapOption() {
        return new HmsBuildBitmapOption.Creator()
                .setQRErrorCorrection(qrErrorCorrectionLevel.getErrorCorrectionLevel())
                .setBitmapMargin(0)//留白区域尺寸
                .create();
    }

    public static class Creator {
        private QRErrorCorrectionLevel qrErrorCorrectionLevel = QRErrorCorrectionLevel.L;

        public BitmapBarcodeOption create() {
            return new BitmapBarcodeOption(qrErrorCorrectionLevel);
        }

        /**
         * Passing null stores null, and toHmsBuildBitmapOption then throws when it reads the
         * level.
         */
        public Creator setQRErrorCorrectionLevel(QRErrorCorrectionLevel level) {
            this.qrErrorCorrectionLevel = level;
            return this;
        }
    }

    public enum QRErrorCorrectionLevel {
        L(HmsBuildBitmapOption.ErrorCorrectionLevel.L),
        M(HmsBuildBitmapOption.ErrorCorrectionLevel.M),
        Q(HmsBuildBitmapOption.ErrorCorrectionLevel.Q),
        H(HmsBuildBitmapOption.ErrorCorrectionLevel.H);
        private final HmsBuildBitmapOption.ErrorCorrectionLevel errorCorrectionLevel;

        QRErrorCorrectionLevel(HmsBuildBitmapOption.ErrorCorrectionLevel errorCorrectionLevel) {
            this.errorCorrectionLevel = errorCorrectionLevel;
        }

        HmsBuildBitmapOption.ErrorCorrectionLevel getErrorCorrectionLevel() {
            return errorCorrectionLevel;
        }
    }
}
