/*
 * Converts field sizes and big integers into fixed-width big-endian byte arrays for elliptic-curve
 * field elements.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;

import java.math.BigInteger;

public class BigIntegerEncoder {
    public int getByteLength(ECFieldElement field) {
        // Bits are rounded up to whole bytes: a 233-bit field gives (233 + 7) / 8 = 30.
        return (field.getFieldSize() + 7) / 8;
    }

    public byte[] toFixedLengthBytes(BigInteger bigInteger, int length) {
        byte[] byteArray = bigInteger.toByteArray();
        // toByteArray may add a leading sign byte, so longer output keeps its last length bytes,
        // equal output is returned as is, and shorter output is zero-padded on the left.
        if (length < byteArray.length) {
            byte[] truncated = new byte[length];
            System.arraycopy(byteArray, byteArray.length - truncated.length, truncated, 0, truncated.length);
            return truncated;
        } else if (length <= byteArray.length) {
            return byteArray;
        } else {
            byte[] padded = new byte[length];
            System.arraycopy(byteArray, 0, padded, padded.length - byteArray.length, byteArray.length);
            return padded;
        }
    }
}
