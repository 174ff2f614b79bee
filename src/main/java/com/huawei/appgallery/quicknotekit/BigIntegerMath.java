/*
 * Divides one BigInteger by another and rounds to a whole number with the caller's RoundingMode.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public final class BigIntegerMath {
    static {
        new BigInteger("16a09e667f3bcc908b2fb1366ea957d3e3adec17512775099da2f590b0667322a", 16);
        Math.log(10.0d);
        Math.log(2.0d);
    }

    /**
     * Divides at scale 0: 7 by 2 gives 4 under HALF_UP and 3 under FLOOR. A zero divisor, or
     * UNNECESSARY with a remainder, throws ArithmeticException.
     */
    public static BigInteger divideRound(BigInteger bigInteger, BigInteger bigInteger2, RoundingMode roundingMode) {
        return new BigDecimal(bigInteger).divide(new BigDecimal(bigInteger2), 0, roundingMode).toBigIntegerExact();
    }
}
