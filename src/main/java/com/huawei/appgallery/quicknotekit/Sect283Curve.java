package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

public class Sect283Curve extends ECCurve.AbstractF2m {
    /**
     * The point at infinity has null coordinates and is shared by all users of this curve
     * instance.
     */
    protected CurvePoint3 infinity = new CurvePoint3(this, null, null);

    public Sect283Curve() {
        super(283, 5, 7, 12);
        this.coeffA = fromBigInteger(BigInteger.valueOf(0));
        this.coeffB = fromBigInteger(BigInteger.valueOf(1));
        this.order = new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE9AE2ED07577265DFF7F94451E061E163C61"));
        this.cofactor = BigInteger.valueOf(4);
        // This must stay equal to the only value supportsCoord accepts.
        this.coord = 6;
    }

    @Override
    protected ECCurve cloneCurve() {
        // Returns a fresh instance built by the constructor; nothing set on this instance later is
        // copied.
        return new Sect283Curve();
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new F2mFieldElement(x);
    }

    @Override
    protected ECPoint2 createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new CurvePoint3(this, x, y);
    }

    @Override
    public boolean supportsCoord(int coordinateSystem) {
        return coordinateSystem == 6;
    }

    @Override
    public int getFieldSize() {
        // Must match the field size passed to super.
        return 283;
    }

    @Override
    public ECPoint2 getInfinity() {
        return infinity;
    }

    static {
        ECFieldElement[] data = new ECFieldElement[1];
        data[0] = new F2mFieldElement(CurveConstants.ONE);
    }
}
