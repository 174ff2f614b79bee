/*
 * Represents a point on a binary-field elliptic curve in lambda-projective form: x holds X, zs[0]
 * holds Z, and y holds the lambda value L, whose affine meaning is y/x + x. add and twice work on
 * these raw coordinates without inversion, except when the second operand has x zero, where the
 * point is normalized and affine formulas are used. A point with x zero is its own negative, and
 * any result with x zero is rebuilt as (0, sqrt(b)).
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class Gf2mCurvePoint extends ECPoint.AbstractF2m {
    /**
     * @param curve the curve to use
     * @param x     x co-ordinate
     * @param y     y co-ordinate
     */
    Gf2mCurvePoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }
    Gf2mCurvePoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    protected ECPoint detach() {
        // Builds a curve-less copy from the affine coordinates.
        return new Gf2mCurvePoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint b) {
        if (this.isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }

        ECCurve curve = this.getCurve();

        ECFieldElement X1 = this.x;
        ECFieldElement X2 = b.getRawXCoord();

        // With x1 zero the operands swap so the zero-x2 branch handles it; both zero means the
        // same x=0 point, which doubles to infinity.
        if (X1.isZero()) {
            if (X2.isZero()) {
                return curve.getInfinity();
            }
            return b.add(this);
        }

        ECFieldElement L1 = this.y, Z1 = this.zs[0];
        ECFieldElement L2 = b.getRawYCoord(), Z2 = b.getZCoord(0);

        boolean Z1IsOne = Z1.isOne();
        // U and S cross-multiply each x and lambda by the other point's Z, so equality is tested
        // without inversion.
        ECFieldElement U2 = X2, S2 = L2;
        if (!Z1IsOne) {
            U2 = U2.multiply(Z1);
            S2 = S2.multiply(Z1);
        }

        boolean Z2IsOne = Z2.isOne();
        ECFieldElement U1 = X1, S1 = L1;
        if (!Z2IsOne) {
            U1 = U1.multiply(Z2);
            S1 = S1.multiply(Z2);
        }

        ECFieldElement A = S1.add(S2);
        ECFieldElement B = U1.add(U2);

        // Equal x with equal lambda is the same point, so it doubles; equal x otherwise means
        // negatives, which sum to infinity.
        if (B.isZero()) {
            if (A.isZero()) {
                return this.twice();
            }
            return curve.getInfinity();
        }

        ECFieldElement X3, L3, Z3;
        // Here b has x zero, so its raw y is its real y; this point is normalized, L is the affine
        // chord slope, addOne supplies the curve term a taken as 1, and the stored value y3/x3 +
        // x3 is the result's lambda with Z = 1.
        if (X2.isZero()) {
            ECPoint p = this.normalize();
            X1 = p.getAffineXCoord();
            ECFieldElement Y1 = p.getAffineYCoord();
            ECFieldElement Y2 = L2;

            ECFieldElement L = Y1.add(Y2).divide(X1);

            X3 = L.square().add(L).add(X1).addOne();
            if (X3.isZero()) {
                return new Gf2mCurvePoint(curve, X3, curve.getB().sqrt());
            }
            ECFieldElement Y3 = L.multiply(X1.add(X3)).add(X3).add(Y1).divide(X3).add(X3);

            return new Gf2mCurvePoint(curve, X3, Y3,
                new ECFieldElement[]{ curve.fromBigInteger(BigIntConstants.ONE) }
            );
        }

        ECFieldElement G = B.square();
        ECFieldElement F = A.multiply(U1);
        ECFieldElement E = A.multiply(U2);
        X3 = F.multiply(E);
        // A zero x result is the point (0, sqrt(b)).
        if (X3.isZero()) {
            return new Gf2mCurvePoint(curve, X3, curve.getB().sqrt());
        }
        Z3 = A.multiply(G);
        if (!Z2IsOne) {
            Z3 = Z3.multiply(Z2);
        }
        L3 = E.add(G).squarePlusProduct(Z3, L1.add(Z1));
        if (!Z1IsOne) {
            Z3 = Z3.multiply(Z1);
        }
        return new Gf2mCurvePoint(curve, X3, L3, new ECFieldElement[]{Z3});
    }

    /**
     * Reads raw coordinates, so it assumes a normalized point; since L + X = y/x, the result is
     * the low bit of y/x.
     */
    @Override
    protected boolean getCompressionYTilde() {
        ECFieldElement X1 = this.getRawXCoord();
        if (X1.isZero()) {
            return false;
        }

        ECFieldElement L1 = this.getRawYCoord();

        return L1.testBitZero() != X1.testBitZero();
    }

    @Override
    public ECFieldElement getYCoord() {
        ECFieldElement X = x;

        if (this.isInfinity() || X.isZero()) {
            return y;
        }

        // Y is actually Y/X + X so adjust
        ECFieldElement Y = y.add(X).multiply(X);
        ECFieldElement Z = zs[0];
        // Dividing by Z gives the projective Y, which is the affine y once Z is 1.
        if (!Z.isOne()) {
            Y = Y.divide(Z);
        }
        return Y;
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }

        ECFieldElement X = x;
        if (X.isZero()) {
            return this;
        }

        ECFieldElement Y = y, Z = zs[0];
        // Negation maps y to x + y, which adds 1 to the affine lambda, that is Z projectively.
        return new Gf2mCurvePoint(curve, X, Y.add(Z), new ECFieldElement[] { Z });
    }

    @Override
    public ECPoint twice() {
        if (this.isInfinity()) {
            return this;
        }

        ECCurve curve = this.getCurve();

        ECFieldElement X1 = x;
        if (X1.isZero()) {
            // A point with X == 0 is its own additive inverse
            return curve.getInfinity();
        }

        ECFieldElement L1 = y, Z1 = zs[0];

        boolean Z1IsOne = Z1.isOne();
        ECFieldElement L1Z1 = Z1IsOne ? L1 : L1.multiply(Z1);
        ECFieldElement Z1Sq = Z1IsOne ? Z1 : Z1.square();
        ECFieldElement A = L1.square().add(L1Z1).add(Z1Sq);
        // Zero A means the double has x zero, returned as (0, sqrt(b)).
        if (A.isZero()) {
            return new Gf2mCurvePoint(curve, A, curve.getB().sqrt());
        }

        ECFieldElement X3 = A.square();
        ECFieldElement Z3 = Z1IsOne ? A : A.multiply(Z1Sq);
        ECFieldElement X1Z1 = Z1IsOne ? X1 : X1.multiply(Z1);
        ECFieldElement L3 = X1Z1.squarePlusProduct(A, L1Z1).add(X3).add(Z3);

        return new Gf2mCurvePoint(curve, X3, L3, new ECFieldElement[] { Z3 });
    }
}
