package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.util.encoders.Hex;

public class P256Curve extends CurveBase.PrimeCurve {
    /**
     * Despite its name, this holds the field prime. It goes to the superclass and drives
     * getFieldSize, while the group order is the separate order field set in the constructor.
     */
    public static final BigInteger ORDER = FieldElement.prime;

    /**
     * The point at infinity has null coordinates, and every getInfinity call returns this same
     * instance.
     */
    protected P256Point infinity = new P256Point(this, null, null);

    static {
        // Builds a field element from the shared constant; the array is not kept
        (new CurveFieldElement[1])[0] = new FieldElement(CurveConstants.ONE);
    }

    public P256Curve()
    {
        super(ORDER);

        this.coefA = fromBigInteger(new BigInteger(1, Hex.decode("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFC")));
        this.coefB = fromBigInteger(new BigInteger(1, Hex.decode("5AC635D8AA3A93E7B3EBBD55769886BC651D06B0CC53B0F63BCE3C3E27D2604B")));
        this.order = new BigInteger(1, Hex.decode("FFFFFFFF00000000FFFFFFFFFFFFFFFFBCE6FAADA7179E84F3B9CAC2FC632551"));
        this.cofactor = BigInteger.valueOf(1);
        // Must stay a system that supportsCoordinateSystem accepts, and it accepts only 2.
        this.coordinateSystem = 2;
    }

    @Override
    protected CurveBase cloneCurve() {
        // A clone is a freshly built curve with the same constants.
        return new P256Curve();
    }

    @Override
    public CurveFieldElement fromBigInteger(BigInteger x) {
        return new FieldElement(x);
    }

    @Override
    public CurveFieldElement randomFieldElement(SecureRandom r) {
        int[] x = IntArrays.create();
        // The random element is never zero.
        FieldArithmetic.generateNonZero(r, x);
        return new FieldElement(x);
    }

    @Override
    protected ECPoint2 createRawPoint(CurveFieldElement x, CurveFieldElement y) {
        return new P256Point(this, x, y);
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        switch (coord) {
        case 2:
            return true;
        default:
            return false;
        }
    }

    @Override
    public int getFieldSize() {
        return ORDER.bitLength();
    }

    @Override
    public ECPoint2 getInfinity() {
        return this.infinity;
    }
}
