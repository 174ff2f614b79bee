/*
 * Defines a binary elliptic curve over GF(2^193) on BouncyCastle's AbstractF2m base. It supplies
 * the curve's coefficients, order and cofactor, and creates its field elements and points as
 * SecT193FieldElement and BinaryCurvePoint2. Points use a single coordinate system, the one set in
 * the constructor.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Binary curve over GF(2^193) with reduction polynomial x^193 + x^15 + 1.
 */
public class SecT193R1Curve extends ECCurve.AbstractF2m {

    /**
     * Point at infinity, built with null coordinates in the constructor and returned by
     * getInfinity.
     */
    protected BinaryCurvePoint2 infinity;

    static {
        (new ECFieldElement[1])[0] = new SecT193FieldElement(BigIntConstants.ONE);
    }

    public SecT193R1Curve() {
        // m = 193 with k1 = 15 and k2 = k3 = 0 selects a trinomial basis, matching the polynomial
        // in the class comment.
        super(193, 15, 0, 0);
        this.infinity = new BinaryCurvePoint2(this, null, null);
        this.a = fromBigInteger(new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("0017858FEB7A98975169E171F77B4087DE098AC8A911DF7B01")));
        this.b = fromBigInteger(new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("00FDFB49BFE6C3A89FACADAA7A1E5BBC7CC1C2E5D831478814")));
        this.order = new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("01000000000000000000000000C7F34A778F443ACC920EBA49"));
        this.cofactor = BigInteger.valueOf(2L);
        // Must stay in step with supportsCoordinateSystem, which accepts only 6.
        this.coord = 6;
    }

    @Override
    protected ECCurve cloneCurve() {
        // Returns a fresh instance built by the same constructor, with the same constants.
        return new SecT193R1Curve();
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger value) {
        return new SecT193FieldElement(value);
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
        if (coord == 6) {
            return true;
        }
        return false;
    }

    @Override
    public int getFieldSize() {
        return 193;
    }

    @Override
    public ECPoint getInfinity() {
        return this.infinity;
    }
}
