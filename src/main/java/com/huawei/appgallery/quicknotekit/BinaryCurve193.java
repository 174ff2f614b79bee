package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

/**
 * Binary curve over GF(2^193) with reduction polynomial x^193 + x^15 + 1.
 */
public class BinaryCurve193 extends ECCurve.AbstractBinaryCurve {

    protected BinaryPoint infinity;

    static {
        (new ECFieldElement[1])[0] = new SecT193FieldElement(BigIntConstants.ONE);
    }

    public BinaryCurve193() {
        // 193 and 15 match the exponents of the reduction polynomial x^193 + x^15 + 1 named in the
        // class comment.
        super(193, 15, 0, 0);
        // The point at infinity has null coordinates and is the one instance getInfinity returns.
        this.infinity = new BinaryPoint(this, null, null);
        this.curveB = fromBigInteger(new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("0017858FEB7A98975169E171F77B4087DE098AC8A911DF7B01")));
        this.curveA = fromBigInteger(new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("00FDFB49BFE6C3A89FACADAA7A1E5BBC7CC1C2E5D831478814")));
        this.order = new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("01000000000000000000000000C7F34A778F443ACC920EBA49"));
        this.cofactor = BigInteger.valueOf(2L);
        // Coordinate system 6 is the only one supportsCoordinateSystem accepts, so these two must
        // change together.
        this.coordinateDimension = 6;
    }

    @Override
    protected ECCurve newCurve() {
        return new BinaryCurve193();
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger value) {
        return new SecT193FieldElement(value);
    }

    @Override
    protected ECPoint2 createPoint(ECFieldElement x, ECFieldElement y) {
        return new BinaryPoint(this, x, y);
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        if (coord == 6) {
            return true;
        }
        return false;
    }

    @Override
    public int getFieldSize() {
        return 193;
    }

    @Override
    public ECPoint2 getInfinity() {
        return this.infinity;
    }
}
