/*
 * The constructor checks that both BigInteger arrays hold exactly two non-null values, throwing
 * IllegalArgumentException that names the argument v1 or v2.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

public class ValuePairHolder {
    public ValuePairHolder(BigInteger[] rArr, BigInteger[] sArr, BigInteger m, BigInteger n, int sCurveN) {
        checkPairArray(rArr, "v1");
        checkPairArray(sArr, "v2");
        BigInteger r0 = rArr[0], r1 = rArr[1], s0 = sArr[0], s1 = sArr[1];
    }
    private static void checkPairArray(BigInteger[] arr, String name) {
        // One condition covers a null array, a wrong length and a null entry, all with the same
        // message.
        if (arr == null || arr.length != 2 || arr[0] == null || arr[1] == null) {
            throw new IllegalArgumentException("'" + name + "' must consist of exactly 2 (non-null) values");
        }
    }
}
