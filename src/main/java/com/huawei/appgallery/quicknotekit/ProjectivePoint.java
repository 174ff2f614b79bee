/*
 * Point arithmetic over the Curve25519 prime field within the BouncyCastle Fp point framework.
 * Each point keeps x and y in Jacobian-style form together with a z array: zs[0] is the projective
 * z and zs[1] caches a·z^4 for the curve's a. add and twiceWithZ work directly on 256-bit limb
 * arrays through Curve25519Field and Nat256, reusing scratch buffers as result storage, so the
 * order of their steps matters. The points they return usually carry the a·z3^4 value already.
 * When zs[1] is empty, getPrecomputedZ computes it on first use and stores it.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.djb.Curve25519Field;
import org.bouncycastle.math.raw.Nat256;

public class ProjectivePoint extends ECPoint.AbstractFp {
    ProjectivePoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    ProjectivePoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    /**
     * Index 1 is the a·z^4 slot, filled on demand by getPrecomputedZ; other indexes go to the base
     * class.
     */
    @Override
    public ECFieldElement getZCoord(int index) {
        if (index == 1) {
            return this.getPrecomputedZ();
        }
        return super.getZCoord(index);
    }

    /**
     * Returns a curve-less copy built from the affine x and y.
     */
    @Override
    protected ECPoint detach() {
        return new ProjectivePoint(null, getAffineXCoord(), getAffineYCoord());
    }

    /**
     * Adds in the form x = X/Z^2, y = Y/Z^3. Both points must hold Curve25519FieldElement
     * coordinates, or the casts throw ClassCastException.
     */
    @Override
    public ECPoint add(ECPoint other) {
        if (this.isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        // Only the identical object is sent to twice here; an equal but distinct point is caught
        // later when h and the y difference are both zero.
        if (this == other) {
            return this.twice();
        }
        ECCurve curve = this.getCurve();
        Curve25519FieldElement x1 = (Curve25519FieldElement) this.x;
        Curve25519FieldElement y1 = (Curve25519FieldElement) this.y;
        Curve25519FieldElement z1 = (Curve25519FieldElement) this.zs[0];
        Curve25519FieldElement x2 = (Curve25519FieldElement) other.getRawXCoord();
        Curve25519FieldElement y2 = (Curve25519FieldElement) other.getRawYCoord();
        Curve25519FieldElement z2 = (Curve25519FieldElement) other.getZCoord(0);
        int[] tt1 = Nat256.createExt();
        int[] t2 = Nat256.create();
        int[] t3 = Nat256.create();
        int[] t4 = Nat256.create();
        boolean z1IsOne = z1.isOne();
        int[] u2;
        int[] s2;
        // u2 = x2·z1^2 and s2 = y2·z1^3 bring the other point to this point's z; when z1 is one
        // the raw limbs are used with no multiplication.
        if (z1IsOne) {
            u2 = x2.limbs;
            s2 = y2.limbs;
        } else {
            Curve25519Field.square(z1.limbs, t3);
            Curve25519Field.multiply(t3, x2.limbs, t2);
            Curve25519Field.multiply(t3, z1.limbs, t3);
            Curve25519Field.multiply(t3, y2.limbs, t3);
            u2 = t2;
            s2 = t3;
        }
        boolean z2IsOne = z2.isOne();
        int[] u1;
        int[] s1;
        // Mirror step: u1 = x1·z2^2 and s1 = y1·z2^3.
        if (z2IsOne) {
            u1 = x1.limbs;
            s1 = y1.limbs;
        } else {
            Curve25519Field.square(z2.limbs, t4);
            Curve25519Field.multiply(t4, x1.limbs, tt1);
            Curve25519Field.multiply(t4, z2.limbs, t4);
            Curve25519Field.multiply(t4, y1.limbs, t4);
            u1 = tt1;
            s1 = t4;
        }
        int[] h = Nat256.create();
        Curve25519Field.subtract(u1, u2, h);
        Curve25519Field.subtract(s1, s2, t2);
        // Equal scaled x with equal scaled y means the same point, so it doubles. Equal x with
        // different y means the points are negatives, so the sum is infinity.
        if (Nat256.isZero(h)) {
            if (Nat256.isZero(t2)) {
                return this.twice();
            }
            return curve.getInfinity();
        }
        int[] hSquared = Nat256.create();
        Curve25519Field.square(h, hSquared);
        // g holds h^3, then -h^3, then 2·u1·h^2 - h^3 after reduce27 folds in the carry from the
        // unreduced addition.
        int[] g = Nat256.create();
        Curve25519Field.multiply(hSquared, h, g);
        Curve25519Field.multiply(hSquared, u1, t3);
        Curve25519Field.negate(g, g);
        // s1 is read here before t4, which may hold s1, becomes x3's storage. u1 was read one step
        // earlier, before tt1, which may hold u1, is overwritten. Reordering these steps would
        // corrupt the inputs.
        Nat256.mul(s1, g, tt1);
        Curve25519Field.reduce27(Nat256.addBothTo(t3, t3, g), g);
        Curve25519FieldElement x3 = new Curve25519FieldElement(t4);
        // x3 = r^2 - g, where r in t2 is s1 - s2.
        Curve25519Field.square(t2, x3.limbs);
        Curve25519Field.subtract(x3.limbs, g, x3.limbs);
        Curve25519FieldElement y3 = new Curve25519FieldElement(g);
        // y3 = r·(u1·h^2 - x3) - s1·h^3, summed at extended width and reduced once.
        Curve25519Field.subtract(t3, x3.limbs, y3.limbs);
        Curve25519Field.multiplyAddToExt(y3.limbs, t2, tt1);
        Curve25519Field.reduce(tt1, y3.limbs);
        // z3 = h·z1·z2, skipping each multiplication by a factor of one.
        Curve25519FieldElement z3 = new Curve25519FieldElement(h);
        if (!z1IsOne) {
            Curve25519Field.multiply(z3.limbs, z1.limbs, z3.limbs);
        }
        if (!z2IsOne) {
            Curve25519Field.multiply(z3.limbs, z2.limbs, z3.limbs);
        }
        // h^2 equals z3^2 only when both inputs had z == 1
        ECFieldElement[] zs = {z3, this.computeCoordinate(z3, !z1IsOne || !z2IsOne ? null : hSquared)};
        return new ProjectivePoint(curve, x3, y3, zs);
    }

    // Returns a * z^4; zSquared may carry z^2 if the caller already has it.
    protected Curve25519FieldElement computeCoordinate(Curve25519FieldElement z, int[] zSquared) {
        Curve25519FieldElement a = (Curve25519FieldElement) this.getCurve().getA();
        if (z.isOne()) {
            return a;
        }
        Curve25519FieldElement result = new Curve25519FieldElement();
        if (zSquared == null) {
            zSquared = result.limbs;
            Curve25519Field.square(z.limbs, zSquared);
        }
        Curve25519Field.square(zSquared, result.limbs);
        Curve25519Field.multiply(result.limbs, a.limbs, result.limbs);
        return result;
    }

    /**
     * Doubles with m = 3x^2 + a·z^4, s = 4·x·y^2 and eightT = 8·y^4, giving x3 = m^2 - 2s, y3 =
     * m·(s - x3) - 8·y^4 and z3 = 2·y·z. The caller must exclude infinity and y = 0, as twice
     * does.
     */
    protected ProjectivePoint twiceWithZ(boolean withPrecomputedZ) {
        Curve25519FieldElement x1 = (Curve25519FieldElement) this.x;
        Curve25519FieldElement y1 = (Curve25519FieldElement) this.y;
        Curve25519FieldElement z1 = (Curve25519FieldElement) this.zs[0];
        Curve25519FieldElement precomputedZ = this.getPrecomputedZ();
        int[] m = Nat256.create();
        Curve25519Field.square(x1.limbs, m);
        // 3x^2 is formed as x^2 added twice to itself, then the cached a·z^4 is added; the carries
        // returned by both additions are summed and folded in by reduce27.
        Curve25519Field.reduce27(Nat256.addBothTo(m, m, m) + Nat256.addTo(precomputedZ.limbs, m), m);
        int[] twoY = Nat256.create();
        Curve25519Field.twice(y1.limbs, twoY);
        int[] twoYSquared = Nat256.create();
        Curve25519Field.multiply(twoY, y1.limbs, twoYSquared);
        int[] s = Nat256.create();
        Curve25519Field.multiply(twoYSquared, x1.limbs, s);
        Curve25519Field.twice(s, s);
        int[] eightT = Nat256.create();
        Curve25519Field.square(twoYSquared, eightT);
        Curve25519Field.twice(eightT, eightT);
        // x3 reuses the twoYSquared buffer, which works only because eightT has already been
        // derived from it.
        Curve25519FieldElement x3 = new Curve25519FieldElement(twoYSquared);
        Curve25519Field.square(m, x3.limbs);
        Curve25519Field.subtract(x3.limbs, s, x3.limbs);
        Curve25519Field.subtract(x3.limbs, s, x3.limbs);
        Curve25519FieldElement y3 = new Curve25519FieldElement(s);
        Curve25519Field.subtract(s, x3.limbs, y3.limbs);
        Curve25519Field.multiply(y3.limbs, m, y3.limbs);
        Curve25519Field.subtract(y3.limbs, eightT, y3.limbs);
        Curve25519FieldElement z3 = new Curve25519FieldElement(twoY);
        if (!Nat256.isOne(z1.limbs)) {
            Curve25519Field.multiply(z3.limbs, z1.limbs, z3.limbs);
        }
        Curve25519FieldElement precomputedZ3 = null;
        // 2·8y^4·a·z^4 equals a·(2yz)^4 = a·z3^4, so the new cache comes from the old one without
        // raising z3 to the fourth power. Without this step, zs[1] stays null for getPrecomputedZ.
        if (withPrecomputedZ) {
            precomputedZ3 = new Curve25519FieldElement(eightT);
            Curve25519Field.multiply(precomputedZ3.limbs, precomputedZ.limbs, precomputedZ3.limbs);
            Curve25519Field.twice(precomputedZ3.limbs, precomputedZ3.limbs);
        }
        return new ProjectivePoint(this.getCurve(), x3, y3, new ECFieldElement[]{z3, precomputedZ3});
    }

    @Override
    public ECPoint negate() {
        if (this.isInfinity()) {
            return this;
        }
        // Shares this point's zs array. Both points have the same z, so an a·z^4 value that either
        // one stores there fits both.
        return new ProjectivePoint(this.getCurve(), this.x, this.y.negate(), this.zs);
    }

    @Override
    public ECPoint twice() {
        if (this.isInfinity()) {
            return this;
        }
        ECCurve curve = this.getCurve();
        // A point with y = 0 doubles to infinity.
        if (this.y.isZero()) {
            return curve.getInfinity();
        }
        return this.twiceWithZ(true);
    }

    // Lazily computes and caches the extra coordinate in zs[1].
    protected Curve25519FieldElement getPrecomputedZ() {
        ECFieldElement[] zs = this.zs;
        Curve25519FieldElement precomputedZ = (Curve25519FieldElement) zs[1];
        if (precomputedZ == null) {
            precomputedZ = this.computeCoordinate((Curve25519FieldElement) zs[0], null);
            zs[1] = precomputedZ;
        }
        return precomputedZ;
    }

}
