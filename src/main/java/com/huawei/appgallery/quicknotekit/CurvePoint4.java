/*
 * Point arithmetic for an elliptic curve over a binary field, built on Bouncy Castle's
 * AbstractF2m. The raw y holds λ rather than affine y, and one Z in zs[0] makes x and λ
 * projective; getYCoord recovers y as (λ + x)·x / Z. add and twice work on these projective values
 * and return new points, dividing only when add's other operand has x = 0. Points with x = 0 take
 * their own paths, and a sum or double landing on x = 0 comes back affine as (0, b).
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class CurvePoint4 extends ECPoint.AbstractF2m
{
    CurvePoint4(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    CurvePoint4(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    protected ECPoint detach() {
        return new CurvePoint4(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint other) {
        if (isInfinity()) return other;
        if (other.isInfinity()) return this;
        ECCurve ecCurve = getCurve();
        ECFieldElement x1 = x;
        ECFieldElement x2 = other.getRawXCoord();
        // If only this point has x = 0, the operands swap so that the x2.isZero() branch, which
        // divides by this point's x, gets a nonzero divisor; negate leaves an x = 0 point
        // unchanged, so such a point is its own negative and the sum is infinity.
        if (x1.isZero()) {
            if (x2.isZero()) {
                return ecCurve.getInfinity();
            }
            return other.add(this);
        }
        ECFieldElement l1 = y;
        ECFieldElement z1 = zs[0];
        ECFieldElement l2 = other.getRawYCoord();
        ECFieldElement z2 = other.getZCoord(0);
        boolean z1IsOne = z1.isOne();
        ECFieldElement u2;
        ECFieldElement s2;
        // Scaling each side by the other's Z puts both points over one denominator, so x and λ can
        // be compared and summed without division; the products are skipped when a Z is one.
        if (!z1IsOne) {
            u2 = x2.multiply(z1);
            s2 = l2.multiply(z1);
        }
        else {
            u2 = x2;
            s2 = l2;
        }
        boolean z2IsOne = z2.isOne();
        ECFieldElement s1;
        if (!z2IsOne) {
            x1 = x1.multiply(z2);
            s1 = l1.multiply(z2);
        }
        else {
            s1 = l1;
        }
        ECFieldElement lambdaSum = s1.add(s2);
        ECFieldElement xSum = x1.add(u2);
        // Equal x with equal λ is the same point, so twice is used; equal x with different λ is a
        // point and its negative, since negate only changes λ.
        if (xSum.isZero()) {
            if (lambdaSum.isZero()) return twice();
            return ecCurve.getInfinity();
        }
        ECFieldElement l3;
        ECFieldElement z3;
        ECFieldElement x3;
        if (x2.isZero()) {
            // The other point has x = 0: add using the affine form of this point.
            ECPoint normalized = normalize();
            ECFieldElement affineX = normalized.getXCoord();
            ECFieldElement affineY = normalized.getYCoord();
            // The swap above guarantees affineX is nonzero here, so this division is defined.
            ECFieldElement lambda = affineY.add(l2).divide(affineX);
            x3 = lambda.square().add(lambda).add(affineX).addOne();
            if (x3.isZero()) {
                return new CurvePoint4(ecCurve, x3, ecCurve.getB());
            }
            l3 = lambda.multiply(affineX.add(x3)).add(x3).add(affineY).divide(x3).add(x3);
            // This result is already affine, so its Z is one.
            z3 = ecCurve.fromBigInteger(BigIntConstants.ONE);
        }
        else {
            ECFieldElement xSumSquared = xSum.square();
            ECFieldElement au1 = lambdaSum.multiply(x1);
            ECFieldElement au2 = lambdaSum.multiply(u2);
            x3 = au1.multiply(au2);
            if (x3.isZero()) {
                return new CurvePoint4(ecCurve, x3, ecCurve.getB());
            }
            z3 = lambdaSum.multiply(xSumSquared);
            if (!z2IsOne) {
                z3 = z3.multiply(z2);
            }
            // l3 uses z3 after scaling by Z2 but before scaling by Z1, so these steps must stay in
            // this order.
            l3 = au2.add(xSumSquared).squarePlusProduct(z3, l1.add(z1));
            if (!z1IsOne) {
                z3 = z3.multiply(z1);
            }
        }
        return new CurvePoint4(ecCurve, x3, l3, new ECFieldElement[]{z3});
    }

    @Override
    protected boolean getCompressionYTilde() {
        // The tilde bit is whether the low bits of raw λ and x differ; for example, λ bit 1 and x
        // bit 0 give true. x = 0 always gives false.
        ECFieldElement rawX = getRawXCoord();
        boolean xIsZero = rawX.isZero();
        if (xIsZero) {
            return false;
        }
        ECFieldElement rawY = getRawYCoord();
        boolean yBit = rawY.testBitZero();
        boolean xBit = rawX.testBitZero();
        if (yBit == xBit) {
            xBit = false;
        }
        else {
            xBit = true;
        }
        return xBit;
    }

    @Override
    public ECFieldElement getYCoord() {
        // Infinity and x = 0 points skip the conversion and return the raw y as is.
        ECFieldElement rawX = x;
        ECFieldElement lambda = y;
        boolean infinity = isInfinity();
        if (infinity || rawX.isZero()) {
            return lambda;
        }
        ECFieldElement sum = lambda.add(rawX);
        ECFieldElement product = sum.multiply(rawX);
        ECFieldElement z = zs[0];
        boolean zIsOne = z.isOne();
        if (zIsOne) return product;
        sum = product.divide(z);
        return sum;
    }

    @Override
    public ECPoint negate() {
        boolean infinity = isInfinity();
        if (infinity) return this;
        ECFieldElement rawX = x;
        boolean xIsZero = rawX.isZero();
        if (xIsZero) return this;
        ECFieldElement lambda = y;
        ECFieldElement z = zs[0];
        // Negation turns λ into λ + 1, which in projective form is L + Z, with x and Z kept.
        ECFieldElement negatedLambda = lambda.add(z);
        return new CurvePoint4(curve, rawX, negatedLambda, new ECFieldElement[]{z});
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) return this;
        ECCurve ecCurve = getCurve();
        ECFieldElement x1 = x;
        if (x1.isZero()) return ecCurve.getInfinity();
        ECFieldElement l1 = y;
        ECFieldElement z1 = zs[0];
        boolean z1IsOne = z1.isOne();
        // From here on z1 holds Z², which is still one when Z is one, so the squaring is skipped
        // then.
        ECFieldElement l1z1 = z1IsOne ? l1 : l1.multiply(z1);
        if (!z1IsOne) {
            z1 = z1.square();
        }
        // t = L² + L·Z + Z² gives both the new x (t²) and the new Z (t·Z²).
        ECFieldElement t = l1.square().add(l1z1).add(z1);
        if (t.isZero()) {
            return new CurvePoint4(ecCurve, t, ecCurve.getB());
        }
        ECFieldElement x3 = t.square();
        ECFieldElement z3 = z1IsOne ? t : t.multiply(z1);
        ECFieldElement sumSquared = l1.add(x1).square();
        ECFieldElement l3 = sumSquared.add(t).add(z1).multiply(sumSquared).add(x3);
        return new CurvePoint4(ecCurve, x3, l3, new ECFieldElement[]{z3});
    }

}
