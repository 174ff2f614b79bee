/*
 * Defines a 256-bit prime curve for Bouncy Castle, with FieldElement as its field type and
 * JacobianPoint2 for its points. The constructor passes ORDER, which is FieldElement.prime, to the
 * superclass as the field modulus, then sets a, b, the group order and cofactor 1 from fixed
 * constants. So the static ORDER is the field prime, while the instance field order is set
 * separately.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.raw.Nat256;

public class P256Curve extends ECCurve.AbstractFp {
    public static final BigInteger ORDER = FieldElement.prime;

    /**
     * One point with null coordinates per curve instance, returned by getInfinity each time.
     */
    protected JacobianPoint2 infinity = new JacobianPoint2(this, null, null);

    static {
        // Builds a field element from the shared constant; the array is not kept
        (new ECFieldElement[1])[0] = new FieldElement(CurveConstants.one);
    }

    public P256Curve()
    {
        super(ORDER);

        this.a = fromBigInteger(new BigInteger(1, Hex.decode("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFC")));
        this.b = fromBigInteger(new BigInteger(1, Hex.decode("5AC635D8AA3A93E7B3EBBD55769886BC651D06B0CC53B0F63BCE3C3E27D2604B")));
        this.order = new BigInteger(1, Hex.decode("FFFFFFFF00000000FFFFFFFFFFFFFFFFBCE6FAADA7179E84F3B9CAC2FC632551"));
        this.cofactor = BigInteger.valueOf(1);
        // Coordinate system 2 is the only one supportsCoordinateSystem accepts, so points use it
        // throughout.
        this.coord = 2;
    }

    @Override
    protected ECCurve cloneCurve() {
        // Returns a fresh curve with the same fixed constants, since the constructor takes no
        // arguments.
        return new P256Curve();
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger x) {
        return new FieldElement(x);
    }

    @Override
    public ECFieldElement randomFieldElement(SecureRandom r) {
        int[] x = Nat256.create();
        P256FieldOps.generateNonZero(r, x);
        return new FieldElement(x);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new JacobianPoint2(this, x, y);
    }

    @Override
    protected ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new JacobianPoint2(this, x, y, zs);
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
    public ECPoint getInfinity() {
        return this.infinity;
    }
}
