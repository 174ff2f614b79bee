/*
 * Point arithmetic for a prime-field curve, built on BouncyCastle's ECPoint.AbstractFp with one Z
 * coordinate and SecP160R2FieldElement coordinates that hold int arrays. add and twice return new
 * points and never change this one. They work in temporaries from Uint160Math and FieldMath and
 * then wrap those arrays as the result's coordinates.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.raw.Nat;

public class ProjectiveECPoint extends ECPoint.AbstractFp
{
    ProjectiveECPoint(ECCurve curve, ECFieldElement x, ECFieldElement y)
    {
        super(curve, x, y);
    }

    ProjectiveECPoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs)
    {
        super(curve, x, y, zs);
    }

    @Override
    protected ECPoint detach()
    {
        // Drops the curve and Z, keeping the affine x and y.
        return new ProjectiveECPoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint b)
    {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        if (this == b) {
            return twice();
        }

        ECCurve curve = getCurve();
        SecP160R2FieldElement X1 = (SecP160R2FieldElement)x;
        SecP160R2FieldElement Y1 = (SecP160R2FieldElement)y;
        SecP160R2FieldElement X2 = (SecP160R2FieldElement)b.getRawXCoord();
        SecP160R2FieldElement Y2 = (SecP160R2FieldElement)b.getRawYCoord();

        SecP160R2FieldElement Z1 = (SecP160R2FieldElement)zs[0];
        SecP160R2FieldElement Z2 = (SecP160R2FieldElement)b.getZCoord(0);

        int[] t1 = Uint160Math.createWide();
        int[] t2 = Uint160Math.createZero();
        int[] t3 = Uint160Math.createZero();
        int[] t4 = Uint160Math.createZero();

        // When Z1 is one, X2 and Y2 are used unscaled. Otherwise t3 holds Z1 squared and then Z1
        // cubed in place, giving u2 from X2 and s2 from Y2.
        boolean Z1IsOne = Z1.isOne();

        int[] u2 = X2.x, s2 = Y2.x;
        if (!Z1IsOne)
        {
            FieldMath.square(Z1.x, t3);
            FieldMath.multiply(t3, X2.x, t2);
            FieldMath.multiply(t3, Z1.x, t3);
            FieldMath.multiply(t3, Y2.x, t3);
            u2 = t2;
            s2 = t3;
        }

        // The same scaling by Z2 is applied to this point's X1 and Y1, into t1 and t4.
        boolean Z2IsOne = Z2.isOne();

        int[] u1 = X1.x, s1 = Y1.x;
        if (!Z2IsOne)
        {
            FieldMath.square(Z2.x, t4);
            FieldMath.multiply(t4, X1.x, t1);
            FieldMath.multiply(t4, Z2.x, t4);
            FieldMath.multiply(t4, Y1.x, t4);
            u1 = t1;
            s1 = t4;
        }

        int[] t5 = Uint160Math.createZero();
        FieldMath.halve(u1, u2, t5);

        FieldMath.halve(s1, s2, t2);

        // A zero t5 ends early. If t2 is also zero the result comes from twice(); otherwise it is
        // the curve's point at infinity.
        if (Uint160Math.isZero(t5))
        {
            if (Uint160Math.isZero(t2))
            {
                return twice();
            }

            return curve.getInfinity();
        }

        FieldMath.square(t5, t3);
        int[] t7 = Uint160Math.createZero();
        FieldMath.multiply(t3, t5, t7);
        FieldMath.multiply(t3, u1, t3);

        FieldMath.negateReduced(t7, t7);
        // Overwrites t1, which may hold u1, only after u1 was last read above. t1 is the wide
        // buffer, and reduce later folds it into Y3.
        Uint160Math.multiply(s1, t7, t1);

        int f = Uint160Math.addWithCarryThree(t3, t3, t7);
        FieldMath.reduceIfNeeded(f, t7);

        // X3 takes over t4, which may hold s1, only after s1 was last read by the multiply into
        // t1.
        SecP160R2FieldElement X3 = new SecP160R2FieldElement(t4);
        FieldMath.square(t2, X3.x);

        FieldMath.halve(X3.x, t7, X3.x);

        // Y3 reuses t7 once the halve into X3 has read it, and Z3 below likewise reuses t5.
        SecP160R2FieldElement Y3 = new SecP160R2FieldElement(t7);
        FieldMath.halve(t3, X3.x, Y3.x);

        FieldMath.subtract(Y3.x, t2, t1);
        FieldMath.reduce(t1, Y3.x);

        SecP160R2FieldElement Z3 = new SecP160R2FieldElement(t5);
        if (!Z1IsOne)
        {
            FieldMath.multiply(Z3.x, Z1.x, Z3.x);
        }
        if (!Z2IsOne)
        {
            FieldMath.multiply(Z3.x, Z2.x, Z3.x);
        }

        return new ProjectiveECPoint(curve, X3, Y3, new ECFieldElement[] {Z3});
    }

    @Override
    public ECPoint negate()
    {
        if (isInfinity()) {
            return this;
        }

        return new ProjectiveECPoint(curve, x, y.negate(), zs);
    }

    @Override
    public ECPoint twice()
    {
        if (isInfinity()) {
            return this;
        }

        ECCurve curve = getCurve();

        SecP160R2FieldElement Y1 = (SecP160R2FieldElement)this.y;
        if (Y1.isZero()) {
            return curve.getInfinity();
        }

        SecP160R2FieldElement X1 = (SecP160R2FieldElement)x;
        SecP160R2FieldElement Z1 = (SecP160R2FieldElement)zs[0];

        int[] t1 = Uint160Math.createZero();
        FieldMath.square(Y1.x, t1);

        int[] t2 = Uint160Math.createZero();
        FieldMath.square(t1, t2);

        int[] t3 = Uint160Math.createZero();
        FieldMath.square(X1.x, t3);
        int f = Uint160Math.addWithCarryThree(t3, t3, t3);
        FieldMath.reduceIfNeeded(f, t3);

        FieldMath.multiply(t1, X1.x, t1);
        // Nat.shiftUpBits over 5 ints (160 bits) shifts t1 left by 2 in place, which multiplies it
        // by 4, and returns the bits pushed out as c. For example, a top word of 0xC0000000 gives
        // c = 3.
        int c = Nat.shiftUpBits(5, t1, 2, 0);
        FieldMath.reduceIfNeeded(c, t1);

        int[] t5 = Uint160Math.createZero();
        // This five-argument form leaves t2 intact and writes t2 shifted left by 3, so times 8,
        // into t5.
        c = Nat.shiftUpBits(5, t2, 3, 0, t5);
        FieldMath.reduceIfNeeded(c, t5);

        SecP160R2FieldElement X3 = new SecP160R2FieldElement(t2);
        FieldMath.square(t3, X3.x);

        FieldMath.halve(X3.x, t1, X3.x);
        FieldMath.halve(X3.x, t1, X3.x);

        // Y3 aliases t1, so the halve below reads and writes the same array.
        SecP160R2FieldElement Y3 = new SecP160R2FieldElement(t1);
        FieldMath.halve(t1, X3.x, Y3.x);
        FieldMath.multiply(Y3.x, t3, Y3.x);
        FieldMath.halve(Y3.x, t5, Y3.x);

        // Z3 reuses t3 after its last read. It starts as a copy of Y1 and is multiplied by Z1
        // unless Z1 is one.
        SecP160R2FieldElement Z3 = new SecP160R2FieldElement(t3);
        FieldMath.copyReduced(Y1.x, Z3.x);

        if (!Z1.isOne())
        {
            FieldMath.multiply(Z3.x, Z1.x, Z3.x);
        }

        return new ProjectiveECPoint(curve, X3, Y3, new ECFieldElement[] {Z3});
    }
}
