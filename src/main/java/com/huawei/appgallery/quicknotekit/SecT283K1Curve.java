/*
 * Defines a binary-field elliptic curve for BouncyCastle over GF(2^283) with reduction polynomial
 * x^283 + x^12 + x^7 + x^5 + 1, coefficients a = 0 and b = 1, and cofactor 4. Field elements are
 * built through Sect283FieldElement and points through CurvePoint3, including one point at
 * infinity per curve with null coordinates. Coordinate system 6 is the only one it accepts.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class SecT283K1Curve extends ECCurve.AbstractF2m {
    protected CurvePoint3 infinity = new CurvePoint3(this, null, null);

    public SecT283K1Curve() {
        super(283, 5, 7, 12);
        this.a = fromBigInteger(BigInteger.valueOf(0));
        this.b = fromBigInteger(BigInteger.valueOf(1));
        this.order = new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE9AE2ED07577265DFF7F94451E061E163C61"));
        this.cofactor = BigInteger.valueOf(4);
        this.coord = 6;
    }

    @Override
    protected ECCurve cloneCurve() {
        // Cloning builds a fresh instance, so each copy has its own infinity point.
        return new SecT283K1Curve();
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new Sect283FieldElement(x);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new CurvePoint3(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new CurvePoint3(this, x, y, zs);
    }

    @Override
    public boolean supportsCoordinateSystem(int coordinateSystem) {
        return coordinateSystem == 6;
    }

    @Override
    public int getFieldSize() {
        return 283;
    }

    @Override
    public ECPoint getInfinity() {
        return infinity;
    }

    static {
        ECFieldElement[] data = new ECFieldElement[1];
        data[0] = new Sect283FieldElement(CurveConstants.one);
    }
}
