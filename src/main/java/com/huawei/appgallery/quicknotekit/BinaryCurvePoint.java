/*
 * Implements point arithmetic on an elliptic curve over a binary field in lambda-projective form:
 * x = X/Z and λ = L/Z with λ = x + y/x, where the Y slot holds L and zs[0] holds Z. add and twice
 * work on these raw values and build new points, getYCoord derives y from L, and negate flips λ by
 * adding Z to L. A point with X equal to zero is the exception everywhere: it stores its plain y,
 * is its own negative and doubles to infinity, and a result landing on x = 0 is built as (0,
 * sqrt(b)).
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * 二进制域曲线上的点，Y 坐标保存 lambda 值，并带有投影 Z 坐标。
 */
public class BinaryCurvePoint extends ECPoint.AbstractF2m {
    /**
     * 创建一个指定曲线和坐标的点。
     *
     * @param cv  此点所属的椭圆曲线；
     * @param x   点的x系数;
     * @param y   点的y系数.
     */
    BinaryCurvePoint(ECCurve cv, ECFieldElement x, ECFieldElement y) {
        super(cv, x, y);
    }

    /**
     * 创建一个指定曲线和坐标的点。
     *
     * @param cv  此点所属的椭圆曲线；
     * @param x   点的x系数;
     * @param y   点的y系数;
     * @param builders 点的z坐标.
     */
    BinaryCurvePoint(ECCurve cv, ECFieldElement x, ECFieldElement y, ECFieldElement[] builders) {
        super(cv, x, y, builders);
    }

    @Override
    protected ECPoint detach() {
        // The copy has no curve and carries the affine x and the y from getYCoord rather than
        // lambda; BouncyCastle's getAffine accessors expect a normalized point.
        return new BinaryCurvePoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint b) {
        // Infinity is the identity, so the other operand is returned unchanged.
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }

        ECCurve curve = getCurve();

        ECFieldElement thisX = this.x;
        ECFieldElement bX = b.getRawXCoord();

        // Two X-zero points are equal and self-negating (see negate), so their sum is infinity;
        // otherwise the operands swap so the X-zero point becomes b and the bX.isZero branch
        // handles it.
        if (thisX.isZero()) {
            if (bX.isZero()) {
                return curve.getInfinity();
            }
            return b.add(this);
        }

        ECFieldElement thisY = this.y;
        ECFieldElement thisZ = this.zs[0];
        ECFieldElement bY = b.getRawYCoord();
        ECFieldElement bZ = b.getZCoord(0);

        // Cross-multiplies to a common denominator: u2 = X2·Z1 and s2 = L2·Z1 here, X1·Z2 and s1 =
        // L1·Z2 below, skipping a multiply when a Z is one.
        boolean thisZIsOne = thisZ.isOne();
        ECFieldElement u2;
        ECFieldElement s2;
        if (!thisZIsOne) {
            u2 = bX.multiply(thisZ);
            s2 = bY.multiply(thisZ);
        } else {
            u2 = bX;
            s2 = bY;
        }

        boolean bZIsOne = bZ.isOne();
        ECFieldElement s1;
        if (!bZIsOne) {
            thisX = thisX.multiply(bZ);
            s1 = thisY.multiply(bZ);
        } else {
            s1 = thisY;
        }

        // In characteristic 2 addition is subtraction, so aa is the difference of the scaled
        // lambdas and bb that of the scaled x values.
        ECFieldElement aa = s1.add(s2);
        ECFieldElement bb = thisX.add(u2);

        // Equal x with equal lambdas means the same point, so it is doubled; otherwise the points
        // are negatives and sum to infinity.
        if (bb.isZero()) {
            if (aa.isZero()) {
                return twice();
            }
            return curve.getInfinity();
        }

        ECFieldElement l;
        ECFieldElement x3;
        ECFieldElement z3;
        // An X-zero point keeps its plain y in Y (see getYCoord()). This point is therefore normalized
        // to affine form, and the result gets Z equal to one.
        if (bX.isZero()) {
            // 另一点的 X 为 0 时，先规范化本点再按仿射坐标计算
            ECPoint normalized = normalize();
            ECFieldElement x1 = normalized.getXCoord();
            ECFieldElement y1 = normalized.getYCoord();
            // With bX zero, x1 + x2 is just x1, so this is the chord slope (y1 + y2)/x1, bY being
            // b's plain y.
            ECFieldElement lambda = y1.add(bY).divide(x1);
            x3 = lambda.square().add(lambda).add(x1);

            // A zero x3 means the sum is the X-zero point, built with y = sqrt(b).
            if (x3.isZero()) {
                return new BinaryCurvePoint(curve, x3, curve.getB().sqrt());
            }

            // Computes y3 = λ·(x1 + x3) + x3 + y1, then stores the new lambda x3 + y3/x3 as l.
            l = lambda.multiply(x1.add(x3)).add(x3).add(y1).divide(x3).add(x3);
            z3 = curve.fromBigInteger(BigIntConstants.ONE);
        } else {
            // Projective branch: x3 = (aa·X1Z2)·(aa·X2Z1), with b2 = bb².
            ECFieldElement b2 = bb.square();
            ECFieldElement w = aa.multiply(thisX);
            ECFieldElement b4b = aa.multiply(u2);
            x3 = w.multiply(b4b);

            // Same X-zero result as in the affine branch.
            if (x3.isZero()) {
                return new BinaryCurvePoint(curve, x3, curve.getB().sqrt());
            }

            z3 = aa.multiply(b2);
            if (!bZIsOne) {
                z3 = z3.multiply(bZ);
            }

            // l = (aa·u2 + b2)² + z3·(L1 + Z1), using z3 before its final Z1 factor; applying that
            // factor earlier would change l.
            l = b4b.add(b2).squarePlusProduct(z3, thisY.add(thisZ));
            if (!thisZIsOne) {
                z3 = z3.multiply(thisZ);
            }
        }
        return new BinaryCurvePoint(curve, x3, l, new ECFieldElement[]{z3});
    }

    @Override
    protected boolean getCompressionYTilde() {
        // An X-zero point reports false; otherwise the result compares bit 0 of raw L with bit 0
        // of raw X.
        ECFieldElement thisX = getRawXCoord();

        if (thisX.isZero()) {
            return false;
        }

        ECFieldElement thisY = getRawYCoord();
        return thisY.testBitZero() != thisX.testBitZero();
    }

    @Override
    public ECFieldElement getYCoord() {
        ECFieldElement aa = this.x, l = this.y;
        // Infinity and X-zero points hold a plain y in the Y slot, so it is returned as is.
        if (isInfinity() || aa.isZero()) {
            return l;
        }

        // Y is actually Lambda (X + Y/X) here; convert to affine value on the fly
        ECFieldElement i = (l.add(aa).multiply(aa));
        ECFieldElement z = this.zs[0];
        if (!z.isOne()) {
            i = i.divide(z);
        }
        return i;
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }

        ECFieldElement aa = this.x;
        // An X-zero point is its own negative.
        if (aa.isZero()) {
            return this;
        }

        ECFieldElement l = this.y;
        ECFieldElement thisZ = this.zs[0];
        // Negation maps λ to λ + 1, which in scaled form adds Z to L; X and Z stay.
        return new BinaryCurvePoint(curve, aa, l.add(thisZ), new ECFieldElement[]{thisZ});
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            // Twice infinity is still infinity
            return this;
        }

        ECCurve curve = getCurve();

        ECFieldElement aa = this.x;
        if (aa.isZero()) {
            // X 为 0 的点加倍得到无穷远点
            return curve.getInfinity();
        }

        ECFieldElement i = this.y;
        ECFieldElement thisZ = this.zs[0];

        boolean zIsOne = thisZ.isOne();
        ECFieldElement z2 = zIsOne ? thisZ : thisZ.square();
        // T = L² + L·Z, written as L² + L when Z is one; the new X is T² and the new Z is T·Z².
        ECFieldElement z3 = zIsOne ? i.square().add(i) :
            i.add(thisZ).multiply(i);

        // A zero T gives the X-zero point (0, sqrt(b)).
        if (z3.isZero()) {
            return new BinaryCurvePoint(curve, z3, curve.getB().sqrt());
        }

        ECFieldElement x3 = z3.square();
        ECFieldElement z3Sqd = zIsOne ? z3 : z3.multiply(z2);

        ECFieldElement ll = i.add(aa).square();
        // New L = (L + X)²·((L + X)² + T + Z²) + Z⁴ + X3 + Z3, with Z⁴ taken as Z itself when Z is
        // one.
        ECFieldElement y3 = ll.add(z3).add(z2).multiply(ll);
        y3 = y3.add(zIsOne ? thisZ : z2.square()).add(x3).add(z3Sqd);

        return new BinaryCurvePoint(curve, x3, y3, new ECFieldElement[]{z3Sqd});
    }
}
