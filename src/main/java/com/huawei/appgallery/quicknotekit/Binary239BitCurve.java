package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

/**
 * h() returns 239, the same value passed first to the super constructor.
 */
public class Binary239BitCurve
        extends jw3.a {
    protected BinaryCurvePoint infinityPoint;

    static {
        // Builds a one-element field element table at class load; the table is not kept.
        (new kw3[1])[0] = new BinaryField239Element(iw3.b_10);
    }

    public Binary239BitCurve() {
        super(239, 158, 0, 0);

        // Made once with null coordinates; i() returns this same instance on every call.
        this.infinityPoint = new BinaryCurvePoint(this, null, null);

        b_10 = a(BigInteger.valueOf(0L));
        c = a(BigInteger.valueOf(1L));
        d_3 = new BigInteger(1,
                org.bouncycastle.util.encoders.Hex.decode("2000000000000000000000000000005A79FEC67CB6E91F1C1DA800E478A5"));

        e = BigInteger.valueOf(4L);

        f = 6;
    }

    @Override
    protected jw3 a() {
        // Returns a new instance on each call, not this one.
        return new Binary239BitCurve();
    }

    @Override
    public kw3 a(BigInteger x) {
        return new BinaryField239Element(x);
    }

    @Override
    protected mw3 a(kw3 x, kw3 y) {
        return new BinaryCurvePoint(this, x, y);
    }

    @Override
    public boolean a(int coordinateSystem) {
        // Only coordinate system 6 is accepted.
        switch (coordinateSystem) {
            case 6:
                return true;
        }
        return false;
    }

    @Override
    public int h() {
        return 239;
    }

    @Override
    public mw3 i() {
        return this.infinityPoint;
    }
}
