/*
 * Bouncy Castle binary-field curve over GF(2^113), with GF2m113FieldElement elements and
 * F2mLdPoint points. super(113, 9, 0, 0) gives the trinomial reduction x^113 + x^9 + 1. The
 * constructor body then sets a, b and the order from hex, with cofactor 2. Coordinate system 6 is
 * Bouncy Castle's lambda-projective constant.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * The type SecT113R1Curve.
 */
public class SecT113R1Curve extends ECCurve.AbstractF2m {

    private static final ECFieldElement[] PRE_COMPUTED_FIELD_ELEMENTS = new ECFieldElement[]
            {new GF2m113FieldElement(ECConstants.ONE)};

    /**
     * Created before the constructor body runs. Null coordinates mark infinity, and the same
     * object is returned by every getInfinity call.
     */
    protected F2mLdPoint infinity = new F2mLdPoint(this, null, null);

    /**
     * Constructor.
     */
    public SecT113R1Curve() {
        super(113, 9, 0, 0);

        // The sign argument 1 makes each decoded byte string a non-negative value.
        this.a = fromBigInteger(new BigInteger(1,
                Hex.decode("003088250CA6E7C7FE649CE85820F7")));
        this.b = fromBigInteger(new BigInteger(1,
                Hex.decode("00E8BEE4D3E2260744188BE0E9C723")));
        this.order = new BigInteger(1, Hex.decode("0100000000000000D9CCEC8A39E56F"));
        this.cofactor = BigInteger.valueOf(2);
        // Kept in step with supportsCoordinateSystem, which accepts only 6.
        this.coord = 6;
    }

    @Override
    protected ECCurve cloneCurve() {
        return new SecT113R1Curve();
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new GF2m113FieldElement(x);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new F2mLdPoint(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new F2mLdPoint(this, x, y, zs);
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        return 6 == coord;
    }

    @Override
    public int getFieldSize() {
        // Must stay equal to the m value 113 passed to super.
        return 113;
    }

    @Override
    public ECPoint getInfinity() {
        return infinity;
    }
}
