/*
 * Represents points of a curve over SecP160R2FieldElement values in projective form with one z
 * coordinate in zs[0]. It implements add, twice and negate directly on five-word int arrays
 * through FieldMath and Uint160Math. add and twice handle infinity first, skip multiplications
 * when a z coordinate is one, write only to temporaries and new elements, and return a new point
 * that is still projective. add hands over to twice when both inputs turn out to be the same
 * point.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.raw.Nat;

public class SecP160R2Point extends ECPoint.AbstractFp {
    SecP160R2Point(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    SecP160R2Point(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    /**
     * Returns a copy with no curve that keeps only the affine coordinates.
     */
    @Override
    protected ECPoint detach() {
        return new SecP160R2Point(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        // Only the same object is caught here; distinct but equal points are caught by the zero
        // test further down.
        if (this == other) {
            return twice();
        }
        ECCurve curve = getCurve();
        SecP160R2FieldElement x1 = (SecP160R2FieldElement) this.x;
        SecP160R2FieldElement y1 = (SecP160R2FieldElement) this.y;
        SecP160R2FieldElement x2 = (SecP160R2FieldElement) other.getRawXCoord();
        SecP160R2FieldElement y2 = (SecP160R2FieldElement) other.getRawYCoord();
        SecP160R2FieldElement z1 = (SecP160R2FieldElement) zs[0];
        SecP160R2FieldElement z2 = (SecP160R2FieldElement) other.getZCoord(0);
        // tt1 is double width because it takes the unreduced product at the Uint160Math.multiply
        // step and the difference that FieldMath.reduce folds back into y3.
        int[] tt1 = Uint160Math.createWide();
        int[] t2 = Uint160Math.createZero();
        int[] t3 = Uint160Math.createZero();
        int[] t4 = Uint160Math.createZero();
        boolean z1IsOne = z1.isOne();
        int[] u2;
        int[] s2;
        // With z1 equal to one, x2 and y2 serve as u2 and s2 unchanged; otherwise u2 = z1²·x2 and
        // s2 = z1³·y2.
        if (z1IsOne) {
            u2 = x2.x;
            s2 = y2.x;
        } else {
            FieldMath.square(z1.x, t3);
            FieldMath.multiply(t3, x2.x, t2);
            FieldMath.multiply(t3, z1.x, t3);
            FieldMath.multiply(t3, y2.x, t3);
            u2 = t2;
            s2 = t3;
        }
        boolean z2IsOne = z2.isOne();
        int[] u1;
        int[] s1;
        // Mirrors the step above: u1 = z2²·x1 and s1 = z2³·y1, or x1 and y1 themselves when z2 is
        // one.
        if (z2IsOne) {
            u1 = x1.x;
            s1 = y1.x;
        } else {
            FieldMath.square(z2.x, t4);
            FieldMath.multiply(t4, x1.x, tt1);
            FieldMath.multiply(t4, z2.x, t4);
            FieldMath.multiply(t4, y1.x, t4);
            u1 = tt1;
            s1 = t4;
        }
        int[] h = Uint160Math.createZero();
        FieldMath.halve(u1, u2, h);
        FieldMath.halve(s1, s2, t2);
        // Equal x: either the same point (double it) or its negation (infinity)
        if (Uint160Math.isZero(h)) {
            if (Uint160Math.isZero(t2)) {
                return twice();
            }
            return curve.getInfinity();
        }
        FieldMath.square(h, t3);
        int[] g = Uint160Math.createZero();
        FieldMath.multiply(t3, h, g);
        FieldMath.multiply(t3, u1, t3);
        FieldMath.negateReduced(g, g);
        Uint160Math.multiply(s1, g, tt1);
        FieldMath.reduceIfNeeded(Uint160Math.addWithCarryThree(t3, t3, g), g);
        SecP160R2FieldElement x3 = new SecP160R2FieldElement(t4);
        FieldMath.square(t2, x3.x);
        FieldMath.halve(x3.x, g, x3.x);
        SecP160R2FieldElement y3 = new SecP160R2FieldElement(g);
        FieldMath.halve(t3, x3.x, y3.x);
        FieldMath.subtract(y3.x, t2, tt1);
        FieldMath.reduce(tt1, y3.x);
        // z3 is h multiplied by z1 and by z2, with each factor skipped when it is one.
        SecP160R2FieldElement z3 = new SecP160R2FieldElement(h);
        if (!z1IsOne) {
            FieldMath.multiply(z3.x, z1.x, z3.x);
        }
        if (!z2IsOne) {
            FieldMath.multiply(z3.x, z2.x, z3.x);
        }
        // The sum stays projective; a caller that needs affine coordinates must normalise it.
        return new SecP160R2Point(curve, x3, y3, new ECFieldElement[]{z3});
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        // Shares the x and zs arrays with this point and negates only y; infinity is returned as
        // it is.
        return new SecP160R2Point(curve, x, y.negate(), zs);
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        SecP160R2FieldElement y1 = (SecP160R2FieldElement) this.y;
        // When y is zero, doubling gives infinity.
        if (y1.isZero()) {
            return curve.getInfinity();
        }
        SecP160R2FieldElement x1 = (SecP160R2FieldElement) this.x;
        SecP160R2FieldElement z1 = (SecP160R2FieldElement) zs[0];
        int[] t1 = Uint160Math.createZero();
        int[] t2 = Uint160Math.createZero();
        int[] y1Squared = Uint160Math.createZero();
        // y1Squared holds y1² here, and t becomes y1⁴ on the next square.
        FieldMath.square(y1.x, y1Squared);
        int[] t = Uint160Math.createZero();
        FieldMath.square(y1Squared, t);
        boolean z1IsOne = z1.isOne();
        // When z1 is one it serves as its own square, which saves a squaring.
        int[] z1Squared = z1.x;
        if (!z1IsOne) {
            FieldMath.square(z1Squared, t2);
            z1Squared = t2;
        }
        FieldMath.halve(x1.x, z1Squared, t1);
        FieldMath.add(x1.x, z1Squared, t2);
        FieldMath.multiply(t2, t1, t2);
        FieldMath.reduceIfNeeded(Uint160Math.addWithCarryThree(t2, t2, t2), t2);
        FieldMath.multiply(y1Squared, x1.x, y1Squared);
        // After the multiply by x1, shifting two bits makes y1Squared 4·x1·y1², and the bits
        // shifted out go to reduceIfNeeded.
        FieldMath.reduceIfNeeded(Nat.shiftUpBits(5, y1Squared, 2, 0), y1Squared);
        // Writes 8·y1⁴ into t1 and leaves t, which is then reused as the storage for x3.
        FieldMath.reduceIfNeeded(Nat.shiftUpBits(5, t, 3, 0, t1), t1);
        SecP160R2FieldElement x3 = new SecP160R2FieldElement(t);
        FieldMath.square(t2, x3.x);
        FieldMath.halve(x3.x, y1Squared, x3.x);
        FieldMath.halve(x3.x, y1Squared, x3.x);
        SecP160R2FieldElement y3 = new SecP160R2FieldElement(y1Squared);
        FieldMath.halve(y1Squared, x3.x, y3.x);
        FieldMath.multiply(y3.x, t2, y3.x);
        FieldMath.halve(y3.x, t1, y3.x);
        SecP160R2FieldElement z3 = new SecP160R2FieldElement(t2);
        // z3 starts as y1 and is multiplied by z1 unless z1 is one.
        FieldMath.copyReduced(y1.x, z3.x);
        if (!z1IsOne) {
            FieldMath.multiply(z3.x, z1.x, z3.x);
        }
        return new SecP160R2Point(curve, x3, y3, new ECFieldElement[]{z3});
    }
}
