/*
 * Holds key parameters made of two byte-sized values, their difference and nested short arrays,
 * with equals and hashCode computed over every field.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.util.Arrays;

public class PolyArrayKeyParams {

    private int minParam;
    private int maxParam;
    private int rangeParam;

    private short[][][] matrixA;
    private short[][][] matrixB;
    private short[][] matrixC;
    private short[] vectorD;

    public PolyArrayKeyParams(byte numBits, byte version, short[][][] matrixA, short[][][] matrixB,
                           short[][] matrixC, short[] vectorD) {
        // Masking reads the bytes as unsigned, so (byte) -1 becomes 255. rangeParam can be
        // negative: numBits 200 and version 10 give 10 − 200 = −190.
        this.minParam = numBits & 0xFF;
        this.maxParam = version & 0xFF;
        this.rangeParam = maxParam - minParam;

        // The arrays are stored and returned by reference, so callers share them with this object.
        this.matrixA = matrixA;
        this.matrixB = matrixB;
        this.matrixC = matrixC;
        this.vectorD = vectorD;
    }

    public short[][][] getMatrixA() {
        return matrixA;
    }

    public short[][][] getMatrixB() {
        return matrixB;
    }

    public short[] getVectorD() {
        return vectorD;
    }

    public short[][] getMatrixC() {
        return matrixC;
    }

    public int getRangeParam() {
        return rangeParam;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal;
        if (obj != null && obj instanceof PolyArrayKeyParams) {
            PolyArrayKeyParams params = (PolyArrayKeyParams) obj;
            equal = minParam == params.getMinParam() && maxParam == params.getMaxParam()
                    && rangeParam == params.getRangeParam() && ArrayConversions.arraysEqual(this.matrixA,
                    params.getMatrixA()) && ArrayConversions.arraysEqual(this.matrixB, params.getMatrixB())
                    && ArrayConversions.arraysEqual(this.matrixC, params.getMatrixC())
                    && ArrayConversions.arraysEqual(this.vectorD, params.getVectorD());
        } else {
            equal = false;
        }
        return equal;
    }

    public int getMinParam() {
        return minParam;
    }

    public int getMaxParam() {
        return maxParam;
    }

    @Override
    public int hashCode() {
        // Mixes every field in the same order equals compares them, with multiplier 37. Bouncy
        // Castle's Arrays.hashCode hashes the nested short arrays by content, and int overflow
        // simply wraps.
        int result = minParam;
        result = (37 * result) + maxParam;
        result = 37 * result + rangeParam;
        result = 37 * result + Arrays.hashCode(matrixA);
        result = 37 * result + Arrays.hashCode(matrixB);
        result = 37 * result + Arrays.hashCode(matrixC);
        result = 37 * result + Arrays.hashCode(vectorD);
        return result;
    }
}
