/*
 * Defines a prime-field elliptic curve y² = x³ + 7 (a = 0, b = 7) on BouncyCastle's
 * ECCurve.AbstractFp, with cofactor 1. Field elements are SecP256K1FieldElement and points are
 * Sect163Point, and the point at infinity is one shared instance with null coordinates.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.raw.Nat256;

public class Secp256k1Curve extends ECCurve.AbstractFp {

    public static final BigInteger ORDER = SecP256K1FieldElement.curveP;

    static {
        (new ECFieldElement[1])[0] = new SecP256K1FieldElement(CurveConstants.one);
    }

    /**
     * Created during field initialization, after super() returns but before the constructor body
     * sets a and b.
     */
    protected Sect163Point infinity = new Sect163Point(this, null, null);

    public Secp256k1Curve() {
        // ORDER is passed to the superclass as the field modulus, and getFieldSize reports its bit
        // length.
        super(ORDER);
        a = fromBigInteger(CurveConstants.zero);
        b = fromBigInteger(BigInteger.valueOf(7));

        order = new BigInteger(1, Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEBAAEDCE6AF48A03BBFD25E8CD0364141"));
        cofactor = BigInteger.valueOf(1);
        // 2 is ECCurve.COORD_JACOBIAN, and supportsCoordinateSystem accepts only this value, so
        // points use that one system.
        coord = 2;
    }

    @Override
    protected ECCurve cloneCurve() {
        // Builds a fresh curve with the same fixed parameters, since nothing here varies per
        // instance.
        return new Secp256k1Curve();
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new SecP256K1FieldElement(x);
    }

    @Override
    public ECFieldElement randomFieldElement(SecureRandom r) {
        int[] x = Nat256.create();
        Sect163IntField.randomNonZero(r, x);
        return new SecP256K1FieldElement(x);
    }

    @Override
    protected ECPoint createRawPoint(
            ECFieldElement x,
            ECFieldElement y) {
        return new Sect163Point(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new Sect163Point(this, x, y, zs);
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        return coord == 2;
    }

    @Override
    public int getFieldSize() {
        return ORDER.bitLength();
    }

    @Override
    public ECPoint getInfinity() {
        return infinity;
    }
}
