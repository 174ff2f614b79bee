/*
 * Point on a prime-field curve kept in Jacobian coordinates (x = X/Z², y = Y/Z³), with
 * P384FieldElement coordinates computed by SecP384Field routines on 12-int limb arrays. add and
 * twice work on raw limbs, reuse scratch buffers as result storage and return new points. The
 * doubling formula assumes the curve coefficient a equals −3.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat384;

public class Sect193LdPoint
        extends ECPoint.AbstractFp
{

    Sect193LdPoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    Sect193LdPoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    protected ECPoint detach() {
        // Converts to affine x and y and drops the curve reference, giving a standalone point.
        return new Sect193LdPoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        if (this == other) {
            return twice();
        }
        ECCurve curve = getCurve();
        P384FieldElement x1 = (P384FieldElement) this.x;
        P384FieldElement y1 = (P384FieldElement) this.y;
        P384FieldElement x2 = (P384FieldElement) other.getXCoord();
        P384FieldElement y2 = (P384FieldElement) other.getYCoord();
        P384FieldElement z1 = (P384FieldElement) this.zs[0];
        P384FieldElement z2 = (P384FieldElement) other.getZCoord(0);
        int[] wide1 = Nat.create(24);
        int[] wide2 = Nat.create(24);
        int[] t3 = Nat.create(12);
        int[] t4 = Nat.create(12);
        boolean z1IsOne = z1.isOne();
        int[] u2;
        int[] s2;
        // When a Z is 1, the other point's coordinates are used directly, skipping the
        // multiplications. Otherwise U2 = X2·Z1² and S2 = Y2·Z1³, and U1 and S1 are formed below
        // with Z2 in the same way.
        if (z1IsOne) {
            u2 = x2.limbs;
            s2 = y2.limbs;
        } else {
            SecP384Field.square(z1.limbs, t3);
            SecP384Field.multiply(t3, x2.limbs, wide2);
            SecP384Field.multiply(t3, z1.limbs, t3);
            SecP384Field.multiply(t3, y2.limbs, t3);
            u2 = wide2;
            s2 = t3;
        }

        boolean z2IsOne = z2.isOne();
        int[] u1;
        int[] s1;
        if (z2IsOne) {
            u1 = x1.limbs;
            s1 = y1.limbs;
        } else {
            SecP384Field.square(z2.limbs, t4);
            SecP384Field.multiply(t4, x1.limbs, wide1);
            SecP384Field.multiply(t4, z2.limbs, t4);
            SecP384Field.multiply(t4, y1.limbs, t4);
            u1 = wide1;
            s1 = t4;
        }

        int[] h = Nat.create(12);
        SecP384Field.subtract(u1, u2, h);
        int[] r = Nat.create(12);
        SecP384Field.subtract(s1, s2, r);
        // h = 0 means the points share x. If r is also 0 they coincide and are doubled; otherwise
        // they are negatives of each other and the sum is infinity.
        if (Nat.isZero(12, h)) {
            if (Nat.isZero(12, r)) {
                return twice();
            }
            return curve.getInfinity();
        }

        // With G = −h³ and V = h²·U1, g becomes 2V − h³. The results are X3 = r² + h³ − 2V, Y3 =
        // r(V − X3) − S1·h³ and Z3 = h·Z1·Z2.
        SecP384Field.square(h, t3);
        int[] g = Nat.create(12);
        SecP384Field.multiply(t3, h, g);
        SecP384Field.multiply(t3, u1, t3);
        SecP384Field.negate(g, g);
        // S1·G must be computed before t4 is reused for X3, because S1 is t4 itself when Z2 is not
        // 1.
        Nat384.mul(s1, g, wide1);
        // addBothTo adds t3 twice into g and returns the carry word, which addSmall folds back
        // into the field range.
        SecP384Field.addSmall(Nat.addBothTo(12, t3, t3, g), g);
        P384FieldElement x3 = new P384FieldElement(t4);
        SecP384Field.square(r, x3.limbs);
        SecP384Field.subtract(x3.limbs, g, x3.limbs);
        P384FieldElement y3 = new P384FieldElement(g);
        SecP384Field.subtract(t3, x3.limbs, y3.limbs);
        Nat384.mul(y3.limbs, r, wide2);
        SecP384Field.addWide(wide1, wide2, wide1);
        SecP384Field.reduceWide(wide1, y3.limbs);
        P384FieldElement z3 = new P384FieldElement(h);
        if (!z1IsOne) {
            SecP384Field.multiply(z3.limbs, z1.limbs, z3.limbs);
        }
        if (!z2IsOne) {
            SecP384Field.multiply(z3.limbs, z2.limbs, z3.limbs);
        }
        ECFieldElement[] zs = {z3};
        return new Sect193LdPoint(curve, x3, y3, zs);
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        return new Sect193LdPoint(this.curve, this.x, this.y.negate(), this.zs);
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        P384FieldElement y1 = (P384FieldElement) this.y;
        // A point with y = 0 is its own negative, so doubling it gives infinity.
        if (y1.isZero()) {
            return curve.getInfinity();
        }
        P384FieldElement x1 = (P384FieldElement) this.x;
        P384FieldElement z1 = (P384FieldElement) this.zs[0];
        int[] t1 = Nat.create(12);
        int[] t2 = Nat.create(12);
        int[] ySquared = Nat.create(12);
        SecP384Field.square(y1.limbs, ySquared);
        int[] t = Nat.create(12);
        SecP384Field.square(ySquared, t);
        boolean z1IsOne = z1.isOne();
        int[] z1Squared = z1.limbs;
        if (!z1IsOne) {
            SecP384Field.square(z1Squared, t2);
            z1Squared = t2;
        }
        // M = 3(X − Z²)(X + Z²) = 3X² − 3Z⁴, the a = −3 form of the tangent slope numerator.
        SecP384Field.subtract(x1.limbs, z1Squared, t1);
        SecP384Field.add(x1.limbs, z1Squared, t2);
        SecP384Field.multiply(t2, t1, t2);
        SecP384Field.addSmall(Nat.addBothTo(12, t2, t2, t2), t2);
        SecP384Field.multiply(ySquared, x1.limbs, ySquared);
        SecP384Field.addSmall(Nat.shiftUpBits(12, ySquared, 2, 0), ySquared);
        SecP384Field.addSmall(Nat.shiftUpBits(12, t, 3, 0, t1), t1);
        // X3 = M² − 2S, Y3 = M(S − X3) − 8Y⁴ and Z3 = 2·Y·Z, reusing t, ySquared and t2 as result
        // storage.
        P384FieldElement x3 = new P384FieldElement(t);
        SecP384Field.square(t2, x3.limbs);
        SecP384Field.subtract(x3.limbs, ySquared, x3.limbs);
        SecP384Field.subtract(x3.limbs, ySquared, x3.limbs);
        P384FieldElement y3 = new P384FieldElement(ySquared);
        SecP384Field.subtract(ySquared, x3.limbs, y3.limbs);
        SecP384Field.multiply(y3.limbs, t2, y3.limbs);
        SecP384Field.subtract(y3.limbs, t1, y3.limbs);
        P384FieldElement z3 = new P384FieldElement(t2);
        SecP384Field.twice(y1.limbs, z3.limbs);
        if (!z1IsOne) {
            SecP384Field.multiply(z3.limbs, z1.limbs, z3.limbs);
        }
        return new Sect193LdPoint(curve, x3, y3, new ECFieldElement[]{z3});
    }
}
