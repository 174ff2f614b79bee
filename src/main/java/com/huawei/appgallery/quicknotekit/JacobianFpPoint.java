/*
 * Implements group operations for points stored as (X, Y, Z), where affine x = X/Z² and y = Y/Z³,
 * on top of Bouncy Castle's ECPoint.AbstractFp. add and twice cast every coordinate to
 * Field521Element, do the field arithmetic in 17-int scratch arrays through P521Field, and wrap
 * the final arrays as the new point's coordinates. Both skip multiplications when a Z coordinate
 * is one. Both also depend on their step order, because later results are written into arrays
 * whose earlier contents have already been consumed. negate and detach only repackage existing
 * coordinates.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.raw.Nat;

/**
 * Curve point over the 521-bit prime field, kept in Jacobian coordinates (x, y, z).
 */
public class JacobianFpPoint extends ECPoint.AbstractFp {
    JacobianFpPoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    JacobianFpPoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    protected ECPoint detach() {
        // Builds a curve-less copy from the affine coordinates and leaves Z out.
        return new JacobianFpPoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint other) {
        // Infinity is the identity, so if either operand is infinity the other is returned
        // unchanged.
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        // This is a reference check only. An equal but distinct point is caught later by the H = 0
        // and R = 0 test.
        if (this == other) {
            return twice();
        }
        ECCurve curve = getCurve();
        Field521Element X1 = (Field521Element) this.x;
        Field521Element Y1 = (Field521Element) this.y;
        // other must carry Field521Element coordinates, or these casts throw. Its raw X, Y and Z
        // are used here, not its affine values.
        Field521Element X2 = (Field521Element) other.getXCoord();
        Field521Element y2 = (Field521Element) other.getYCoord();
        Field521Element Z1 = (Field521Element) this.zs[0];
        Field521Element Z2 = (Field521Element) other.getZCoord(0);
        // Seventeen 32-bit ints give 544 bits, which is enough room for a 521-bit element.
        int[] t1 = Nat.create(17);
        int[] t2 = Nat.create(17);
        int[] t3 = Nat.create(17);
        int[] t4 = Nat.create(17);
        boolean Z1IsOne = Z1.isOne();
        int[] U2, S2;
        // With Z1 = 1, U2 = X2·Z1² and S2 = Y2·Z1³ reduce to X2 and Y2, which saves four
        // multiplications.
        if (Z1IsOne) {
            U2 = X2.limbs;
            S2 = y2.limbs;
        } else {
            // t3 = Z1² and t2 = U2 = X2·Z1²; then t3 becomes Z1³ and finally S2 = Y2·Z1³, in
            // place.
            P521Field.square(Z1.limbs, t3);
            P521Field.multiplyMod(t3, X2.limbs, t2);
            P521Field.multiplyMod(t3, Z1.limbs, t3);
            P521Field.multiplyMod(t3, y2.limbs, t3);
            U2 = t2;
            S2 = t3;
        }
        boolean Z2IsOne = Z2.isOne();
        int[] U1, S1;
        if (Z2IsOne) {
            U1 = X1.limbs;
            S1 = Y1.limbs;
        } else {
            // The mirror image of the step above: U1 = X1·Z2² in t1 and S1 = Y1·Z2³ in t4.
            P521Field.square(Z2.limbs, t4);
            P521Field.multiplyMod(t4, X1.limbs, t1);
            P521Field.multiplyMod(t4, Z2.limbs, t4);
            P521Field.multiplyMod(t4, Y1.limbs, t4);
            U1 = t1;
            S1 = t4;
        }
        int[] hZeroTmp = Nat.create(17);
        // H = U1 − U2 goes to hZeroTmp before R = S1 − S2 overwrites t2, which may still hold U2;
        // swapping these two lines would corrupt H.
        P521Field.subtract(U1, U2, hZeroTmp);
        P521Field.subtract(S1, S2, t2);
        // Equal x coordinates: either the same point (double it) or opposite points (infinity)
        if (Nat.isZero(17, hZeroTmp)) {
            if (Nat.isZero(17, t2)) {
                return twice();
            }
            return curve.getInfinity();
        }
        // t3 = H², t5 = G = H³, then t3 becomes V = H²·U1 and t1 = S1·G.
        P521Field.square(hZeroTmp, t3);
        int[] t5 = Nat.create(17);
        P521Field.multiplyMod(t3, hZeroTmp, t5);
        P521Field.multiplyMod(t3, U1, t3);
        P521Field.multiplyMod(S1, t5, t1);
        // X3 = R² + G − 2V is built in t4, which may hold S1. S1 was last read on the line above,
        // so this must stay after it.
        Field521Element X3 = new Field521Element(t4);
        P521Field.square(t2, X3.limbs);
        P521Field.add3(X3.limbs, t5, X3.limbs);
        P521Field.subtract(X3.limbs, t3, X3.limbs);
        P521Field.subtract(X3.limbs, t3, X3.limbs);
        // Y3 = (V − X3)·R − S1·G is built in t5, after G was last read.
        Field521Element Y3 = new Field521Element(t5);
        P521Field.subtract(t3, X3.limbs, Y3.limbs);
        P521Field.multiplyMod(Y3.limbs, t2, t2);
        P521Field.subtract(t2, t1, Y3.limbs);
        // Z3 = H·Z1·Z2 reuses H's array, whose last read was in computing G. Factors equal to one
        // are skipped.
        Field521Element Z3 = new Field521Element(hZeroTmp);
        if (!Z1IsOne) {
            P521Field.multiplyMod(Z3.limbs, Z1.limbs, Z3.limbs);
        }
        if (!Z2IsOne) {
            P521Field.multiplyMod(Z3.limbs, Z2.limbs, Z3.limbs);
        }
        ECFieldElement[] Z3s = {Z3};
        return new JacobianFpPoint(curve, X3, Y3, Z3s);
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        return new JacobianFpPoint(this.curve, this.x, this.y.negate(), this.zs);
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        Field521Element Y1 = (Field521Element) this.y;
        // A zero Y gives a vertical tangent, so doubling yields infinity.
        if (Y1.isZero()) {
            return curve.getInfinity();
        }
        Field521Element X1 = (Field521Element) this.x;
        Field521Element Z1 = (Field521Element) this.zs[0];
        int[] t1 = Nat.create(17);
        int[] t2 = Nat.create(17);
        int[] Y1Squared = Nat.create(17);
        P521Field.square(Y1.limbs, Y1Squared);
        int[] t4 = Nat.create(17);
        P521Field.square(Y1Squared, t4);
        boolean Z1IsOne = Z1.isOne();
        int[] Z1Squared = Z1.limbs;
        if (!Z1IsOne) {
            P521Field.square(Z1.limbs, t2);
            Z1Squared = t2;
        }
        // M = 3·(X1 − Z1²)·(X1 + Z1²), which expands to 3X1² − 3Z1⁴, the tangent numerator when
        // the curve coefficient a is −3. addBothTo adds t2 to itself twice, which triples it.
        P521Field.subtract(X1.limbs, Z1Squared, t1);
        P521Field.add3(X1.limbs, Z1Squared, t2);
        P521Field.multiplyMod(t2, t1, t2);
        Nat.addBothTo(17, t2, t2, t2);
        P521Field.normalize(t2);
        // S = 4·X1·Y1², made by shifting the product left 2 bits in place.
        P521Field.multiplyMod(Y1Squared, X1.limbs, Y1Squared);
        Nat.shiftUpBits(17, Y1Squared, 2, 0);
        P521Field.normalize(Y1Squared);
        // T = 8·Y1⁴, a 3-bit shift from t4 into t1, which must happen before t4 is handed to X3.
        Nat.shiftUpBits(17, t4, 3, 0, t1);
        P521Field.normalize(t1);
        // X3 = M² − 2S.
        Field521Element X3 = new Field521Element(t4);
        P521Field.square(t2, X3.limbs);
        P521Field.subtract(X3.limbs, Y1Squared, X3.limbs);
        P521Field.subtract(X3.limbs, Y1Squared, X3.limbs);
        // Y3 = (S − X3)·M − T, written into S's own array.
        Field521Element Y3 = new Field521Element(Y1Squared);
        P521Field.subtract(Y1Squared, X3.limbs, Y3.limbs);
        P521Field.multiplyMod(Y3.limbs, t2, Y3.limbs);
        P521Field.subtract(Y3.limbs, t1, Y3.limbs);
        // Z3 = 2·Y1·Z1 takes t2 last, because M in t2 is still read while building Y3.
        Field521Element Z3 = new Field521Element(t2);
        P521Field.doubleValue(Y1.limbs, Z3.limbs);
        if (!Z1IsOne) {
            P521Field.multiplyMod(Z3.limbs, Z1.limbs, Z3.limbs);
        }
        ECFieldElement[] Z3s = {Z3};
        return new JacobianFpPoint(curve, X3, Y3, Z3s);
    }
}
