/*
 * Implements point arithmetic on a binary-field curve in projective form. The stored y is a value
 * L, from which getYCoord recovers the affine y as (L + X)·X / Z, and zs[0] holds the single Z.
 * Addition and doubling build new points and leave their inputs unchanged, and negate adds Z to L.
 * Points whose x is zero are special-cased throughout: doubling one gives infinity, and negating
 * one returns it unchanged.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class AffinePointFp extends ECPoint.AbstractF2m {
    AffinePointFp(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    AffinePointFp(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    protected ECPoint detach() {
        // The detached copy keeps only the affine x and y, with a null curve reference.
        return new AffinePointFp(null, getAffineXCoord(), getAffineYCoord());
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
        ECFieldElement x1 = this.x;
        ECFieldElement x2 = other.getRawXCoord();
        // Two points with x zero sum to infinity; otherwise the operands are swapped so the
        // general path below runs with a non-zero first x.
        if (x1.isZero()) {
            return x2.isZero() ? curve.getInfinity() : other.add(this);
        }
        ECFieldElement l1 = this.y;
        ECFieldElement z1 = this.zs[0];
        ECFieldElement l2 = other.getRawYCoord();
        ECFieldElement z2 = other.getZCoord(0);
        boolean z1IsOne = z1.isOne();
        ECFieldElement u2;
        ECFieldElement s2;
        // Each operand is scaled by the other's Z so both share a common denominator; a Z of one
        // skips the multiply.
        if (!z1IsOne) {
            u2 = x2.multiply(z1);
            s2 = l2.multiply(z1);
        } else {
            u2 = x2;
            s2 = l2;
        }
        boolean z2IsOne = z2.isOne();
        ECFieldElement u1;
        ECFieldElement s1;
        if (!z2IsOne) {
            u1 = x1.multiply(z2);
            s1 = l1.multiply(z2);
        } else {
            u1 = x1;
            s1 = l1;
        }
        ECFieldElement sumS = s1.add(s2);
        ECFieldElement sumU = u1.add(u2);
        // Equal scaled x values mean the points are equal (sumS also zero, so double) or opposite
        // (infinity); in this field addition is subtraction.
        if (sumU.isZero()) {
            return sumS.isZero() ? twice() : curve.getInfinity();
        }
        ECFieldElement x3;
        ECFieldElement l3;
        ECFieldElement z3;
        // When the other point's x is zero, this point is normalized so lambda can be computed
        // from affine values, and the result's Z comes from CurveConstants.one instead of a
        // product.
        if (x2.isZero()) {
            ECPoint normalized = normalize();
            ECFieldElement affineX = normalized.getAffineXCoord();
            ECFieldElement affineY = normalized.getAffineYCoord();
            ECFieldElement lambda = affineY.add(l2).divide(affineX);
            x3 = lambda.square().add(lambda).add(affineX).add(curve.getA());
            // A zero x3 yields the x-zero point, whose y is the square root of b, built in plain
            // affine form; the other branch does the same.
            if (x3.isZero()) {
                return new AffinePointFp(curve, x3, curve.getB().sqrt());
            }
            l3 = lambda.multiply(affineX.add(x3)).add(x3).add(affineY).divide(x3).add(x3);
            z3 = curve.fromBigInteger(CurveConstants.one);
        } else {
            ECFieldElement sumUSquared = sumU.square();
            ECFieldElement product1 = sumS.multiply(u1);
            ECFieldElement product2 = sumS.multiply(u2);
            x3 = product1.multiply(product2);
            if (x3.isZero()) {
                return new AffinePointFp(curve, x3, curve.getB().sqrt());
            }
            // Z3 starts as sumS·sumU² and is multiplied by z2 before L3 is formed, but by z1 only
            // after, because L3 uses the partial value.
            z3 = sumS.multiply(sumUSquared);
            if (!z2IsOne) {
                z3 = z3.multiply(z2);
            }
            l3 = product2.add(sumUSquared).squarePlusProduct(z3, l1.add(z1));
            if (!z1IsOne) {
                z3 = z3.multiply(z1);
            }
        }
        return new AffinePointFp(curve, x3, l3, new ECFieldElement[]{z3});
    }

    /**
     * Returns false when x is zero; otherwise returns true only when the lowest bits of raw y and
     * raw x differ.
     */
    @Override
    protected boolean getCompressionYTilde() {
        ECFieldElement rawX = getRawXCoord();
        boolean degenerate = false;
        if (rawX.isZero()) {
            return false;
        }
        if (getRawYCoord().testBitZero() != rawX.testBitZero()) {
            degenerate = true;
        }
        return degenerate;
    }

    @Override
    public ECFieldElement getYCoord() {
        ECFieldElement x1 = this.x;
        ECFieldElement l1 = this.y;
        if (isInfinity() || x1.isZero()) {
            return l1;
        }
        // Example: with Z equal to one this is (L + X)·X; otherwise the product is divided by Z.
        // At infinity, or when x is zero, the stored value is returned as is.
        ECFieldElement y = l1.add(x1).multiply(x1);
        ECFieldElement z1 = this.zs[0];
        return !z1.isOne() ? y.divide(z1) : y;
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        ECFieldElement x1 = this.x;
        if (x1.isZero()) {
            return this;
        }
        ECFieldElement l1 = this.y;
        ECFieldElement z1 = this.zs[0];
        // Negation keeps X and Z and replaces L with L + Z.
        return new AffinePointFp(this.curve, x1, l1.add(z1), new ECFieldElement[]{z1});
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        ECFieldElement x1 = this.x;
        // A point with x zero is its own negative, so doubling it gives infinity.
        if (x1.isZero()) {
            return curve.getInfinity();
        }
        ECFieldElement l1 = this.y;
        ECFieldElement z1 = this.zs[0];
        boolean z1IsOne = z1.isOne();
        ECFieldElement l1z1 = z1IsOne ? l1 : l1.multiply(z1);
        ECFieldElement z1Squared = z1IsOne ? z1 : z1.square();
        ECFieldElement curveA = curve.getA();
        ECFieldElement aZ1Squared = z1IsOne ? curveA : curveA.multiply(z1Squared);
        // t is L² + L·Z + a·Z², with each Z product skipped when Z is one; a zero t gives the
        // x-zero point with y equal to the square root of b.
        ECFieldElement t = l1.square().add(l1z1).add(aZ1Squared);
        if (t.isZero()) {
            return new AffinePointFp(curve, t, curve.getB().sqrt());
        }
        // X3 = t², Z3 = t·Z², and L3 = (X·Z)² + t·(L·Z) + X3 + Z3.
        ECFieldElement x3 = t.square();
        ECFieldElement z3 = z1IsOne ? t : t.multiply(z1Squared);
        ECFieldElement x1z1 = z1IsOne ? x1 : x1.multiply(z1);
        ECFieldElement l3 = x1z1.squarePlusProduct(t, l1z1).add(x3).add(z3);
        return new AffinePointFp(curve, x3, l3, new ECFieldElement[]{z3});
    }
}
