/*
 * Defines a binary-field curve of degree 233 on top of BouncyCastle's ECCurve.AbstractF2m. It
 * fixes a = 1, b, the group order and cofactor 2, and works only in coordinate system 6. Field
 * values are Field233Element objects and points are CurvePoint objects, with one infinity point
 * per curve instance.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class SecT233R1Curve extends ECCurve.AbstractF2m {
    protected CurvePoint infinity = new CurvePoint(this, null, null);

    static {
        (new ECFieldElement[1])[0] = new Field233Element(CurveConstants.one);
    }

    public SecT233R1Curve() {
        // In BouncyCastle's AbstractF2m, the arguments 233, 74, 0, 0 describe the reduction
        // trinomial x^233 + x^74 + 1.
        super(233, 74, 0, 0);

        this.a = fromBigInteger(java.math.BigInteger.valueOf(1L));
        this.b = fromBigInteger(new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("0066647EDE6C332C7F8C0923BB58213B333B20E9CE4281FE115F7D8F90AD")));
        this.order = new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("01000000000000000000000000000013E974E72F8A6922031D2603CFE0D7"));

        this.cofactor = java.math.BigInteger.valueOf(2L);
        this.coord = 6;
    }

    @Override
    protected ECCurve cloneCurve() {
        return new SecT233R1Curve();
    }

    @Override
    public ECFieldElement fromBigInteger(java.math.BigInteger x) {
        return new Field233Element(x);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new CurvePoint(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new CurvePoint(this, x, y, zs);
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        // Accepts only 6, the value set in coord, so configuring this curve for any other system
        // is refused.
        return coord == 6;
    }

    @Override
    public int getFieldSize() {
        return 233;
    }

    /**
     * @return infinity
     */
    @Override
    public ECPoint getInfinity() {
        return infinity;
    }
}
