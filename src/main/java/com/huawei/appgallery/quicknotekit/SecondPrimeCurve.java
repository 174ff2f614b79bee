/*
 * Bouncy Castle prime-field curve over the modulus from FieldElement224, with JacobianPoint
 * points. The constructor passes that modulus as the field prime and sets a = 0 and b = 5. It
 * reads the group order from a hex constant and uses cofactor 1. Coordinate system 2 (Jacobian) is
 * the only one supportsCoordinateSystem accepts. Random elements are drawn into a seven-int Nat224
 * array.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.raw.Nat224;

/**
 * Sec Prime Curve
 */
public class SecondPrimeCurve extends ECCurve.AbstractFp
{
    /**
     * field prime.
     */
    public static final BigInteger ORDER = FieldElement224.modulus;

    private static final ECFieldElement[] PRE_COMPUTED_FIELD_ELEMENTS = new ECFieldElement[]
        {
            new FieldElement224(ECConstants.ONE)
        };

    /**
     * Initialized before the constructor body. Null coordinates mark the point at infinity, and
     * getInfinity returns this one object.
     */
    protected JacobianPoint infinity = new JacobianPoint(this, null, null);

    /**
     * Constructor.
     */
    public SecondPrimeCurve()
    {
        super(ORDER);

        this.a = fromBigInteger(ECConstants.ZERO);
        this.b = fromBigInteger(BigInteger.valueOf(5));

        // The two string pieces are joined before Hex.decode, so they form one hex number. Sign
        // argument 1 keeps it positive.
        this.order = new BigInteger(1, Hex.decode("010000000000000000000000000001DCE8D2EC"
            + "6184CAF0A971769FB1F7"));
        this.cofactor = BigInteger.valueOf(1);
        this.coord = 2;
    }

    @Override
    protected ECCurve cloneCurve()
    {
        // Returns a new curve with the same constants rather than copying fields.
        return new SecondPrimeCurve();
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x)
    {
        return new FieldElement224(x);
    }

    @Override
    public ECFieldElement randomFieldElement(SecureRandom secureRandom)
    {
        // Nat224.create gives a zeroed seven-int array, which P224Field.randomNonZero fills from
        // secureRandom before wrapping.
        int[] value = Nat224.create();
        P224Field.randomNonZero(secureRandom, value);
        return new FieldElement224(value);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y)
    {
        return new JacobianPoint(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new JacobianPoint(this, x, y, zs);
    }

    @Override
    public boolean supportsCoordinateSystem(int coord)
    {
        return 2 == coord;
    }

    @Override
    public int getFieldSize()
    {
        // Follows the bit length of ORDER, so it changes with FieldElement224.modulus.
        return ORDER.bitLength();
    }

    @Override
    public ECPoint getInfinity()
    {
        return infinity;
    }
}
