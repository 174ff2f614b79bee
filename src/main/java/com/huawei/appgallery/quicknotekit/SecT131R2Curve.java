/*
 * Defines an elliptic curve over a 131-bit binary field. All its parameters are fixed in the
 * constructor, so every instance, clones included, is the same curve. The inherited curve
 * machinery creates field elements as SecT131FieldElement through fromBigInteger and creates
 * points as BinaryFieldPoint through both createRawPoint overloads. Only coordinate system 6 is
 * accepted.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.sec.SecT131FieldElement;

public class SecT131R2Curve extends ECCurve.AbstractF2m {

    static {
        (new ECFieldElement[1])[0] = new SecT131FieldElement(CurveConstants.one);
    }

    /**
     * This is the shared point at infinity, with null coordinates. The field initializer runs
     * after the super constructor returns and before the rest of the constructor body.
     */
    protected BinaryFieldPoint infinity = new BinaryFieldPoint(this, null, null);

    public SecT131R2Curve() {
        // The field is GF(2^131), with reduction polynomial x^131 + x^8 + x^3 + x^2 + 1.
        super(131, 2, 3, 8);
        a = fromBigInteger(new BigInteger(1, Hex.decode("03E5A88919D7CAFCBF415F07C2176573B2")));

        b = fromBigInteger(new BigInteger(1, Hex.decode("04B8266A46C55657AC734CE38F018F2192")));

        order = new BigInteger(1, Hex.decode("0400000000000000016954A233049BA98F"));
        // With cofactor 2, the curve holds twice as many points as the subgroup of the given
        // order.
        cofactor = BigInteger.valueOf(2);
        // Must match the single system that supportsCoordinateSystem accepts.
        coord = 6;
    }

    @Override
    protected ECCurve cloneCurve() {
        // Each clone gets its own infinity point.
        return new SecT131R2Curve();
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new SecT131FieldElement(x);
    }

    @Override
    protected ECPoint createRawPoint(
            ECFieldElement x,
            ECFieldElement y) {
        return new BinaryFieldPoint(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new BinaryFieldPoint(this, x, y, zs);
    }


    @Override
    public boolean supportsCoordinateSystem(int coord) {
        return coord == 6;
    }

    @Override
    public int getFieldSize() {
        // Kept equal to the first argument passed to the super constructor.
        return 131;
    }

    @Override
    public ECPoint getInfinity() {
        return infinity;
    }
}
