// Stand-in for the HMS scan kit's com.huawei.hms.scankit.core.BinaryBitmap (not served): a grey picture with the
// binarizer that makes it black and white, or with a black matrix set from outside; decoded through ZXing.
package com.huawei.hms.scankit.core;

import com.google.zxing.Binarizer;
import com.google.zxing.common.BitArray;
import com.huawei.hms.scankit.aiscan.common.NotFoundException;

public class BinaryBitmap {
    private final GlobalBinarizer binarizer;

    private BitMatrix blackMatrix;

    public BinaryBitmap(GlobalBinarizer binarizer) {
        this.binarizer = binarizer;
    }

    public GlobalBinarizer getBinarizer() {
        return binarizer;
    }

    public int getWidth() {
        return binarizer.getLuminanceSource().getWidth();
    }

    public int getHeight() {
        return binarizer.getLuminanceSource().getHeight();
    }

    public byte[] getGrayData() {
        return binarizer.getLuminanceSource().getMatrix();
    }

    /** The part of the picture in the rectangle, binarized the same way. */
    public BinaryBitmap crop(int left, int top, int width, int height) {
        return new BinaryBitmap(binarizer.forSource(binarizer.getLuminanceSource().crop(left, top, width, height)));
    }

    /** The black matrix set from outside, else the binarizer's. */
    public BitMatrix getBlackMatrix() throws NotFoundException {
        if (blackMatrix == null) {
            try {
                blackMatrix = new BitMatrix(binarizer.toZxing().getBlackMatrix());
            } catch (com.google.zxing.NotFoundException e) {
                throw NotFoundException.getNotFoundInstance();
            }
        }
        return blackMatrix;
    }

    /** Replaces the binarizer's black and white picture by the given one. */
    public void setBlackMatrix(BitMatrix blackMatrix) {
        this.blackMatrix = blackMatrix;
    }

    /** This picture as ZXing's readers take it. */
    public com.google.zxing.BinaryBitmap toZxing() {
        Binarizer zxingBinarizer = binarizer.toZxing();
        if (blackMatrix != null) {
            zxingBinarizer = new FixedBinarizer(zxingBinarizer.getLuminanceSource(), blackMatrix.bits());
        }
        return new com.google.zxing.BinaryBitmap(zxingBinarizer);
    }

    /** Hands ZXing a black matrix made beforehand. */
    private static final class FixedBinarizer extends Binarizer {
        private final com.google.zxing.common.BitMatrix matrix;

        FixedBinarizer(com.google.zxing.LuminanceSource source, com.google.zxing.common.BitMatrix matrix) {
            super(source);
            this.matrix = matrix;
        }

        @Override
        public BitArray getBlackRow(int y, BitArray row) {
            return matrix.getRow(y, row);
        }

        @Override
        public com.google.zxing.common.BitMatrix getBlackMatrix() {
            return matrix;
        }

        @Override
        public Binarizer createBinarizer(com.google.zxing.LuminanceSource source) {
            return new FixedBinarizer(source, matrix);
        }
    }
}
