/*
 * Defines a binary curve over GF(2^113) with reduction trinomial x^113 + x^9 + 1, as given to
 * AbstractF2m. The curve has cofactor 2 and uses lambda-projective coordinates, the only system it
 * reports as supported. Field values become GF2m113FieldElement, and raw points become
 * BinaryCurvePoint2, which is bound to this curve.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class SecT113R2Curve extends ECCurve.AbstractF2m {

    /**
     * The point at infinity has null coordinates, and each curve instance builds its own.
     */
    protected BinaryCurvePoint2 infinity = new BinaryCurvePoint2(this, null, null);

    static {
        (new ECFieldElement[1])[0] = new GF2m113FieldElement(BigIntConstants.ONE);
    }

    public SecT113R2Curve() {
        super(113, 9, 0, 0);
        this.a = fromBigInteger(new BigInteger(1, Hex.decode("00689918DBEC7E5A0DD6DFC0AA55C7")));
        this.b = fromBigInteger(new BigInteger(1, Hex.decode("0095E9A9EC9B297BD4BF36E059184F")));
        this.order = new BigInteger(1, Hex.decode("010000000000000108789B2496AF93"));
        this.cofactor = BigInteger.valueOf(2);
        // Coordinate system 6, lambda-projective in BouncyCastle, matches the single system
        // accepted by supportsCoordinateSystem.
        this.coord = 6;
    }

    @Override
    protected ECCurve cloneCurve() {
        // Cloning builds a fresh curve with the same constants rather than copying state.
        return new SecT113R2Curve();
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger bigInteger) {
        return new GF2m113FieldElement(bigInteger);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new BinaryCurvePoint2(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new BinaryCurvePoint2(this, x, y, zs);
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        return coord == 6;
    }

    @Override
    public int getFieldSize() {
        return 113;
    }

    @Override
    public ECPoint getInfinity() {
        return this.infinity;
    }
}
