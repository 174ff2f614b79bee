package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.ECFieldElement;

/**
 * getFieldSize() returns 239, the same value passed first to the super constructor.
 */
public class Binary239BitCurve
        extends ECCurve.AbstractF2m {
    protected BinaryCurvePoint infinityPoint;

    static {
        // Builds a one-element field element table at class load; the table is not kept.
        (new ECFieldElement[1])[0] = new BinaryField239Element(CurveConstants.one);
    }

    public Binary239BitCurve() {
        super(239, 158, 0, 0);

        // Made once with null coordinates; getInfinity() returns this same instance on every call.
        this.infinityPoint = new BinaryCurvePoint(this, null, null);

        a = fromBigInteger(BigInteger.valueOf(0L));
        b = fromBigInteger(BigInteger.valueOf(1L));
        order = new BigInteger(1,
                org.bouncycastle.util.encoders.Hex.decode("2000000000000000000000000000005A79FEC67CB6E91F1C1DA800E478A5"));

        cofactor = BigInteger.valueOf(4L);

        coord = 6;
    }

    @Override
    protected ECCurve cloneCurve() {
        // Returns a new instance on each call, not this one.
        return new Binary239BitCurve();
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new BinaryField239Element(x);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new BinaryCurvePoint(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new BinaryCurvePoint(this, x, y, zs);
    }

    @Override
    public boolean supportsCoordinateSystem(int coordinateSystem) {
        // Only coordinate system 6 is accepted.
        switch (coordinateSystem) {
            case 6:
                return true;
        }
        return false;
    }

    @Override
    public int getFieldSize() {
        return 239;
    }

    @Override
    public ECPoint getInfinity() {
        return this.infinityPoint;
    }
}
