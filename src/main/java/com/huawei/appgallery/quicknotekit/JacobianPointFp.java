/*
 * Implements prime-field point arithmetic in Jacobian form (x, y and a single Z in zs[0]) for
 * points whose coordinates are P224FieldElement, working on raw int arrays through Field224 and
 * Nat224. add scales each point by the other's Z, derives h and t1, and builds X, Y and Z from
 * them. twice works from y², y⁴ and Z² and never reads the curve's a. Scratch arrays are reused
 * and then wrapped as the result's coordinates, so the order of steps matters.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat224;

public class JacobianPointFp extends ECPoint.AbstractFp {
    JacobianPointFp(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    JacobianPointFp(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    protected ECPoint detach() {
        return new JacobianPointFp(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        // Only the same object is doubled here; equal but distinct points are caught later, when h
        // and t1 are both zero.
        if (this == other) {
            return twice();
        }
        ECCurve curve = getCurve();
        // Every coordinate is cast to P224FieldElement, so a point of another field type throws
        // ClassCastException.
        P224FieldElement x1 = (P224FieldElement) this.x;
        P224FieldElement y1 = (P224FieldElement) this.y;
        P224FieldElement x2 = (P224FieldElement) other.getXCoord();
        P224FieldElement y2 = (P224FieldElement) other.getYCoord();
        P224FieldElement z1 = (P224FieldElement) this.zs[0];
        P224FieldElement z2 = (P224FieldElement) other.getZCoord(0);
        // ext is a double-width buffer for full products; t1 to t3 are single-width scratch arrays
        // that later become result coordinates.
        int[] ext = Nat224.createExt();
        int[] t1 = Nat224.create();
        int[] t2 = Nat224.create();
        int[] t3 = Nat224.create();
        boolean z1IsOne = z1.isOne();
        int[] u2;
        int[] s2;
        // u2 and s2 are the other point's x and y scaled by z1² and z1³; when z1 is one, its
        // arrays are used directly.
        if (z1IsOne) {
            u2 = x2.values;
            s2 = y2.values;
        } else {
            Field224.square(z1.values, t2);
            Field224.multiply(t2, x2.values, t1);
            Field224.multiply(t2, z1.values, t2);
            Field224.multiply(t2, y2.values, t2);
            u2 = t1;
            s2 = t2;
        }
        boolean z2IsOne = z2.isOne();
        int[] u1;
        int[] s1;
        if (z2IsOne) {
            u1 = x1.values;
            s1 = y1.values;
        } else {
            Field224.square(z2.values, t3);
            Field224.multiply(t3, x1.values, ext);
            Field224.multiply(t3, z2.values, t3);
            Field224.multiply(t3, y1.values, t3);
            u1 = ext;
            s1 = t3;
        }
        int[] h = Nat224.create();
        // u2 may alias t1, so h must be computed before the next line overwrites t1.
        Field224.reduceChecked(u1, u2, h);
        Field224.reduceChecked(s1, s2, t1);
        // A zero h with a zero t1 doubles; a zero h alone means opposite points and gives
        // infinity.
        if (Nat224.isZero(h)) {
            if (Nat224.isZero(t1)) {
                return twice();
            }
            return curve.getInfinity();
        }
        Field224.square(h, t2);
        int[] g = Nat224.create();
        Field224.multiply(t2, h, g);
        Field224.multiply(t2, u1, t2);
        Field224.negateNonZero(g, g);
        // ext held u1 and is reused only after u1's last read; likewise t3, which held s1, becomes
        // X3's storage only after s1 is used here.
        Nat224.mul(s1, g, ext);
        Field224.addSmall(Nat224.addBothTo(t2, t2, g), g);
        P224FieldElement x3 = new P224FieldElement(t3);
        Field224.square(t1, x3.values);
        Field224.reduceChecked(x3.values, g, x3.values);
        P224FieldElement y3 = new P224FieldElement(g);
        Field224.reduceChecked(t2, x3.values, y3.values);
        Field224.reduceProduct(y3.values, t1, ext);
        Field224.reduce(ext, y3.values);
        // Z3 wraps h and is multiplied by each input Z that is not one.
        P224FieldElement z3 = new P224FieldElement(h);
        if (!z1IsOne) {
            Field224.multiply(z3.values, z1.values, z3.values);
        }
        if (!z2IsOne) {
            Field224.multiply(z3.values, z2.values, z3.values);
        }
        return new JacobianPointFp(curve, x3, y3, new ECFieldElement[]{z3});
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        // Negation keeps x and Z, negates y, and passes the same zs array.
        return new JacobianPointFp(this.curve, this.x, this.y.negate(), this.zs);
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        P224FieldElement y1 = (P224FieldElement) this.y;
        // A point with y zero doubles to infinity.
        if (y1.isZero()) {
            return curve.getInfinity();
        }
        P224FieldElement x1 = (P224FieldElement) this.x;
        P224FieldElement z1 = (P224FieldElement) this.zs[0];
        int[] t1 = Nat224.create();
        int[] t2 = Nat224.create();
        int[] t3 = Nat224.create();
        // t3 starts as y² and t4 as y⁴; Z² reuses z1's own array when z1 is one.
        Field224.square(y1.values, t3);
        int[] t4 = Nat224.create();
        Field224.square(t3, t4);
        boolean z1IsOne = z1.isOne();
        int[] z1Squared = z1.values;
        if (!z1IsOne) {
            Field224.square(z1Squared, t2);
            z1Squared = t2;
        }
        Field224.reduceChecked(x1.values, z1Squared, t1);
        Field224.add(x1.values, z1Squared, t2);
        Field224.multiply(t2, t1, t2);
        // addBothTo adds t2 twice into itself, tripling it; the returned carry goes to addSmall.
        Field224.addSmall(Nat224.addBothTo(t2, t2, t2), t2);
        Field224.multiply(t3, x1.values, t3);
        // shiftUpBits over 7 words multiplies by 4 here (t3, holding x·y²) and by 8 next (t1, from
        // y⁴), and the bits shifted out are folded back by addSmall.
        Field224.addSmall(Nat.shiftUpBits(7, t3, 2, 0), t3);
        Field224.addSmall(Nat.shiftUpBits(7, t4, 3, 0, t1), t1);
        P224FieldElement x3 = new P224FieldElement(t4);
        Field224.square(t2, x3.values);
        Field224.reduceChecked(x3.values, t3, x3.values);
        Field224.reduceChecked(x3.values, t3, x3.values);
        P224FieldElement y3 = new P224FieldElement(t3);
        Field224.reduceChecked(t3, x3.values, y3.values);
        Field224.multiply(y3.values, t2, y3.values);
        Field224.reduceChecked(y3.values, t1, y3.values);
        P224FieldElement z3 = new P224FieldElement(t2);
        // Z3 is twice y, then times z1 unless z1 is one.
        Field224.twice(y1.values, z3.values);
        if (!z1IsOne) {
            Field224.multiply(z3.values, z1.values, z3.values);
        }
        return new JacobianPointFp(curve, x3, y3, new ECFieldElement[]{z3});
    }
}
