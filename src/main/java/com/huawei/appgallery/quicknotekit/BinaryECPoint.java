/*
 * Point arithmetic on a binary-field curve where each point keeps a raw x, a lambda-form y and a
 * single z coordinate. add, twice and negate each build a new BinaryECPoint from those raw values.
 * getYCoord turns the stored lambda back into an affine y. Infinity and points whose x is zero are
 * handled before any division, because lambda needs a division by x. detach gives a copy with no
 * curve attached, and getCompressionYTilde derives the compression bit from the lambda form.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Point on a binary curve whose raw Y coordinate holds lambda (X + Y / X) in projective form.
 */
public class BinaryECPoint extends ECPoint.AbstractF2m {
    BinaryECPoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    BinaryECPoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    protected ECPoint detach() {
        // Passing a null curve gives a detached copy that holds only the affine x and y, with no z
        // array.
        return new BinaryECPoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint other) {
        ECCurve curve;

        // Infinity is the identity, so the other operand comes back unchanged.
        if (this.isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        curve = this.getCurve();
        ECFieldElement x1 = this.x;
        ECFieldElement x2 = other.getRawXCoord();
        // A zero-x point has no lambda. Two such points sum to infinity here. Otherwise the
        // operands are swapped, so the zero-x point becomes the other operand and reaches the
        // x2-zero branch below.
        if (x1.isZero()) {
            if (x2.isZero()) {
                return curve.getInfinity();
            }
            return other.add(this);
        }
        ECFieldElement y1 = this.y;
        ECFieldElement z1 = this.zs[0];
        ECFieldElement y2 = other.getRawYCoord();
        ECFieldElement z2 = other.getZCoord(0);
        boolean z1IsOne = z1.isOne();
        ECFieldElement u2;
        ECFieldElement s2;
        // Each side is scaled by the other point's z to bring both to a common denominator; the
        // multiply is skipped when z is one.
        if (!z1IsOne) {
            u2 = x2.multiply(z1);
            s2 = y2.multiply(z1);
        } else {
            u2 = x2;
            s2 = y2;
        }
        boolean z2IsOne = z2.isOne();
        ECFieldElement s1;
        if (!z2IsOne) {
            x1 = x1.multiply(z2);
            s1 = y1.multiply(z2);
        } else {
            s1 = y1;
        }
        // b is the lambda difference and xId the x difference. Equal x with equal lambda is the
        // same point, so doubling is used. Equal x with different lambda is the negated point,
        // whose sum is infinity.
        ECFieldElement b = s1.add(s2);
        ECFieldElement xId = x1.add(u2);
        if (xId.isZero()) {
            if (b.isZero()) {
                return twice();
            }
            return curve.getInfinity();
        }
        ECFieldElement z3;
        ECFieldElement gamma;
        ECFieldElement x3;
        if (x2.isZero()) {
            // the other point has x = 0: continue from the normalized form of this point
            ECPoint p = normalize();
            ECFieldElement px = p.getXCoord();
            ECFieldElement w = p.getYCoord();
            // Here this point is at z one, and a zero-x point's raw y is its plain y (see
            // getYCoord), so the slope is (w + y2) / px.
            ECFieldElement lambda = w.add(y2).divide(px);
            // x3 = lambda² + lambda + px, where addition is XOR in characteristic two.
            x3 = lambda.square().add(lambda).add(px);
            // A zero x3 cannot hold lambda, so the result takes the curve's b as its raw y and
            // gets no explicit z.
            if (x3.isZero()) {
                return new BinaryECPoint(curve, x3, curve.getB());
            }
            // The affine y3 = lambda·(px + x3) + x3 + w is converted to lambda form as y3 / x3 +
            // x3, which is why z3 is one.
            gamma = lambda.multiply(px.add(x3)).add(x3).add(w).divide(x3).add(x3);
            z3 = curve.fromBigInteger(CurveConstants.one);
        } else {
            // General case: x3 = (b·x1)·(b·u2) and z3 = b·xId²·z2.
            ECFieldElement xIdSquared = xId.square();
            ECFieldElement au1 = b.multiply(x1);
            ECFieldElement au2 = b.multiply(u2);
            x3 = au1.multiply(au2);
            if (x3.isZero()) {
                return new BinaryECPoint(curve, x3, curve.getB());
            }
            z3 = b.multiply(xIdSquared);
            if (!z2IsOne) {
                z3 = z3.multiply(z2);
            }
            // The new lambda is (b·u2 + xId²)² + z3·(y1 + z1). It is computed before z3 picks up
            // the z1 factor, so it uses b·xId²·z2.
            gamma = au2.add(xIdSquared).squarePlusProduct(z3, y1.add(z1));
            if (!z1IsOne) {
                z3 = z3.multiply(z1);
            }
        }
        return new BinaryECPoint(curve, x3, gamma, new ECFieldElement[]{z3});
    }

    @Override
    protected boolean getCompressionYTilde() {
        // Zero-x points always give false.
        ECFieldElement x = this.getRawXCoord();
        if (x.isZero()) {
            return false;
        }
        ECFieldElement y = this.getRawYCoord();
        // Since lambda = x + y/x and addition is XOR, the low bit of y/x equals lambda's low bit
        // differing from x's.
        return y.testBitZero() != x.testBitZero();
    }

    @Override
    public ECFieldElement getYCoord() {
        ECFieldElement x = this.x;
        ECFieldElement y = this.y;
        if (this.isInfinity() || x.isZero()) {
            return y;
        }
        // From lambda = x + y/x it follows that y = (lambda + x)·x, which is then divided by z
        // when z is not one.
        ECFieldElement yByX = y.add(x).multiply(x);
        ECFieldElement z = this.zs[0];
        if (!z.isOne()) {
            yByX = yByX.divide(z);
        }
        return yByX;
    }

    @Override
    public ECPoint negate() {
        if (this.isInfinity()) {
            return this;
        }
        ECFieldElement x = this.x;
        if (x.isZero()) {
            return this;
        }
        ECFieldElement y = this.y;
        ECFieldElement z = this.zs[0];
        // In lambda form a negation adds one to lambda, which is raw y + z when z is not one. A
        // zero-x point is returned as its own negative.
        return new BinaryECPoint(this.curve, x, y.add(z), new ECFieldElement[]{z});
    }

    @Override
    public ECPoint twice() {
        boolean z1IsOne;
        if (this.isInfinity()) {
            return this;
        }
        ECCurve curve = this.getCurve();
        ECFieldElement x1 = this.x;
        if (x1.isZero()) {
            // A zero-x point doubles to infinity.
            return curve.getInfinity();
        }
        ECFieldElement y1 = this.y;
        ECFieldElement z1 = this.zs[0];

        z1IsOne = z1.isOne();
        ECFieldElement z1Squared;
        if (z1IsOne) {
            z1Squared = z1;
        } else {
            z1Squared = z1.square();
        }

        ECFieldElement u1;
        if (z1IsOne) {
            // u1 = y1² + y1·z1, reduced to y1² + y1 when z is one.
            u1 = y1.square().add(y1);
        } else {
            u1 = y1.add(z1).multiply(y1);
        }
        // A zero u1 would make x3 zero, so the result takes the curve's b as its raw y.
        if (u1.isZero()) {
            return new BinaryECPoint(curve, u1, curve.getB());
        }
        ECFieldElement x3 = u1.square();
        ECFieldElement z3;
        if (z1IsOne) {
            z3 = u1;
        } else {
            z3 = u1.multiply(z1Squared);
        }
        ECFieldElement zTerm;
        ECFieldElement v = y1.add(x1).square();
        if (z1IsOne) {
            zTerm = z1;
        } else {
            zTerm = z1Squared.square();
        }
        // The new lambda is (v + u1 + z1²)·v + z1⁴ + x3 + z3 with v = (y1 + x1)²; when z is one,
        // z1² and z1⁴ are simply z1.
        ECFieldElement y3 = v.add(u1).add(z1Squared).multiply(v).add(zTerm).add(x3).add(z3);
        return new BinaryECPoint(curve, x3, y3, new ECFieldElement[]{z3});
    }
}
