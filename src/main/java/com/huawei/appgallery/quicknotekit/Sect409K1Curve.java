/*
 * Defines a curve over GF(2^409) with reduction trinomial x^409 + x^87 + 1, coefficients a = 0 and
 * b = 1 and cofactor 4, using SecT409FieldElement for field arithmetic. Points it creates,
 * including its single infinity point, are BinaryECPoint instances. Coordinate system 6, which the
 * constructor sets as the default, is the only one it accepts.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.sec.SecT409FieldElement;

public class Sect409K1Curve extends ECCurve.AbstractF2m {

    protected BinaryECPoint infinity;

    static {
        // builds a single-element constant table that is not kept
        (new ECFieldElement[1])[0] = new SecT409FieldElement(BigIntConstants.ONE);
    }

    public Sect409K1Curve() {
        super(409, 87, 0, 0);

        // Infinity is built with null coordinates before a and b are set, and getInfinity returns
        // this same object on every call.
        this.infinity = new BinaryECPoint(this, null, null);

        // fromBigInteger works here already, because it only wraps the value in a field element.
        this.a = this.fromBigInteger(BigInteger.valueOf(0));
        this.b = this.fromBigInteger(BigInteger.valueOf(1));
        this.order = new BigInteger(1,
                Hex.decode("7FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE5F83B2D4EA20400EC4557D5ED3E3E7CA5B4B5C83B8E01E5FCF"));
        this.cofactor = BigInteger.valueOf(4);
        this.coord = 6;
    }

    @Override
    protected ECCurve cloneCurve()
    {
        // Returns a fresh curve with the same constants rather than a copy of this object's
        // fields.
        return new Sect409K1Curve();
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new SecT409FieldElement(x);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y)
    {
        return new BinaryECPoint(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new BinaryECPoint(this, x, y, zs);
    }

    /**
     * Only id 6, the value assigned to coord in the constructor, is supported.
     */
    @Override
    public boolean supportsCoordinateSystem(int coordinateSystem)
    {
        switch (coordinateSystem)
        {
            case 6:
                return true;
            default:
                return false;
        }
    }

    @Override
    public int getFieldSize() {
        return 409;
    }

    @Override
    public ECPoint getInfinity() {
        return this.infinity;
    }
}
