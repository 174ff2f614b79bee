/*
 * Elliptic curve over a prime field, built on the Bouncy Castle AbstractFp base. The constructor
 * sets the coefficients, group order, cofactor and coordinate system, and builds one point at
 * infinity per instance. Arithmetic goes through SecP128R1FieldElement, and points are created as
 * CurvePoint2.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class SecP128R1Curve
    extends ECCurve.AbstractFp
{
     /**
      * Passed to the superclass as the field modulus; the group order is set separately below.
      */
     public static final BigInteger ORDER = SecP128R1FieldElement.f;

     protected CurvePoint2 infinity;

     public SecP128R1Curve()
     {
         super(ORDER);
         
         // The infinity point has null coordinates and is built once per curve, so getInfinity
         // always returns that same object.
         infinity = new CurvePoint2(this, null, null);
         
         // Coefficients a and b are decoded from unsigned big-endian hex and wrapped as field
         // elements through fromBigInteger.
         this.a = fromBigInteger(new
                 BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("FFFFFFFDFFFFFFFFFFFFFFFFFFFFFFFC")));

        this.b = fromBigInteger(new
            BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("E87579C11079F43DD824993C2CEE5ED3")));

        this.order = new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("FFFFFFFE0000000075A30D1B9038A115"));

        // A cofactor of 1 means the group order given above covers every point on the curve.
        this.cofactor = BigInteger.valueOf(1);

        // The coordinate code set here is the only one supportsCoordinateSystem accepts, so
        // conversions to any other system are refused.
        this.coord = 2;
    }

    @Override
    protected ECCurve cloneCurve()
    {
        return new SecP128R1Curve();
    }

    @Override
    public boolean supportsCoordinateSystem(int coord)
    {
        return coord == 2;
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x)
    {
        return new SecP128R1FieldElement(x);
    }

    @Override
    public ECFieldElement randomFieldElement(SecureRandom r) {
        // A four-int buffer is filled by Field256.randomNonZero, then wrapped directly as a field
        // element.
        int[] x = FixedWidthIntMath.createInt4();
        Field256.randomNonZero(r, x);
        return new SecP128R1FieldElement(x);
    }

    @Override
    public int getFieldSize()
    {
        // Field size is the modulus bit length, so it follows ORDER rather than a fixed number.
        return ORDER.bitLength();
    }

    @Override
    public ECPoint getInfinity()
    {
        return infinity;
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y)
    {
        return new CurvePoint2(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs)
    {
        return new CurvePoint2(this, x, y, zs);
    }

    /**
     * Runs once when the class loads, so any checks SecP128R1FieldElement makes on construction
     * run then, with the value ONE.
     */
    static
    {
        // the array is discarded; only the element construction runs
        (new ECFieldElement[1])[0] = new SecP128R1FieldElement(BigIntConstants.ONE);
    }
}
