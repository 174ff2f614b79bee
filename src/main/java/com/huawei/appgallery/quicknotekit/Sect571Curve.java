/*
 * Defines a binary elliptic curve over GF(2^571) with reduction polynomial x^571 + x^10 + x^5 +
 * x^2 + 1, coefficient a = 1, a fixed b, the given group order and cofactor 2, for use with Bouncy
 * Castle's ECCurve machinery. Field elements come from Sect571FieldElement and points from
 * BinaryCurvePoint2. Only lambda-projective coordinates are accepted.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class Sect571Curve extends ECCurve.AbstractF2m {
    static final Sect571FieldElement curveB;
    static final Sect571FieldElement curveBCopy;
    /**
     * Point at infinity with null coordinates, built once per curve instance and returned by
     * getInfinity.
     */
    protected BinaryCurvePoint2 infinityPoint = new BinaryCurvePoint2(this, null, null);

    static {
        ECFieldElement[] eCFieldElementArr = new ECFieldElement[1];
        eCFieldElementArr[0] = new Sect571FieldElement(BigIntConstants.ONE);
        curveB = new Sect571FieldElement(new BigInteger(1, Hex.decode("02F40E7E2221F295DE297117B7F3D62F5C6A97FFCB8CEFF1CD6BA8CE4A9A18AD84FFABBD8EFA59332BE7AD6756A66E294AFD185A78FF12AA520E4DE739BACA0C7FFEFF7F2955727A")));
        // Square root of b, computed once when the class loads; in a binary field every element
        // has exactly one square root.
        curveBCopy = (Sect571FieldElement) curveB.sqrt();
    }

    public Sect571Curve() {
        super(571, 2, 5, 10);
        this.a = fromBigInteger(BigInteger.valueOf(1));
        this.b = curveB;
        this.order = new BigInteger(1, Hex.decode("03FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE661CE18FF55987308059B186823851EC7DD9CA1161DE93D5174D66E8382E9BB2FE84E47"));
        this.cofactor = BigInteger.valueOf(2);
        // Coordinate system 6 is lambda-projective in Bouncy Castle's numbering, and
        // supportsCoordinateSystem accepts only this value.
        this.coord = 6;
    }

    @Override
    protected ECCurve cloneCurve() {
        // Returns a new instance instead of copying fields, since every curve parameter is fixed.
        return new Sect571Curve();
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger bigInteger) {
        return new Sect571FieldElement(bigInteger);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement eCFieldElement, ECFieldElement eCFieldElement2) {
        return new BinaryCurvePoint2(this, eCFieldElement, eCFieldElement2);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        // Used for points that carry extra projective Z coordinates, passed through unchanged.
        return new BinaryCurvePoint2(this, x, y, zs);
    }

    @Override
    public boolean supportsCoordinateSystem(int i) {
        return i == 6;
    }

    @Override
    public int getFieldSize() {
        return 571;
    }

    @Override
    public ECPoint getInfinity() {
        return this.infinityPoint;
    }
}
