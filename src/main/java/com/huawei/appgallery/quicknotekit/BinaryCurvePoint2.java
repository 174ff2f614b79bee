/*
 * Implements point arithmetic on a binary-field elliptic curve where the stored y of a point is a
 * lambda value rather than its affine y, and zs[0] holds one projective Z. add and twice work
 * directly on these raw coordinates and return new points without converting to affine. getYCoord
 * converts back on demand. Each method handles a point with x equal to zero separately, because
 * that point's stored y is its affine y and the general formulas would divide by x.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class BinaryCurvePoint2 extends ECPoint.AbstractF2m {

    BinaryCurvePoint2(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    /**
     * zs carries the projective Z as its first element; the arithmetic below reads only zs[0].
     */
    BinaryCurvePoint2(ECCurve curve, ECFieldElement x, ECFieldElement y,
        final ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    protected ECPoint detach() {
        // Keeps only the affine coordinates and attaches no curve to the copy.
        return new BinaryCurvePoint2(null, getAffineXCoord(), getAffineYCoord());
    }

    /**
     * Brings both points over a common denominator by multiplying each side's X and stored y by
     * the other side's Z, then uses the sums U and V to pick the case. For example, with both Z
     * equal to one, U = X1 + X2 and V = y1 + y2 with no multiplication at all.
     */
    @Override
    public ECPoint add(final ECPoint b) {
        if (this.isInfinity()) {
            return b;
        } else if (b.isInfinity()) {
            return this;
        }

        ECCurve curve = this.getCurve();
        ECFieldElement X1 = this.x;
        ECFieldElement X2 = b.getRawXCoord();

        if (X1.isZero()) {
            // Two points with x zero are the same point, which is its own inverse, so their sum is
            // infinity.
            if (X2.isZero()) {
                return curve.getInfinity();
            }

            // Swaps the operands so that the x-zero point becomes b, which is what the X2-zero
            // branch below handles.
            return b.add(this);
        }
        ECFieldElement Y1 = this.y;
        ECFieldElement Z1 = zs[0];
        ECFieldElement Y2 = b.getRawYCoord();
        ECFieldElement Z2 = b.getZCoord(0);

        boolean Z1IsOne = Z1.isOne();
        ECFieldElement U2;
        ECFieldElement V2;
        if (!Z1IsOne) {
            U2 = X2.multiply(Z1);
            V2 = Y2.multiply(Z1);
        } else {
            U2 = X2;
            V2 = Y2;
        }

        boolean Z2IsOne = Z2.isOne();
        ECFieldElement U1 = X1;
        ECFieldElement V1 = Y1;
        if (!Z2IsOne) {
            U1 = U1.multiply(Z2);
            V1 = V1.multiply(Z2);
        }

        ECFieldElement U = U1.add(U2);
        ECFieldElement V = V1.add(V2);

        // U zero means the x values are equal: if V is also zero the points are equal and are
        // doubled, otherwise they are inverses and sum to infinity.
        if (U.isZero()) {
            if (V.isZero()) {
                return this.twice();
            }

            return curve.getInfinity();
        }

        ECFieldElement X3;
        ECFieldElement Y3;
        ECFieldElement Z3;
        // Here b's stored y is its affine y, so this point is normalized and the sum is done in
        // affine form with slope L = (y1 + y2) / x1. x2 = 0 drops out of X3, and Y3 is stored as
        // the lambda y3 / X3 + X3.
        if (X2.isZero()) {
            ECPoint p = this.normalize();
            ECFieldElement pX = p.getXCoord();
            ECFieldElement pY = p.getYCoord();

            ECFieldElement L = pY.add(Y2).divide(pX);

            X3 = L.square().add(L).add(pX).add(curve.getA());
            // A zero x result is the point satisfying y² = b, so it is returned directly in affine
            // form as (0, √b).
            if (X3.isZero()) {
                return new BinaryCurvePoint2(curve, X3, curve.getB().sqrt());
            }

            Y3 = L.multiply(pX.add(X3)).add(X3).add(pY).divide(X3).add(X3);
            // Z = 1 means the result of this branch is already affine.
            Z3 = curve.fromBigInteger(BigIntConstants.ONE);
        } else {
            ECFieldElement W = U.square();
            ECFieldElement VU1 = V.multiply(U1);
            ECFieldElement VU2 = V.multiply(U2);

            X3 = VU1.multiply(VU2);
            // Same zero-x shortcut as in the branch above.
            if (X3.isZero()) {
                return new BinaryCurvePoint2(curve, X3, curve.getB().sqrt());
            }

            Z3 = V.multiply(W);
            if (!Z2IsOne) {
                Z3 = Z3.multiply(Z2);
            }
            Y3 = VU2.add(W).squarePlusProduct(Z3, Y1.add(Z1));
            // Z1 is multiplied into Z3 only after Y3 is computed, because the Y3 formula above
            // uses Z3 carrying only the Z2 factor.
            if (!Z1IsOne) {
                Z3 = Z3.multiply(Z1);
            }
        }

        return new BinaryCurvePoint2(curve, X3, Y3, new ECFieldElement[] {Z3});
    }

    @Override
    protected boolean getCompressionYTilde() {
        ECFieldElement x = this.getRawXCoord();
        // The x-zero point always gets tilde false, without y being read.
        if (x.isZero()) {
            return false;
        }

        // compares the lowest bit of the raw y and x coordinates
        ECFieldElement y = this.getRawYCoord();
        return y.testBitZero() != x.testBitZero();
    }

    @Override
    public ECFieldElement getYCoord() {
        ECFieldElement X = x;
        ECFieldElement Y = y;
        // Infinity and the x-zero point return their raw y; for the x-zero point that value is
        // already affine.
        if (this.isInfinity() || X.isZero()) {
            return Y;
        }

        // X is nonzero: Y = (y + X) * X, divided by Z unless Z is one
        Y = y.add(X).multiply(X);

        ECFieldElement Z = zs[0];
        if (Z.isOne()) {
            return Y;
        }

        return Y.divide(Z);
    }

    /**
     * Negation in lambda form adds Z to the stored y and keeps x and Z unchanged; infinity and the
     * x-zero point are their own negatives and are returned as they are.
     */
    @Override
    public ECPoint negate() {
        if (this.isInfinity()) {
            return this;
        }

        ECFieldElement X = x;
        if (X.isZero()) {
            return this;
        }

        ECFieldElement Y = y;
        ECFieldElement Z = zs[0];
        return new BinaryCurvePoint2(curve, X, Y.add(Z), new ECFieldElement[] {Z});
    }

    /**
     * Doubles in raw coordinates using the shared factor h = y1² + y1·Z1 + a·Z1², which yields X3
     * = h² and Z3 = h·Z1². For example, with Z1 = 1 this gives h = y1² + y1 + a and Z3 = h.
     */
    @Override
    public ECPoint twice() {
        if (this.isInfinity()) {
            return this;
        }

        ECCurve curve = this.getCurve();

        ECFieldElement X1 = x;
        if (X1.isZero()) {
            // A point with X == 0 is it's own additive inverse
            return curve.getInfinity();
        }

        ECFieldElement Y1 = y;
        ECFieldElement Z1 = zs[0];

        boolean Z1IsOne = Z1.isOne();

        ECFieldElement U1 = Z1IsOne ? Y1 : Y1.multiply(Z1);
        ECFieldElement Z1Squared = (Z1IsOne ? Z1 : Z1.square());
        ECFieldElement T = curve.getA();

        ECFieldElement aZ1Squared = (Z1IsOne ? T : T.multiply(Z1Squared));
        ECFieldElement h = Y1.square().add(U1).add(aZ1Squared);

        // A zero h means X3 = h² is zero, so the result is the x-zero point, returned in affine
        // form as (0, √b).
        if (h.isZero()) {
            return new BinaryCurvePoint2(curve, h, curve.getB().sqrt());
        }

        ECFieldElement X3 = h.square();
        ECFieldElement Z3 = (Z1IsOne ? h : h.multiply(Z1Squared));

        ECFieldElement X1Z1 = (Z1IsOne ? X1 : X1.multiply(Z1));
        // squarePlusProduct gives (X1·Z1)² + h·U1, and X3 and Z3 are then added to form Y3.
        ECFieldElement s = X1Z1.squarePlusProduct(h, U1).add(X3).add(Z3);

        ECFieldElement Y3 = s;
        ECFieldElement t = Z3;

        return new BinaryCurvePoint2(curve, X3, Y3, new ECFieldElement[] {t});
    }
}
