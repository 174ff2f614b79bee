/*
 * Adds and doubles points using the prime-field arithmetic of SecP256K1Field, in Jacobian
 * coordinates where (X, Y, Z) stands for the affine point (X/Z², Y/Z³). Coordinates are cast to
 * SecP256K1FieldElement and worked on through their int limbs, so the curve must supply elements
 * of that type. Scratch arrays are reused from step to step, so the order of the steps matters for
 * correctness. Doubling omits the curve's a·Z⁴ term and so holds only when a is zero.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.sec.SecP256K1Field;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat256;

public class Sect163Point extends ECPoint.AbstractFp {
    Sect163Point(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    Sect163Point(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    /**
     * Builds a copy with no curve from the affine coordinates.
     */
    @Override
    protected ECPoint detach() {
        return new Sect163Point(null, getAffineXCoord(), getAffineYCoord());
    }

    /**
     * Infinity acts as the identity, and the very same object is doubled; equal points held in
     * distinct objects are caught later by the H and R test.
     */
    @Override
    public ECPoint add(ECPoint b) {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        if (this == b) {
            return twice();
        }
        ECCurve curve = getCurve();
        SecP256K1FieldElement X1 = (SecP256K1FieldElement) this.x;
        SecP256K1FieldElement Y1 = (SecP256K1FieldElement) this.y;
        SecP256K1FieldElement X2 = (SecP256K1FieldElement) b.getXCoord();
        SecP256K1FieldElement Y2 = (SecP256K1FieldElement) b.getYCoord();
        SecP256K1FieldElement Z1 = (SecP256K1FieldElement) this.zs[0];
        SecP256K1FieldElement Z2 = (SecP256K1FieldElement) b.getZCoord(0);
        // Scratch buffers are reused below; X3, Y3 and Z3 finally take over t3, G and H.
        int[] c = Nat256.createExt();
        int[] t1 = Nat256.create();
        int[] t2 = Nat256.create();
        int[] t3 = Nat256.create();
        boolean Z1IsOne = Z1.isOne();
        int[] U2;
        int[] S2;
        // With Z1 equal to 1, U2 = X2 and S2 = Y2 need no work; otherwise U2 = X2·Z1² goes into t1
        // and S2 = Y2·Z1³ into t2.
        if (Z1IsOne) {
            U2 = X2.limbs;
            S2 = Y2.limbs;
        } else {
            SecP256K1Field.square(Z1.limbs, t2);
            SecP256K1Field.multiply(t2, X2.limbs, t1);
            SecP256K1Field.multiply(t2, Z1.limbs, t2);
            SecP256K1Field.multiply(t2, Y2.limbs, t2);
            U2 = t1;
            S2 = t2;
        }
        boolean Z2IsOne = Z2.isOne();
        int[] U1;
        int[] S1;
        // Likewise, U1 = X1·Z2² goes into c and S1 = Y1·Z2³ into t3 unless Z2 is 1.
        if (Z2IsOne) {
            U1 = X1.limbs;
            S1 = Y1.limbs;
        } else {
            SecP256K1Field.square(Z2.limbs, t3);
            SecP256K1Field.multiply(t3, X1.limbs, c);
            SecP256K1Field.multiply(t3, Z2.limbs, t3);
            SecP256K1Field.multiply(t3, Y1.limbs, t3);
            U1 = c;
            S1 = t3;
        }
        // H = U1 − U2 and R = S1 − S2; R can reuse t1 because U2 has already been consumed by H.
        int[] H = Nat256.create();
        SecP256K1Field.subtract(U1, U2, H);
        int[] R = t1;
        SecP256K1Field.subtract(S1, S2, R);
        // A zero H means equal x: a zero R as well means equal points, which are doubled, while a
        // nonzero R means opposite points, whose sum is infinity.
        if (Nat256.isZero(H)) {
            if (Nat256.isZero(R)) {
                return twice();
            }
            return curve.getInfinity();
        }
        // t2, which held S2, is free now and takes H², then V = H²·U1.
        int[] HSquared = t2;
        SecP256K1Field.square(H, HSquared);
        int[] G = Nat256.create();
        SecP256K1Field.multiply(HSquared, H, G);
        // V must be computed before c is overwritten by S1·G below, because U1 may live in c.
        int[] V = t2;
        SecP256K1Field.multiply(HSquared, U1, V);
        // G becomes −H³, c holds the unreduced −S1·H³, and G is then replaced by 2V − H³.
        SecP256K1Field.negate(G, G);
        Nat256.mul(S1, G, c);
        SecP256K1Field.reduce32(Nat256.addBothTo(V, V, G), G);
        // X3 = R² − (2V − H³), written into t3 now that S1 has been used.
        SecP256K1FieldElement X3 = new SecP256K1FieldElement(t3);
        SecP256K1Field.square(R, X3.limbs);
        SecP256K1Field.subtract(X3.limbs, G, X3.limbs);
        // Y3 = R·(V − X3) − S1·H³: the product is added onto c unreduced, then reduced once.
        SecP256K1FieldElement Y3 = new SecP256K1FieldElement(G);
        SecP256K1Field.subtract(V, X3.limbs, Y3.limbs);
        SecP256K1Field.multiplyAddToExt(Y3.limbs, R, c);
        SecP256K1Field.reduce(c, Y3.limbs);
        // Z3 = H·Z1·Z2, skipping each factor equal to 1, so with both Z equal to 1, Z3 is just H.
        SecP256K1FieldElement Z3 = new SecP256K1FieldElement(H);
        if (!Z1IsOne) {
            SecP256K1Field.multiply(Z3.limbs, Z1.limbs, Z3.limbs);
        }
        if (!Z2IsOne) {
            SecP256K1Field.multiply(Z3.limbs, Z2.limbs, Z3.limbs);
        }
        return new Sect163Point(curve, X3, Y3, new ECFieldElement[]{Z3});
    }

    /**
     * Jacobian negation changes only Y; the zs array is shared with this point.
     */
    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        return new Sect163Point(this.curve, this.x, this.y.negate(), this.zs);
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        SecP256K1FieldElement Y1 = (SecP256K1FieldElement) this.y;
        // A point with Y equal to zero has order two, so its double is infinity.
        if (Y1.isZero()) {
            return curve.getInfinity();
        }
        SecP256K1FieldElement X1 = (SecP256K1FieldElement) this.x;
        SecP256K1FieldElement Z1 = (SecP256K1FieldElement) this.zs[0];
        // W1 = Y², B = Y⁴ and B3 = 3X².
        int[] W1 = Nat256.create();
        SecP256K1Field.square(Y1.limbs, W1);
        int[] B = Nat256.create();
        SecP256K1Field.square(W1, B);
        int[] B3 = Nat256.create();
        SecP256K1Field.square(X1.limbs, B3);
        SecP256K1Field.reduce32(Nat256.addBothTo(B3, B3, B3), B3);
        // W1 becomes 4·X·Y²: shiftUpBits by 2 multiplies the 8-limb value by 4 and returns the
        // bits pushed out, which reduce32 folds back in.
        SecP256K1Field.multiply(W1, X1.limbs, W1);
        SecP256K1Field.reduce32(Nat.shiftUpBits(8, W1, 2, 0), W1);
        int[] W12 = Nat256.create();
        // W12 = 8·Y⁴, from a 3-bit shift of B with the same carry folding.
        SecP256K1Field.reduce32(Nat.shiftUpBits(8, B, 3, 0, W12), W12);
        // X' = (3X²)² − 2·(4XY²), written into B's array, which is no longer needed.
        SecP256K1FieldElement X12 = new SecP256K1FieldElement(B);
        SecP256K1Field.square(B3, X12.limbs);
        SecP256K1Field.subtract(X12.limbs, W1, X12.limbs);
        SecP256K1Field.subtract(X12.limbs, W1, X12.limbs);
        // Y' = (4XY² − X')·3X² − 8Y⁴, written into W1's array.
        SecP256K1FieldElement Y12 = new SecP256K1FieldElement(W1);
        SecP256K1Field.subtract(W1, X12.limbs, Y12.limbs);
        SecP256K1Field.multiply(Y12.limbs, B3, Y12.limbs);
        SecP256K1Field.subtract(Y12.limbs, W12, Y12.limbs);
        // Z' = 2·Y·Z, multiplying by Z only when Z is not 1.
        SecP256K1FieldElement Z12 = new SecP256K1FieldElement(B3);
        SecP256K1Field.twice(Y1.limbs, Z12.limbs);
        if (!Z1.isOne()) {
            SecP256K1Field.multiply(Z12.limbs, Z1.limbs, Z12.limbs);
        }
        return new Sect163Point(curve, X12, Y12, new ECFieldElement[]{Z12});
    }
}
