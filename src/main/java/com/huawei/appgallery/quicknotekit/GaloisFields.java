/*
 * Builds finite-field objects: prime fields by characteristic, with shared instances for 2 and 3,
 * and GF(2) extension fields from the exponent list of an irreducible polynomial after checking
 * its shape.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

/**
 * 创建一个指定特征的有限域。
 *
 */
public abstract class GaloisFields {
    /**
     *二元域的缓存实现。
     */
    static final BigNumberSource GF2 = new BigIntFieldElement(BigInteger.valueOf(2L));

    /** q = 3 的有限域实现的缓存。 */
    static final BigNumberSource GF3 = new BigIntFieldElement(BigInteger.valueOf(3L));

    /**
     * 创建一个指定特征的素数有限域。
     * <br>
     * 请注意，实现<em>在没有验证</em>来确保给定值是素数。
     *
     * @param characteristic   存储基础有限域的特征。
     * @return  {@link BigNumberSource 有限域实现}
     */
    public static BigNumberSource getPrimeField(BigInteger characteristic) {
        // Zero, negatives and 1 (bit length 1) are rejected.
        int bitLength = characteristic.bitLength();
        if (characteristic.signum() <= 0 || bitLength < 2)
        {
            throw new IllegalArgumentException("'characteristic' must be >= 2");
        }

        // A bit length of 2 means 2 or 3 (binary 10 or 11), so the switch always returns a cached
        // field.
        if (bitLength < 3)
        {
            switch (characteristic.intValue())
            {
                case 2:
                    return GF2;
                case 3:
                    return GF3;
            }
        }

        return new BigIntFieldElement(characteristic);
    }

    /**
     * 创建由指定指数的不可约多项式定义的 GF(2) 扩域。
     *
     * @param exponents 多项式的指数，第一项必须为零且须严格递增。
     * @return 实现。
     * @see PolynomialField
     */
    public static PolynomialField getBinaryField(int[] exponents) {
        // An empty array fails here with an index exception.
        if (exponents[0] != 0) {
            throw new IllegalArgumentException("Irreducible polynomials in GF(2) must have constant term");
        }

        for (int i = 1; i < exponents.length; ++i) {
            // Exponents must rise strictly: {0, 1, 3} passes, {0, 3, 3} is rejected.
            if (exponents[i] <= exponents[i - 1]) {
                throw new IllegalArgumentException("Polynomial exponents must be monotonically increasing");
            }
        }

        return new BinaryFieldImpl(GF2, new IntArrayKey(exponents));
    }
}
