package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

/**
 * BigInteger values the curve definitions use.
 */
public final class ECConstants {
    public static final BigInteger ZERO = BigInteger.ZERO;

    public static final BigInteger ONE = BigInteger.ONE;

    private ECConstants() {
    }
}
