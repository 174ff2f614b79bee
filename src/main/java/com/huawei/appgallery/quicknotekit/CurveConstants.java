/*
 * Shared BigInteger constants zero, one, two and four, implicitly public static final.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

public interface CurveConstants
{
    final BigInteger zero = BigInteger.valueOf(0L);
    final BigInteger one = BigInteger.valueOf(1L);
    final BigInteger two = BigInteger.valueOf(2L);
    final BigInteger four = BigInteger.valueOf(4L);
}
