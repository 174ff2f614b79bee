/*
 * Elliptic-curve point arithmetic over a prime field, built on Bouncy Castle's ECPoint. add and
 * twice work on X, Y and a single Z with no field inversion and return new points. negate flips Y
 * only, and detach yields an affine copy with no curve.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Point of PrimeCurve in Jacobian coordinates: affine x = X/Z² and y = Y/Z³.
 */
public class PrimeCurvePoint extends ECPoint.AbstractFp {
    PrimeCurvePoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    PrimeCurvePoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    protected ECPoint detach() {
        return new PrimeCurvePoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        // Only the very same object goes to twice here; an equal point held in another object
        // reaches the zero check on h and r below.
        if (this == other) {
            return twice();
        }
        ECFieldElement z1 = this.zs[0];
        ECFieldElement z2 = other.getZCoord(0);
        ECFieldElement z1Squared = z1.square();
        ECFieldElement z2Squared = z2.square();
        // Puts both points over common denominators: u1 = X1·Z2², u2 = X2·Z1², s1 = Y1·Z2³, s2 =
        // Y2·Z1³, so h and r compare the affine x and y.
        ECFieldElement u1 = this.x.multiply(z2Squared);
        ECFieldElement u2 = other.getXCoord().multiply(z1Squared);
        ECFieldElement s1 = this.y.multiply(z2Squared).multiply(z2);
        ECFieldElement s2 = other.getYCoord().multiply(z1Squared).multiply(z1);
        ECFieldElement h = u2.subtract(u1);
        ECFieldElement r = s2.subtract(s1);
        if (h.isZero()) {
            // Same x: the same point is doubled, opposite points sum to infinity.
            return r.isZero() ? twice() : getCurve().getInfinity();
        }
        ECFieldElement hSquared = h.square();
        ECFieldElement hCubed = hSquared.multiply(h);
        ECFieldElement v = u1.multiply(hSquared);
        // X3 = r² − h³ − 2·u1·h², Y3 = r·(u1·h² − X3) − s1·h³, and below Z3 = h·Z1·Z2.
        ECFieldElement x3 = r.square().subtract(hCubed).subtract(v.add(v));
        ECFieldElement y3 = v.subtract(x3).multiply(r).subtract(s1.multiply(hCubed));
        ECFieldElement z3 = h.multiply(z1).multiply(z2);
        return new PrimeCurvePoint(getCurve(), x3, y3, new ECFieldElement[]{z3});
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }
        // A point with y zero has a vertical tangent and doubles to infinity.
        if (this.y.isZero()) {
            return getCurve().getInfinity();
        }
        ECFieldElement z1 = this.zs[0];
        ECFieldElement xSquared = this.x.square();
        ECFieldElement ySquared = this.y.square();
        ECFieldElement s = this.x.multiply(ySquared);
        s = s.add(s);
        s = s.add(s);
        // s is 4·X·Y² from two doublings, and m = 3X² + a·Z⁴ is the scaled tangent slope.
        ECFieldElement m = xSquared.add(xSquared).add(xSquared).add(getCurve().getA().multiply(z1.square().square()));
        ECFieldElement x3 = m.square().subtract(s.add(s));
        ECFieldElement yFourth = ySquared.square();
        ECFieldElement eightYFourth = yFourth.add(yFourth);
        eightYFourth = eightYFourth.add(eightYFourth);
        eightYFourth = eightYFourth.add(eightYFourth);
        ECFieldElement y3 = m.multiply(s.subtract(x3)).subtract(eightYFourth);
        // Z3 = 2·Y·Z1, with X3 = m² − 2s and Y3 = m·(s − X3) − 8Y⁴.
        ECFieldElement z3 = this.y.multiply(z1);
        z3 = z3.add(z3);
        return new PrimeCurvePoint(getCurve(), x3, y3, new ECFieldElement[]{z3});
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        // Affine y = Y/Z³, so negating Y alone negates the point while X and Z stay the same.
        return new PrimeCurvePoint(this.curve, this.x, this.y.negate(), this.zs);
    }
}
