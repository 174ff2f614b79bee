/*
 * Defines a binary-field elliptic curve over GF(2^163) on Bouncy Castle, building field elements
 * as Sect163FieldElement and points as CurvePoint4. The constructor fixes the reduction
 * polynomial, the coefficients a = b = 1, the group order and cofactor 2, and it selects
 * coordinate system 6. That is the only system supportsCoordinateSystem accepts. cloneCurve
 * returns a fresh, identical curve.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class BinaryCurve163 extends ECCurve.AbstractF2m {
    /**
     * Shared point at infinity returned by getInfinity; both of its coordinates are null.
     */
    protected CurvePoint4 infinity = new CurvePoint4(this, null, null);
    private static final ECFieldElement[] SECT_163_AFFINE_ZS = {new Sect163FieldElement(CurveConstants.one)};
    public BinaryCurve163() {
        // Degree 163 with exponents 3, 6 and 7 gives field reduction by x^163 + x^7 + x^6 + x^3 +
        // 1.
        super(163,3,6,7);
        this.a = fromBigInteger(BigInteger.valueOf(1L));
        this.b = this.a;
        this.order = new BigInteger(1, Hex.decode("04000000000000000000020108A2E0CC0D99F8A5EF"));
        this.cofactor = BigInteger.valueOf(2);
        this.coord = 6;
    }

    @Override
    protected ECCurve cloneCurve() {
        return new BinaryCurve163();
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger bigInteger) {
        return new Sect163FieldElement(bigInteger);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new CurvePoint4(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new CurvePoint4(this, x, y, zs);
    }

    @Override
    public boolean supportsCoordinateSystem(int n) {
        switch (n) {
            case 6: {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getFieldSize() {
        return 163;
    }

    @Override
    public ECPoint getInfinity() {
        return this.infinity;
    }
}
