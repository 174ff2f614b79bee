/*
 * Bouncy Castle binary-field curve over GF(2^233), with Field233Element elements and BinaryECPoint
 * points. super(233, 74, 0, 0) sets the trinomial x^233 + x^74 + 1. The coefficients are the small
 * values a = 0 and b = 1, the order comes from a hex constant, and the cofactor is 4. Only
 * lambda-projective coordinates (Bouncy Castle constant 6) are accepted.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * The type SecT233K1Curve.
 */
public class SecT233K1Curve extends ECCurve.AbstractF2m {
    private static final ECFieldElement[] PRE_COMPUTED_FIELD_ELEMENTS = new ECFieldElement[]
            {new Field233Element(ECConstants.ONE)};

    /**
     * Created after super returns but before a and b are set. Null x and y mark infinity, and it
     * is shared by every getInfinity call.
     */
    protected BinaryECPoint infinity = new BinaryECPoint(this, null, null);

    /**
     * Constructor.
     */
    public SecT233K1Curve() {
        super(233, 74, 0, 0);

        this.a = fromBigInteger(BigInteger.valueOf(0));
        this.b = fromBigInteger(BigInteger.valueOf(1));
        // Decoded as a positive magnitude because of the sign argument 1.
        this.order = new BigInteger(1,
                Hex.decode("8000000000000000000000000000069D5BB915BCD46EFB1AD5F173ABDF"));
        this.cofactor = BigInteger.valueOf(4);
        this.coord = 6;
    }

    @Override
    protected ECCurve cloneCurve() {
        return new SecT233K1Curve();
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new Field233Element(x);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new BinaryECPoint(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new BinaryECPoint(this, x, y, zs);
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        return 6 == coord;
    }

    @Override
    public int getFieldSize() {
        // Must match the m value 233 passed to super.
        return 233;
    }

    @Override
    public ECPoint getInfinity() {
        return infinity;
    }
}
