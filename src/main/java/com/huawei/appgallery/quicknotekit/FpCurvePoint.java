/*
 * Implements point addition, doubling and negation on a curve over a binary field, keeping each
 * point as x, a lambda value in the y slot and a single z coordinate. add and twice work on these
 * projective values directly and normalize only when the other point has zero x. getYCoord turns
 * the stored lambda back into an ordinary y. A point whose x is zero is special throughout: its y
 * slot holds a plain y, which is why getYCoord returns it unchanged and results with zero x are
 * built with the square root of the curve's b.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Curve point in projective coordinates whose stored y coordinate holds lambda.
 */
public class FpCurvePoint extends ECPoint.AbstractF2m {
    FpCurvePoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    FpCurvePoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    protected ECPoint detach() {
        // Uses the affine coordinates and no z array, so the copy holds no reference to the curve.
        return new FpCurvePoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }

        ECCurve curve = getCurve();
        ECFieldElement X1 = this.x;
        ECFieldElement X2 = other.getRawXCoord();
        if (X1.isZero()) {
            if (X2.isZero()) {
                return curve.getInfinity();
            }
            // Swapping the operands hands the case where this point's X1.isZero() holds to the other
            // point's add. When both X values are zero, the result is curve.getInfinity().
            return other.add(this);
        }

        ECFieldElement L1 = this.y;
        ECFieldElement Z1 = this.zs[0];
        ECFieldElement L2 = other.getRawYCoord();
        ECFieldElement Z2 = other.getZCoord(0);

        boolean Z1IsOne = Z1.isOne();
        ECFieldElement U2;
        ECFieldElement S2;
        // Cross-multiplying by the other point's z brings both points to the common denominator
        // Z1·Z2 without division; a z equal to one skips the multiply.
        if (!Z1IsOne) {
            U2 = X2.multiply(Z1);
            S2 = L2.multiply(Z1);
        } else {
            U2 = X2;
            S2 = L2;
        }

        boolean Z2IsOne = Z2.isOne();
        ECFieldElement U1;
        ECFieldElement S1;
        if (!Z2IsOne) {
            U1 = X1.multiply(Z2);
            S1 = L1.multiply(Z2);
        } else {
            U1 = X1;
            S1 = L1;
        }

        // In a binary field a value plus itself is zero, so B zero means equal x and A zero means
        // equal lambda. Equal x and lambda is the same point, which is doubled; equal x with
        // different lambda means the points are negatives, so the sum is infinity.
        ECFieldElement A = S1.add(S2);
        ECFieldElement B = U1.add(U2);
        if (B.isZero()) {
            if (A.isZero()) {
                return twice();
            }
            return curve.getInfinity();
        }

        ECFieldElement L3;
        ECFieldElement Z3;
        ECFieldElement X3;
        // Here the other point's y slot is a plain y rather than a lambda, so this point is
        // normalized to affine form and the result is computed from ordinary coordinates.
        if (X2.isZero()) {
            ECPoint normalized = normalize();
            ECFieldElement X1Normalized = normalized.getXCoord();
            ECFieldElement Y1 = normalized.getYCoord();
            ECFieldElement L = Y1.add(L2).divide(X1Normalized);
            X3 = L.square().add(L).add(X1Normalized).addOne();
            if (X3.isZero()) {
                // Here and in the matching returns below, a result whose X3.isZero() holds is built
                // with curve.getB().sqrt() as its second coordinate and no z array.
                return new FpCurvePoint(curve, X3, curve.getB().sqrt());
            }
            L3 = L.multiply(X1Normalized.add(X3)).add(X3).add(Y1).divide(X3).add(X3);
            Z3 = curve.fromBigInteger(CurveConstants.one);
        } else {
            // General case: X3 = A·U1·A·U2 and Z3 = A·B² times Z2. L3 = (A·U2 + B²)² + Z3·(L1 +
            // Z1) is taken before Z1 is folded into Z3.
            ECFieldElement BSquared = B.square();
            ECFieldElement AU1 = A.multiply(U1);
            ECFieldElement AU2 = A.multiply(U2);
            X3 = AU1.multiply(AU2);
            if (X3.isZero()) {
                return new FpCurvePoint(curve, X3, curve.getB().sqrt());
            }
            Z3 = A.multiply(BSquared);
            if (!Z2IsOne) {
                Z3 = Z3.multiply(Z2);
            }
            L3 = AU2.add(BSquared).squarePlusProduct(Z3, L1.add(Z1));
            if (!Z1IsOne) {
                Z3 = Z3.multiply(Z1);
            }
        }

        return new FpCurvePoint(curve, X3, L3, new ECFieldElement[]{Z3});
    }

    @Override
    protected boolean getCompressionYTilde() {
        ECFieldElement X1 = getRawXCoord();
        if (X1.isZero()) {
            return false;
        }
        // For nonzero x the bit is the lowest bit of the raw lambda compared with the lowest bit
        // of raw x; zero x gives false.
        return getRawYCoord().testBitZero() != X1.testBitZero();
    }

    @Override
    public ECFieldElement getYCoord() {
        // Returns L1 unchanged when isInfinity() or X1.isZero() holds. Otherwise the value is derived from L1
        // and X1, applying Z1 only when Z1.isOne() is false.
        ECFieldElement X1 = this.x, L1 = this.y;

        if (isInfinity() || X1.isZero()) {
            return L1;
        }

        // In affine terms y = (lambda + x)·x; dividing by Z1 maps the projective values back.
        ECFieldElement Y = L1.add(X1).multiply(X1);

        ECFieldElement Z1 = this.zs[0];
        if (!Z1.isOne()) {
            Y = Y.divide(Z1);
        }

        return Y;
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }

        ECFieldElement X1 = this.x;
        // A point with zero x is its own negative.
        if (X1.isZero()) {
            return this;
        }

        ECFieldElement L1 = this.y;
        ECFieldElement Z1 = this.zs[0];

        // Adding Z1 to lambda negates the point; for an affine point (Z1 one) this adds one to
        // lambda, and x and z are unchanged.
        return new FpCurvePoint(this.curve, X1, L1.add(Z1), new ECFieldElement[]{ Z1 });
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }

        ECCurve curve = getCurve();
        ECFieldElement X1 = this.x;
        // Doubling a zero-x point gives infinity, consistent with negate returning such a point
        // unchanged.
        if (X1.isZero()) {
            return curve.getInfinity();
        }

        ECFieldElement L1 = this.y;
        ECFieldElement Z1 = this.zs[0];
        boolean Z1IsOne = Z1.isOne();

        ECFieldElement L1Z1;
        if (Z1IsOne) {
            L1Z1 = L1;
        } else {
            L1Z1 = L1.multiply(Z1);
        }
        ECFieldElement Z1Squared;
        if (Z1IsOne) {
            Z1Squared = Z1;
        } else {
            Z1Squared = Z1.square();
        }

        // T = L1² + L1·Z1 + Z1². A zero T makes the new x zero, so the result is built in the
        // plain-y form.
        ECFieldElement T = L1.square().add(L1Z1).add(Z1Squared);
        if (T.isZero()) {
            return new FpCurvePoint(curve, T, curve.getB().sqrt());
        }

        ECFieldElement X3 = T.square();
        ECFieldElement Z3;
        if (Z1IsOne) {
            Z3 = T;
        } else {
            Z3 = T.multiply(Z1Squared);
        }

        // L3 = (X1·Z1)² + T·L1·Z1 + X3 + Z3, with squarePlusProduct giving the first two terms in
        // one call.
        ECFieldElement L3 = (!Z1IsOne ? X1.multiply(Z1) : X1).squarePlusProduct(T, L1Z1).add(X3).add(Z3);

        return new FpCurvePoint(curve, X3, L3, new ECFieldElement[]{Z3});
    }
}
