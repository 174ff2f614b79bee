/*
 * Bouncy Castle prime-field curve whose field elements are Sm2FieldElement values. The constructor
 * passes the field prime ORDER to the base class, then sets coefficients a and b, the group order
 * and cofactor 1 from fixed hex constants. It selects coordinate system 2, which is Bouncy
 * Castle's Jacobian constant. Points are created as PrimeCurvePoint.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.gm.SM2P256V1Field;
import org.bouncycastle.math.raw.Nat256;

/**
 * FP 256 curve definition
 */
public class PrimeCurve extends ECCurve.AbstractFp
{
    /**
     * sm2 field prime.
     */
    public static final BigInteger ORDER = Sm2FieldElement.PRIME;

    private static final ECFieldElement[] PRE_COMPUTED_FIELD_ELEMENTS = new ECFieldElement[]
        {
            new Sm2FieldElement(ECConstants.ONE)
        };

    /**
     * Field initializers run after super(ORDER) and before the constructor body. Null x and y mark
     * the point at infinity, and getInfinity always returns this one object.
     */
    protected PrimeCurvePoint infinity = new PrimeCurvePoint(this, null, null);

    /**
     * Constructor.
     */
    public PrimeCurve()
    {
        super(ORDER);

        // new BigInteger(1, ...) reads the decoded bytes as a positive magnitude, so a leading FF
        // byte cannot make the value negative.
        this.a = fromBigInteger(new BigInteger(1,
            Hex.decode("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC")));
        this.b = fromBigInteger(new BigInteger(1,
            Hex.decode("28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93")));
        this.order = new BigInteger(1,
            Hex.decode("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123"));
        this.cofactor = BigInteger.valueOf(1);
        // Must agree with supportsCoordinateSystem, which accepts only 2.
        this.coord = 2;
    }

    @Override
    protected ECCurve cloneCurve()
    {
        // Builds a fresh curve with the same fixed constants, so clones compare equal in
        // parameters.
        return new PrimeCurve();
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x)
    {
        return new Sm2FieldElement(x);
    }

    @Override
    public ECFieldElement randomFieldElement(SecureRandom secureRandom)
    {
        // Nat256.create makes an eight-int (256-bit) array, which is filled from the given
        // SecureRandom and wrapped as a field element.
        int[] value = Nat256.create();
        SM2P256V1Field.randomMult(secureRandom, value);
        return new Sm2FieldElement(value);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y)
    {
        return new PrimeCurvePoint(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new PrimeCurvePoint(this, x, y, zs);
    }

    @Override
    public boolean supportsCoordinateSystem(int coord)
    {
        return 2 == coord;
    }

    @Override
    public int getFieldSize()
    {
        // Derived from ORDER, the prime passed to super, so it follows that constant.
        return ORDER.bitLength();
    }

    @Override
    public ECPoint getInfinity()
    {
        return infinity;
    }
}
