/*
 * Arithmetic for points on a binary-field curve stored as x, a y field that is not the affine y,
 * and one z coordinate in zs[0]. getYCoord rebuilds the affine y. add and twice treat z as a
 * shared denominator, and negate adds z to the y field. Infinity and points whose x is zero are
 * handled before the general formulas run.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Point on a binary curve with coordinates x, y and one z coordinate.
 */
public class F2mLdPoint extends ECPoint.AbstractF2m {

    F2mLdPoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    F2mLdPoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    protected boolean getCompressionYTilde() {
        // A point with x zero yields false; otherwise the lowest bits of the stored y field and x
        // are compared as stored, so the result depends on z unless the point was normalized
        // first.
        if (this.getRawXCoord().isZero()) {
            return false;
        }

        return getRawYCoord().testBitZero() != this.getRawXCoord().testBitZero();
    }

    @Override
    public ECFieldElement getYCoord() {
        // The affine y is (y + x)·x, divided by z when z isn't one; with z one and stored y field
        // L, that is (L + x)·x. At infinity or x zero the stored y is returned unchanged.
        ECFieldElement X1 = x, Y1 = this.y;
        if (isInfinity() || X1.isZero()) {
            return Y1;
        }

        // B := (Y + X) * X
        ECFieldElement B = Y1.add(X1).multiply(X1);

        ECFieldElement Z1 = zs[0];
        if (!Z1.isOne()) {
            B = B.divide(Z1);
        }

        return B;
    }

    @Override
    protected ECPoint detach() {
        // The copy carries no curve and is built from the affine coordinates, which need a
        // normalized point.
        return new F2mLdPoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint b) {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();

        ECFieldElement X1 = x;
        ECFieldElement X2 = b.getRawXCoord();
        // When this point's x is zero the operands are swapped, so the general path always has a
        // nonzero x1; two points with x zero sum to infinity.
        if (X1.isZero()) {
            if (X2.isZero()) {
                return curve.getInfinity();
            }
            return b.add(this);
        }

        ECFieldElement Y1 = this.y, Z1 = d0();
        ECFieldElement Y2 = b.getRawYCoord();
        ECFieldElement Z2 = b.getZCoord(0);

        boolean Z1IsOne = Z1.isOne();
        ECFieldElement U2, S2;
        // Multiplying by the other point's z puts both points over a common denominator without
        // any inversion: U2 = x2·z1 and S2 = y2·z1 here, x1·z2 and S1 = y1·z2 below.
        if (!Z1IsOne) {
            U2 = X2.multiply(Z1);
            S2 = Y2.multiply(Z1);
        } else {
            U2 = X2;
            S2 = Y2;
        }

        boolean Z2IsOne = Z2.isOne();
        ECFieldElement S1;
        if (!Z2IsOne) {
            X1 = X1.multiply(Z2);
            S1 = Y1.multiply(Z2);
        } else {
            S1 = Y1;
        }

        // In a binary field addition and subtraction coincide, so T1 and T2 are the differences of
        // the y fields and of the x values.
        ECFieldElement T1 = S1.add(S2);

        ECFieldElement T2 = X1.add(U2);

        // Equal x with equal y fields means the same point, so it is doubled; equal x with
        // different y fields means b is the negative of this point, so the sum is infinity.
        if (T2.isZero()) {
            if (T1.isZero()) {
                return twice();
            }
            return curve.getInfinity();
        }

        ECFieldElement X3, Y3, Z3;

        // When b has x zero, this point is normalized and the slope L is formed from affine values
        // divided by its x. Z3 is set to one so the result is already affine.
        if (X2.isZero()) {
            ECPoint p = normalize();
            ECFieldElement X1n = p.getAffineXCoord();
            ECFieldElement Y1n = p.getAffineYCoord();
            ECFieldElement L = Y1n.add(Y2).divide(X1n);
            X3 = L.square().add(L).add(X1n).add(curve.getA());
            // A zero x3 means the result is the point with x zero; on y² + xy = x³ + ax² + b that
            // point has y² = b, so sqrt(b) is returned.
            if (X3.isZero()) {
                return new F2mLdPoint(curve, X3, curve.getB().sqrt());
            }
            Y3 = L.multiply(X1n.add(X3)).add(X3).add(Y1n).divide(X3).add(X3);
            Z3 = curve.fromBigInteger(CurveConstants.one);
        } else {
            ECFieldElement B = T2.square();
            ECFieldElement AU1 = T1.multiply(X1);
            ECFieldElement AU2 = T1.multiply(U2);
            X3 = AU1.multiply(AU2);
            if (X3.isZero()) {
                return new F2mLdPoint(curve, X3, curve.getB().sqrt());
            }
            Z3 = T1.multiply(B);
            if (!Z2IsOne) {
                Z3 = Z3.multiply(Z2);
            }
            // squarePlusProduct(a, b) gives this² + a·b, so Y3 = (AU2 + B)² + Z3·(y1 + z1) in one
            // call. Z3 must be scaled by z1 only after Y3 has used it.
            Y3 = AU2.add(B).squarePlusProduct(Z3, Y1.add(Z1));
            if (!Z1IsOne) {
                Z3 = Z3.multiply(Z1);
            }
        }

        return new F2mLdPoint(curve, X3, Y3, new ECFieldElement[]{Z3});
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        ECFieldElement X = x;
        // A point with x zero is its own negative. Otherwise only the y field changes, by adding
        // z: with z one and y field L, the affine y goes from (L + x)·x to (L + 1 + x)·x, which is
        // y + x, the binary-curve negative.
        if (X.isZero()) {
            return this;
        }
        ECFieldElement L = this.y, Z = zs[0];
        return new F2mLdPoint(curve, X, L.add(Z), new ECFieldElement[]{Z});
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }

        ECCurve curve = getCurve();
        ECFieldElement X1 = x;
        if (X1.isZero()) {
            // A point with X == 0 is it's own additive inverse
            return curve.getInfinity();
        }

        ECFieldElement L1 = this.y, Z1 = zs[0];

        boolean Z1IsOne = Z1.isOne();
        ECFieldElement X2, L2, T2;
        {
            // With z one, X2 = L1·z1, L2 = z1² and T2 = a·z1² collapse to L1, one and a, saving
            // three multiplications.
            X2 = Z1IsOne ? L1 : L1.multiply(Z1);
            L2 = Z1IsOne ? Z1 : Z1.square();
            T2 = curve.getA();
            T2 = Z1IsOne ? T2 : T2.multiply(L2);
        }

        // L1v2 = L1^2 + X2 + T2
        ECFieldElement L1v2 = L1.square().add(X2).add(T2);
        // A zero L1v2 makes the doubled point's x zero, so it is returned as (0, sqrt(b)), as in
        // add.
        if (L1v2.isZero()) {
            return new F2mLdPoint(curve, L1v2, curve.getB().sqrt());
        }

        // X3 = L1v2² and Z3 = L1v2·z1². Y3 then adds (x1·z1)² + L1v2·X2 to X3 and Z3 through
        // squarePlusProduct.
        ECFieldElement X3 = L1v2.square();
        ECFieldElement Z3 = Z1IsOne ? L1v2 : L1v2.multiply(L2);

        ECFieldElement t1 = Z1IsOne ? X1 : X1.multiply(Z1);

        ECFieldElement Y3 = t1.squarePlusProduct(L1v2, X2).add(X3).add(Z3);

        return new F2mLdPoint(curve, X3, Y3, new ECFieldElement[]{Z3});
    }

    private ECFieldElement d0() {
        return zs[0];
    }
}
