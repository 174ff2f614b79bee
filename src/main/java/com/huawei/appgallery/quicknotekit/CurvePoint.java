package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;

/**
 * Point on a binary-field curve, kept as x, lambda and a single z coordinate.
 */
public class CurvePoint extends ECPoint.AbstractF2m {
    CurvePoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    CurvePoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    protected ECPoint detach() {
        return new CurvePoint(null, getAffineXCoord(), getAffineYCoord());
    }

    /**
     * add ECPoint
     *
     * @param mw ECPoint
     * @return ECPoint
     */
    @Override
    public ECPoint add(ECPoint mw) {
        // Infinity is the identity here: if either operand is at infinity, the other is returned
        // unchanged.
        if (isInfinity()) {
            return mw;
        }

        if (mw.isInfinity()) {
            return this;
        }

        ECCurve curve = getCurve();
        ECFieldElement x1 = x;
        ECFieldElement x2 = mw.getRawXCoord();

        // When this point's raw x is zero, the work goes to mw.add(this), unless mw's raw x
        // is zero too; then the result is curve.getInfinity().
        if (x1.isZero()) {
            if (x2.isZero()) {
                return curve.getInfinity();
            }
            return mw.add(this);
        }

        ECFieldElement y1 = y;
        ECFieldElement z1 = zs[0];
        ECFieldElement y2 = mw.getRawYCoord();
        ECFieldElement z2 = mw.getZCoord(0);

        // The z1IsOne and z2IsOne flags skip the multiply() products by z1 and z2 here, and skip the same
        // factors again when z3 is built.
        boolean z1IsOne = z1.isOne();
        ECFieldElement u2, s2;
        if (z1IsOne) {
            u2 = x2;
            s2 = y2;
        } else {
            u2 = x2.multiply(z1);
            s2 = y2.multiply(z1);
        }

        boolean z2IsOne = z2.isOne();
        ECFieldElement s1;
        if (z2IsOne) {
            s1 = y1;
        } else {
            x1 = x1.multiply(z2);
            s1 = y1.multiply(z2);
        }

        ECFieldElement u = s1.add(s2);
        ECFieldElement s = x1.add(u2);

        // If s is zero, the result is twice() when u also is zero, otherwise curve.getInfinity().
        if (s.isZero()) {
            if (u.isZero()) {
                return twice();
            }

            return curve.getInfinity();
        }

        ECFieldElement x3, y3, z3;
        if (x2.isZero()) {
            // This point is normalized first, so the slope uses its affine x and y against mw's
            // raw y.
            ECPoint normalized = normalize();

            ECFieldElement normX = normalized.getAffineXCoord();
            ECFieldElement normY = normalized.getAffineYCoord();
            ECFieldElement slope = normY.add(y2).divide(normX);
            x3 = slope.square().add(slope).add(normX).addOne();
            if (x3.isZero()) {
                return new CurvePoint(curve, x3, curve.getB().sqrt());
            }
            y3 = slope.multiply(normX.add(x3)).add(x3).add(normY).divide(x3).add(x3);
            z3 = curve.fromBigInteger(CurveConstants.one);
        } else {
            ECFieldElement r = s.square();
            ECFieldElement v = u.multiply(x1);
            ECFieldElement w = u.multiply(u2);
            x3 = v.multiply(w);

            // A zero x3 returns early with y taken from curve.getB().sqrt().
            if (x3.isZero()) {
                return new CurvePoint(curve, x3, curve.getB().sqrt());
            }

            z3 = u.multiply(r);
            if (!z2IsOne) {
                z3 = z3.multiply(z2);
            }

            // This reads z3 before the z1 factor is applied below, so the two z3 updates must stay
            // on either side of it.
            y3 = w.add(r).squarePlusProduct(z3, y1.add(z1));
            if (!z1IsOne) {
                z3 = z3.multiply(z1);
            }
        }
        return new CurvePoint(curve, x3, y3, new ECFieldElement[]{z3});
    }

    @Override
    protected boolean getCompressionYTilde() {
        ECFieldElement x = getRawXCoord();
        if (x.isZero()) {
            return false;
        }
        return getRawYCoord().testBitZero() != x.testBitZero();
    }

    /**
     * Get the y-coordinate of this point, derived from x and lambda.
     *
     * @return the y-coordinate of this point
     */
    @Override
    public ECFieldElement getYCoord() {
        ECFieldElement x = this.x;
        ECFieldElement y = this.y;

        // At infinity, or when x is zero, the stored y is returned as is; otherwise it is
        // rebuilt from x and passed through divide(z) unless z.isOne() holds.
        if (isInfinity() || x.isZero()) {
            return y;
        }

        ECFieldElement numY = y.add(x).multiply(x);

        ECFieldElement z = zs[0];
        if (!z.isOne()) {
            return numY.divide(z);
        }
        return numY;
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }

        ECFieldElement x = this.x;

        if (x.isZero()) {
            return this;
        }

        ECFieldElement y = this.y;
        ECFieldElement z = zs[0];

        return new CurvePoint(curve, x, y.add(z), new ECFieldElement[] { z });
    }

    /**
     * Twice
     *
     * @return the doubled point
     */
    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }

        ECCurve curve = getCurve();

        ECFieldElement x1 = x;
        if (x1.isZero()) {
            // A point with X == 0 is its own additive inverse
            return curve.getInfinity();
        }

        ECFieldElement y1 = y;
        ECFieldElement z1 = zs[0];

        boolean z1IsOne = z1.isOne();
        ECFieldElement y1z1;
        if (z1IsOne) {
            y1z1 = y1;
        } else {
            y1z1 = y1.multiply(z1);
        }

        ECFieldElement z1Squared;
        if (z1IsOne) {
            z1Squared = z1;
        } else {
            z1Squared = z1.square();
        }

        ECFieldElement t = y1.square().add(y1z1).add(z1Squared);
        // A zero t returns early with y taken from curve.getB().sqrt().
        if (t.isZero()) {
            return new CurvePoint(curve, t, curve.getB().sqrt());
        }

        ECFieldElement x2 = t.square();
        ECFieldElement z2;
        if (z1IsOne) {
            z2 = t;
        } else {
            z2 = t.multiply(z1Squared);
        }

        // Reads z2, so z2 must be computed first.
        ECFieldElement y2 = (!z1IsOne ? x1.multiply(z1) : x1).squarePlusProduct(t, y1z1).add(x2).add(z2);

        return new CurvePoint(curve, x2, y2, new ECFieldElement[] { z2 });
    }
}
