/*
 * Represents a point on a prime-field elliptic curve in projective form with a single z
 * coordinate, plugged into Bouncy Castle through ECPoint.AbstractFp. It implements add, twice and
 * negate directly on the int-array limbs (the e field) of SecP128R1FieldElement. In add, the other
 * point's x is scaled by z squared and its y by z cubed, so the affine point is (x/z², y/z³). add
 * and twice build their results in scratch buffers, skip the z multiplications when a z is one,
 * and add hands the equal-point cases to twice. Every coordinate of both operands must be a
 * SecP128R1FieldElement, or the casts throw.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.raw.Nat;

//曲线点
public class CurvePoint2 extends ECPoint.AbstractFp
{
    CurvePoint2(ECCurve curve, ECFieldElement x, ECFieldElement y)
    {
        super(curve, x, y);
    }

    CurvePoint2(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs)
    {
        super(curve, x, y, zs);
    }

    //曲线点相加
    @Override
    protected ECPoint detach() {
        // The detached copy has no curve and takes the affine x and y, which Bouncy Castle only
        // returns for a normalized point, so this needs a normalized point.
        return new CurvePoint2(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint b)
    {
        if (this.isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return this;
        }

        if (this == b)
        {
            // Same object: the x difference below would be zero and the addition formula
            // degenerates, so doubling is used instead.
            return twice();
        }

        ECCurve curve = this.getCurve();

        SecP128R1FieldElement X1 = (SecP128R1FieldElement)this.x, Y1 = (SecP128R1FieldElement)this.y;
        SecP128R1FieldElement X2 = (SecP128R1FieldElement)b.getRawXCoord(), Y2 = (SecP128R1FieldElement)b.getRawYCoord();

        SecP128R1FieldElement Z1 = (SecP128R1FieldElement)this.zs[0];
        SecP128R1FieldElement Z2 = (SecP128R1FieldElement)b.getZCoord(0);

        int c;

        int[] tt1 = FixedWidthIntMath.createInt8();
        int[] t2 = FixedWidthIntMath.createInt4();
        int[] t3 = FixedWidthIntMath.createInt4();
        int[] t4 = FixedWidthIntMath.createInt4();

        boolean Z1IsOne = Z1.isOne();
        int[] u1, u2;
        // When Z1 is one the scaling is the identity, so the other point's limbs are used
        // directly; they are only read below, never written.
        if (Z1IsOne)
        {
            u1 = X2.e;
            u2 = Y2.e;
        }
        else
        {
            // Scales the other point by Z1² for x and Z1³ for y, with t3 holding Z1², then Z1³,
            // then the scaled y.
            Field256.square(Z1.e, t3);

            Field256.multiply(t3, X2.e, t2);
            Field256.multiply(t3, Z1.e, t3);
            Field256.multiply(t3, Y2.e, t3);

            u1 = t2;
            u2 = t3;
        }

        boolean Z2IsOne = Z2.isOne();
        int[] u3, u4;
        if (Z2IsOne)
        {
            u3 = X1.e;
            u4 = Y1.e;
        }
        else
        {
            // Mirror of the step above: this point is scaled by Z2² and Z2³, with the scaled x
            // kept in the wide buffer tt1.
            Field256.square(Z2.e, t4);

            Field256.multiply(t4, X1.e, tt1);
            Field256.multiply(t4, Z2.e, t4);
            Field256.multiply(t4, Y1.e, t4);

            u3 = tt1;
            u4 = t4;
        }

        int[] u5 = FixedWidthIntMath.createInt4();
        // u5 compares the two scaled x values and t2 the two scaled y values; zero in both means
        // equal points, and zero only in u5 means opposite points, whose sum is the point at
        // infinity.
        Field256.reduceChecked(u3, u1, u5);
        Field256.reduceChecked(u4, u2, t2);

        if (FixedWidthIntMath.isZero(u5))
        {
            if (FixedWidthIntMath.isZero(t2))
            {
                return twice();
            }

            return curve.getInfinity();
        }

        // From u5 squared in t3, this forms u5 cubed and the scaled x times u5 squared. After the
        // cube is negated, it is multiplied by u4 into the wide buffer tt1, and the carry returned
        // by addExt is folded back by addSmall.
        Field256.square(u5, t3);

        int[] su5 = FixedWidthIntMath.createInt4();
        Field256.multiply(t3, u5, su5);
        Field256.multiply(t3, u3, t3);

        Field256.negateNonZero(su5, su5);
        FixedWidthIntMath.multiply(u4, su5, tt1);
        c = FixedWidthIntMath.addExt(t3, t3, su5);
        Field256.addSmall(c, su5);

        // t4 is not read after this point, and x3.e is fully overwritten by the square below.
        SecP128R1FieldElement x3 = new SecP128R1FieldElement(t4);
        Field256.square(t2, x3.e);
        Field256.reduceChecked(x3.e, su5, x3.e);

        SecP128R1FieldElement y3 = new SecP128R1FieldElement(su5);
        Field256.reduceChecked(t3, x3.e, y3.e);
        // tt1 already holds u4 times the negated cube when this product is combined into it,
        // before the final reduction into y3.
        Field256.reduceProduct(y3.e, t2, tt1);
        Field256.reduce(tt1, y3.e);

        // The new z is the x difference times each input z that is not one, e.g. with Z1 one and
        // Z2 not, z3 = u5·Z2.
        SecP128R1FieldElement z3 = new SecP128R1FieldElement(u5);
        if (!Z1IsOne)
        {
            Field256.multiply(z3.e, Z1.e, z3.e);
        }
        if (!Z2IsOne)
        {
            Field256.multiply(z3.e, Z2.e, z3.e);
        }

        return new CurvePoint2(curve, x3, y3, new ECFieldElement[]{ z3 });
    }

    @Override
    public ECPoint negate()
    {
        if (this.isInfinity())
        {
            return this;
        }

        // Negation only flips y; x and the z array are reused, because scaling y by z³ does not
        // change which sign it has.
        return new CurvePoint2(curve, this.x, this.y.negate(), this.zs);
    }

    //曲线点加倍
    @Override
    public ECPoint twice()
    {
        if (this.isInfinity())
        {
            return this;
        }

        ECCurve curve = this.getCurve();

        SecP128R1FieldElement Y1 = (SecP128R1FieldElement)this.y;
        // A point with y zero doubles to infinity; otherwise z3 = 2·Y1·Z1 below would be zero.
        if (Y1.isZero())
        {
            return curve.getInfinity();
        }

        SecP128R1FieldElement X1 = (SecP128R1FieldElement)this.x, Z1 = (SecP128R1FieldElement)this.zs[0];

        int[] s = FixedWidthIntMath.createInt4();
        int[] m = FixedWidthIntMath.createInt4();
        int[] zs = FixedWidthIntMath.createInt4();
        Field256.square(Y1.e, zs);
        int[] t2 = FixedWidthIntMath.createInt4();
        Field256.square(zs, t2);

        boolean Z1IsOne = Z1.isOne();

        // When Z1 is one, t4 points at Z1's own limbs and must only be read; otherwise it holds
        // Z1² in m, which the add below overwrites in the same call that last reads t4.
        int[] t4 = Z1.e;
        if (!Z1IsOne)
        {
            t4 = m;
            Field256.square(Z1.e, t4);
        }

        // m becomes (X1 − Z1²)(X1 + Z1²), then addExt sums m with m into m, and the carry c is
        // folded back by addSmall.
        Field256.reduceChecked(X1.e, t4, s);
        Field256.add(X1.e, t4, m);
        Field256.multiply(m, s, m);

        int c = FixedWidthIntMath.addExt(m, m, m);
        Field256.addSmall(c, m);
        Field256.multiply(zs, X1.e, zs);
        // Shifting left by 2 bits multiplies Y1²·X1 by 4. The bits pushed out of the top word
        // return as c, e.g. a top word of 0xC0000000 gives c = 3, which addSmall folds back in.
        c = Nat.shiftUpBits(4, zs, 2, 0);
        Field256.addSmall(c, zs);
        // Likewise t2 (Y1⁴) shifted left by 3 into s gives 8·Y1⁴, with its overflow bits folded
        // the same way.
        c = Nat.shiftUpBits(4, t2, 3, 0, s);
        Field256.addSmall(c, s);

        SecP128R1FieldElement x3 = new SecP128R1FieldElement(t2);
        Field256.square(m, x3.e);
        Field256.reduceChecked(x3.e, zs, x3.e);
        Field256.reduceChecked(x3.e, zs, x3.e);

        SecP128R1FieldElement y3 = new SecP128R1FieldElement(zs);
        Field256.reduceChecked(zs, x3.e, y3.e);
        Field256.multiply(y3.e, m, y3.e);
        Field256.reduceChecked(y3.e, s, y3.e);

        SecP128R1FieldElement z3 = new SecP128R1FieldElement(m);
        // z3 = 2·Y1, then times Z1 unless Z1 is one.
        Field256.twice(Y1.e, z3.e);
        if (!Z1IsOne)
        {
            Field256.multiply(z3.e, Z1.e, z3.e);
        }

        return new CurvePoint2(curve, x3, y3, new ECFieldElement[] { z3 });
    }
}
