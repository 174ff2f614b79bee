/*
 * Defines an elliptic curve over a 283-bit binary field. Its coefficients, order and cofactor 2
 * are fixed once in the constructor. The inherited curve machinery creates Sect283FieldElement
 * values through fromBigInteger and creates FpCurvePoint points through both createRawPoint
 * overloads. getInfinity returns the single point created in the constructor, and coordinate
 * system 6 is the only one accepted.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class SecT283R1Curve extends ECCurve.AbstractF2m {
    static {
        (new ECFieldElement[1])[0] = new Sect283FieldElement(BigIntConstants.ONE);
    }

    protected FpCurvePoint infinity;

    public SecT283R1Curve() {
        // 283 must stay equal to the value returned by getFieldSize.
        super(283, 5, 7, 12);

        // The point at infinity has null coordinates; getInfinity returns this one shared
        // instance.
        this.infinity = new FpCurvePoint(this, null, null);
        // Coefficient a is the field element 1. Both b and the order are parsed from hex with
        // signum 1, so both are non-negative.
        this.a = fromBigInteger(BigInteger.valueOf(1));
        this.b =
            fromBigInteger(new BigInteger(1, Hex.decode("027B680AC8B8596DA5A4AF8A19A0303FCA97FD7645309FA2"
                + "A581485AF6263E313B79A2F5")));
        this.order = new BigInteger(1, Hex.decode("03FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEF90399660FC"
            + "938A90165B042A7CEFADB307"));
        this.cofactor = BigInteger.valueOf(2);
        // Must equal the only value supportsCoordinateSystem accepts.
        this.coord = 6;
    }

    @Override
    protected ECCurve cloneCurve() {
        // A clone rebuilds the same constants and gets its own infinity point.
        return new SecT283R1Curve();
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        return coord == 6;
    }

    @Override
    public int getFieldSize() {
        return 283;
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new Sect283FieldElement(x);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new FpCurvePoint(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new FpCurvePoint(this, x, y, zs);
    }

    @Override
    public ECPoint getInfinity() {
        return infinity;
    }
}
