/*
 * Implements addition, doubling and negation for elliptic-curve points over the secp192r1 prime
 * field, keeping each point as X, Y and a single Z, with affine coordinates X/Z^2 and Y/Z^3. add
 * and twice read the coordinates as limb arrays of SecP192R1FieldElement and run every step
 * through SecP192R1Field and Nat192 on a few scratch arrays, so the order in which intermediates
 * are overwritten matters. add falls back to twice when both inputs are the same point, and apart
 * from the infinity cases both return new points.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.sec.SecP192R1Field;
import org.bouncycastle.math.raw.Nat192;
import org.bouncycastle.math.raw.Nat;

public class ProjectiveFpPoint extends ECPoint.AbstractFp {
    ProjectiveFpPoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    ProjectiveFpPoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    protected ECPoint detach() {
        // The detached copy carries the affine X and Y and a null curve.
        return new ProjectiveFpPoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        // This only catches the very same object; an equal point held in another object is caught
        // below, when both differences come out zero.
        if (this == other) {
            return twice();
        }
        ECCurve curve = getCurve();
        // The casts require both points to be built from SecP192R1FieldElement; a point using
        // another field element type throws ClassCastException.
        SecP192R1FieldElement x1 = (SecP192R1FieldElement) this.x;
        SecP192R1FieldElement y1 = (SecP192R1FieldElement) this.y;
        SecP192R1FieldElement x2 = (SecP192R1FieldElement) other.getXCoord();
        SecP192R1FieldElement y2 = (SecP192R1FieldElement) other.getYCoord();
        SecP192R1FieldElement z1 = (SecP192R1FieldElement) this.zs[0];
        SecP192R1FieldElement z2 = (SecP192R1FieldElement) other.getZCoord(0);
        int[] wide = Nat192.createExt();
        int[] t2 = Nat192.create();
        int[] t3 = Nat192.create();
        int[] t4 = Nat192.create();
        boolean z1IsOne = z1.isOne();
        int[] u2;
        int[] s2;
        if (z1IsOne) {
            u2 = x2.limbs;
            s2 = y2.limbs;
        } else {
            // Bring the other point onto this point's Z: x2 * z1^2, y2 * z1^3
            SecP192R1Field.square(z1.limbs, t3);
            SecP192R1Field.multiply(t3, x2.limbs, t2);
            SecP192R1Field.multiply(t3, z1.limbs, t3);
            SecP192R1Field.multiply(t3, y2.limbs, t3);
            u2 = t2;
            s2 = t3;
        }
        // Mirror step: x1 * z2^2 and y1 * z2^3 bring this point onto the other's Z, so U1/S1 and
        // U2/S2 share the common denominator z1^2 * z2^2.
        boolean z2IsOne = z2.isOne();
        int[] u1;
        int[] s1;
        if (z2IsOne) {
            u1 = x1.limbs;
            s1 = y1.limbs;
        } else {
            SecP192R1Field.square(z2.limbs, t4);
            SecP192R1Field.multiply(t4, x1.limbs, wide);
            SecP192R1Field.multiply(t4, z2.limbs, t4);
            SecP192R1Field.multiply(t4, y1.limbs, t4);
            u1 = wide;
            s1 = t4;
        }
        // H = U1 - U2 has to be taken before t2 is overwritten with R = S1 - S2, because U2 may
        // live in t2.
        int[] h = Nat192.create();
        SecP192R1Field.subtract(u1, u2, h);
        SecP192R1Field.subtract(s1, s2, t2);
        // Equal X with equal Y means the same point, so doubling is used; equal X with opposite Y
        // means P + (-P), the point at infinity.
        if (Nat192.isZero(h)) {
            if (Nat192.isZero(t2)) {
                return twice();
            }
            return curve.getInfinity();
        }
        SecP192R1Field.square(h, t3);
        int[] g = Nat192.create();
        SecP192R1Field.multiply(t3, h, g);
        // t3 becomes V = U1 * H^2 before wide is reused for S1 * (-H^3), because U1 may live in
        // wide.
        SecP192R1Field.multiply(t3, u1, t3);
        SecP192R1Field.negate(g, g);
        Nat192.mul(s1, g, wide);
        // addBothTo sums V + V + G into G, so G = 2V - H^3, and reduce32 folds the returned carry
        // word back into the field.
        SecP192R1Field.reduce32(Nat192.addBothTo(t3, t3, g), g);
        SecP192R1FieldElement x3 = new SecP192R1FieldElement(t4);
        // X3 = R^2 - H^3 - 2V.
        SecP192R1Field.square(t2, x3.limbs);
        SecP192R1Field.subtract(x3.limbs, g, x3.limbs);
        SecP192R1FieldElement y3 = new SecP192R1FieldElement(g);
        SecP192R1Field.subtract(t3, x3.limbs, y3.limbs);
        // Y3 = R(V - X3) - S1 * H^3: the product is added to the unreduced wide value and reduced
        // only once.
        SecP192R1Field.multiplyAddToExt(y3.limbs, t2, wide);
        SecP192R1Field.reduce(wide, y3.limbs);
        // Z3 = H * z1 * z2, with one multiplication skipped for each Z that equals one.
        SecP192R1FieldElement z3 = new SecP192R1FieldElement(h);
        if (!z1IsOne) {
            SecP192R1Field.multiply(z3.limbs, z1.limbs, z3.limbs);
        }
        if (!z2IsOne) {
            SecP192R1Field.multiply(z3.limbs, z2.limbs, z3.limbs);
        }
        return new ProjectiveFpPoint(curve, x3, y3, new ECFieldElement[]{z3});
    }

    @Override
    public ECPoint negate() {
        // Only Y changes sign; X and Z are passed on as they are.
        return isInfinity() ? this : new ProjectiveFpPoint(this.curve, this.x, this.y.negate(), this.zs);
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        SecP192R1FieldElement y1 = (SecP192R1FieldElement) this.y;
        // A zero Y has a vertical tangent, so doubling gives the point at infinity.
        if (y1.isZero()) {
            return curve.getInfinity();
        }
        SecP192R1FieldElement x1 = (SecP192R1FieldElement) this.x;
        SecP192R1FieldElement z1 = (SecP192R1FieldElement) this.zs[0];
        int[] t1 = Nat192.create();
        int[] m = Nat192.create();
        int[] s = Nat192.create();
        // s = Y^2 and t = Y^4 are both kept: s feeds 4XY^2 and t feeds 8Y^4.
        SecP192R1Field.square(y1.limbs, s);
        int[] t = Nat192.create();
        SecP192R1Field.square(s, t);
        boolean z1IsOne = z1.isOne();
        int[] z1Squared = z1.limbs;
        // When Z equals one, Z itself stands in for Z^2 and one squaring is skipped.
        if (!z1IsOne) {
            SecP192R1Field.square(z1Squared, m);
            z1Squared = m;
        }
        SecP192R1Field.subtract(x1.limbs, z1Squared, t1);
        SecP192R1Field.add(x1.limbs, z1Squared, m);
        SecP192R1Field.multiply(m, t1, m);
        // M = 3(X - Z^2)(X + Z^2) = 3X^2 - 3Z^4, the tangent-slope numerator for a curve
        // coefficient of -3; addBothTo(m, m, m) triples m.
        SecP192R1Field.reduce32(Nat192.addBothTo(m, m, m), m);
        SecP192R1Field.multiply(s, x1.limbs, s);
        // Shifting up by 2 bits multiplies X * Y^2 by 4, giving S = 4XY^2; the next line shifts
        // Y^4 up 3 bits into t1 to get 8Y^4.
        SecP192R1Field.reduce32(Nat.shiftUpBits(6, s, 2, 0), s);
        SecP192R1Field.reduce32(Nat.shiftUpBits(6, t, 3, 0, t1), t1);
        SecP192R1FieldElement x3 = new SecP192R1FieldElement(t);
        // X3 = M^2 - 2S.
        SecP192R1Field.square(m, x3.limbs);
        SecP192R1Field.subtract(x3.limbs, s, x3.limbs);
        SecP192R1Field.subtract(x3.limbs, s, x3.limbs);
        SecP192R1FieldElement y3 = new SecP192R1FieldElement(s);
        // Y3 = M(S - X3) - 8Y^4.
        SecP192R1Field.subtract(s, x3.limbs, y3.limbs);
        SecP192R1Field.multiply(y3.limbs, m, y3.limbs);
        SecP192R1Field.subtract(y3.limbs, t1, y3.limbs);
        SecP192R1FieldElement z3 = new SecP192R1FieldElement(m);
        // Z3 = 2Y * Z, with the multiplication by Z skipped when Z is one.
        SecP192R1Field.twice(y1.limbs, z3.limbs);
        if (!z1IsOne) {
            int[] z3Limbs = z3.limbs;
            SecP192R1Field.multiply(z3Limbs, z1.limbs, z3Limbs);
        }
        return new ProjectiveFpPoint(curve, x3, y3, new ECFieldElement[]{z3});
    }
}
