/*
 * Defines a binary elliptic curve for BouncyCastle over a field of 2^193 elements, reduced by the
 * trinomial x^193 + x^15 + 1. The constructor fixes a, b, the group order and cofactor 2 from hex
 * constants. Every field value is created through SecT193FieldElement and every point through
 * AffinePointFp, and only coordinate system 6 is accepted.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class Binary193Curve
        extends ECCurve.AbstractF2m {
    /**
     * Point with null coordinates, shared by every call to getInfinity on this curve.
     */
    protected AffinePointFp infinity = new AffinePointFp(this, null, null);

    static {
        // builds a field element from the shared constant when the class is loaded
        (new ECFieldElement[1])[0] = new SecT193FieldElement(CurveConstants.one);
    }

    public Binary193Curve() {
        super(193, 15, 0, 0);

        this.a = fromBigInteger(new BigInteger(1, Hex.decode("0163F35A5137C2CE3EA6ED8667190B0BC43ECD69977702709B")));
        this.b = fromBigInteger(new BigInteger(1, Hex.decode("00C9BB9E8927D4D64C377E2AB2856A5B16E3EFB7F61D4316AE")));
        this.order = new BigInteger(1, Hex.decode("010000000000000000000000015AAB561B005413CCD4EE99D5"));
        this.cofactor = BigInteger.valueOf(2);
        // Must be a value that supportsCoordinateSystem accepts; in BouncyCastle, 6 denotes
        // lambda-projective coordinates.
        this.coord = 6;
    }

    protected ECCurve cloneCurve() {
        return new Binary193Curve();
    }

    public int getFieldSize() {
        return 193;
    }

    public ECFieldElement fromBigInteger(BigInteger x) {
        return new SecT193FieldElement(x);
    }

    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new AffinePointFp(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new AffinePointFp(this, x, y, zs);
    }

    public boolean supportsCoordinateSystem(int coord) {
        switch (coord) {
            case 6:
                return true;
        }
        return false;
    }

    public ECPoint getInfinity() {
        return infinity;
    }
}
