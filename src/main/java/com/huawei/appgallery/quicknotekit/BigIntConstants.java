package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

/**
 * BigInteger values the curve code starts from.
 */
public final class BigIntConstants {
    public static final BigInteger ONE = BigInteger.ONE;

    private BigIntConstants() {
    }
}
