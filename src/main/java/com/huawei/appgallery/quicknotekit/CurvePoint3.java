/*
 * A point on a binary-field curve from Bouncy Castle, stored as X, a lambda value L in the y slot,
 * and one Z coordinate. Affine y is recovered in getYCoord as (L + X)·X, divided by Z when Z is
 * not one, while negate, add and twice work on (X, L, Z) directly. Points with zero X are
 * special-cased throughout: each is its own negative and doubles to infinity, and in add it is
 * handled by an affine formula after normalizing the other operand.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

public class CurvePoint3 extends ECPoint.AbstractF2m {
    CurvePoint3(ECCurve ecCurve, ECFieldElement x, ECFieldElement y) {
        super(ecCurve, x, y);
    }

    CurvePoint3(ECCurve ecCurve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(ecCurve, x, y, zs);
    }

    @Override
    protected ECPoint detach() {
        // Copies the affine coordinates into a point with no curve attached.
        return new CurvePoint3(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint other) {
        if (this.isInfinity()) {
            return other;
        } else if (other.isInfinity()) {
            return this;
        } else {
            ECCurve curve = this.getCurve();
            ECFieldElement x1 = this.x;
            ECFieldElement x2 = other.getRawXCoord();
            if (x1.isZero()) {
                if (x2.isZero()) {
                    return curve.getInfinity();
                } else {
                    // Swapping operands routes this case to the x2-zero branch, since the other
                    // point then has the zero X.
                    return other.add(this);
                }
            } else {
                ECFieldElement l1 = this.y;
                // u and s below cross-multiply each point's X and L by the other's Z, so both
                // share a denominator and can be compared and added.
                ECFieldElement z1 = this.zs[0];
                ECFieldElement l2 = other.getRawYCoord();
                ECFieldElement z2 = other.getZCoord(0);
                boolean z1IsOne = z1.isOne();
                ECFieldElement u2 = x2;
                ECFieldElement s2 = l2;
                if (!z1IsOne) {
                    u2 = x2.multiply(z1);
                    s2 = l2.multiply(z1);
                }

                boolean z2IsOne = z2.isOne();
                ECFieldElement u1 = x1;
                ECFieldElement s1 = l1;
                if (!z2IsOne) {
                    u1 = x1.multiply(z2);
                    s1 = l1.multiply(z2);
                }

                ECFieldElement a = s1.add(s2);
                ECFieldElement b = u1.add(u2);
                // Equal X: equal L means the same point, so it is doubled; otherwise the points
                // are negatives and sum to infinity.
                if (b.isZero()) {
                    if (a.isZero()) {
                        return this.twice();
                    } else {
                        return curve.getInfinity();
                    }
                } else {
                    ECFieldElement x3;
                    ECFieldElement l3;
                    ECFieldElement z3;
                    if (x2.isZero()) {
                        // The other point has zero X, so this one is normalized to Z = 1, the
                        // affine lambda formula is used, and Z3 is set to one.
                        ECPoint p = this.normalize();
                        ECFieldElement px = p.getXCoord();
                        ECFieldElement py = p.getYCoord();
                        ECFieldElement lambda = py.add(l2).divide(px);
                        x3 = lambda.square().add(lambda).add(px);
                        if (x3.isZero()) {
                            // A zero X result is returned through the short constructor with the
                            // curve's B coefficient in the y slot.
                            return new CurvePoint3(curve, x3, curve.getB());
                        }

                        l3 = lambda.multiply(px.add(x3)).add(x3).add(py).divide(x3).add(x3);
                        z3 = curve.fromBigInteger(BigIntConstants.ONE);
                    } else {
                        ECFieldElement bSquared = b.square();
                        ECFieldElement au1 = a.multiply(u1);
                        ECFieldElement au2 = a.multiply(u2);
                        x3 = au1.multiply(au2);
                        if (x3.isZero()) {
                            return new CurvePoint3(curve, x3, curve.getB());
                        }

                        z3 = a.multiply(bSquared);
                        if (!z2IsOne) {
                            z3 = z3.multiply(z2);
                        }

                        // L3 = (a·u2 + b²)² + z3·(l1 + z1); z3 is scaled by z1 only afterwards,
                        // because this formula needs it scaled by z2 alone.
                        l3 = au2.add(bSquared).squarePlusProduct(z3, l1.add(z1));
                        if (!z1IsOne) {
                            z3 = z3.multiply(z1);
                        }
                    }

                    return new CurvePoint3(curve, x3, l3, new ECFieldElement[]{z3});
                }
            }
        }
    }

    @Override
    protected boolean getCompressionYTilde() {
        ECFieldElement X1 = this.getRawXCoord();
        if (X1.isZero()) {
            return false;
        } else {
            ECFieldElement Y1Z1 = this.getRawYCoord();
            // The tilde bit compares the lowest bit of L with that of X; a zero X always gives
            // false.
            return Y1Z1.testBitZero() != X1.testBitZero();
        }
    }

    @Override
    public ECFieldElement getYCoord() {
        ECFieldElement x = this.x;
        ECFieldElement y = this.y;
        if (!this.isInfinity() && !x.isZero()) {
            ECFieldElement y2 = y.add(x).multiply(x);
            ECFieldElement z = this.zs[0];
            if (!z.isOne()) {
                y2 = y2.divide(z);
            }

            return y2;
        } else {
            return y;
        }
    }

    @Override
    public ECPoint negate() {
        if (this.isInfinity()) {
            return this;
        } else {
            ECFieldElement x = this.x;
            if (x.isZero()) {
                return this;
            } else {
                ECFieldElement z = this.zs[0];
                // In lambda form the negative keeps X and Z and adds Z to L.
                return new CurvePoint3(this.curve, x, this.y.add(z), new ECFieldElement[]{z});
            }
        }
    }

    @Override
    public ECPoint twice() {
        if (this.isInfinity()) {
            return this;
        } else {
            ECCurve curve = this.getCurve();
            ECFieldElement X1 = this.x;
            if (X1.isZero()) {
                return curve.getInfinity();
            } else {
                ECFieldElement Y1 = this.y;
                ECFieldElement Z1 = this.zs[0];
                boolean Z1IsOne = Z1.isOne();
                ECFieldElement Z1Squared;
                if (Z1IsOne) {
                    Z1Squared = Z1;
                } else {
                    Z1Squared = Z1.square();
                }

                ECFieldElement S;
                if (Z1IsOne) {
                    // With Z1 = 1 the Z products collapse, so S is L² + L instead of (L + Z)·L.
                    S = Y1.square().add(Y1);
                } else {
                    S = Y1.add(Z1).multiply(Y1);
                }

                if (S.isZero()) {
                    // Zero S means the doubled X (S²) is zero, returned like the zero-X case in
                    // add.
                    return new CurvePoint3(curve, S, curve.getB());
                } else {
                    ECFieldElement L1 = S.square();
                    ECFieldElement E1;
                    if (Z1IsOne) {
                        E1 = S;
                    } else {
                        E1 = S.multiply(Z1Squared);
                    }

                    ECFieldElement A4 = Y1.add(X1).square();
                    ECFieldElement fourT2;
                    if (Z1IsOne) {
                        fourT2 = Z1;
                    } else {
                        fourT2 = Z1Squared.square();
                    }

                    A4 = A4.add(S).add(Z1Squared).multiply(A4);
                    A4 = A4.add(fourT2).add(L1).add(E1);
                    // X3 = S², Z3 = S·Z1², and L3 combines (L + X)² with S, Z1², Z1⁴ and X3 as
                    // built above.
                    return new CurvePoint3(curve, L1, A4, new ECFieldElement[]{E1});
                }
            }
        }
    }
}
