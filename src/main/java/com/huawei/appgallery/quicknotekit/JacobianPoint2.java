/*
 * Adds, negates and doubles points of an elliptic curve over a 256-bit prime field. Points are
 * kept in Jacobian coordinates (X, Y, Z) for the affine point (X/Z², Y/Z³), so no field inversion
 * is needed. add and twice read the coordinates as FieldElement arrays of eight 32-bit words and
 * compute through P256FieldOps and Nat256, reusing scratch arrays. A Z equal to one is detected
 * and its multiplications skipped, and each result is a new JacobianPoint2.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat256;

public class JacobianPoint2 extends ECPoint.AbstractFp {
    JacobianPoint2(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        super(curve, x, y);
    }

    JacobianPoint2(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    protected ECPoint detach() {
        return new JacobianPoint2(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECPoint add(ECPoint b) {
        // Infinity is the identity, so the other operand is returned as it is. The same reference
        // is doubled, while distinct but equal points are caught below by H and R both being zero.
        if (isInfinity()) {
            return b;
        } else if (b.isInfinity()) {
            return this;
        } else if (this == b) {
            return twice();
        } else {
            ECCurve curve = getCurve();

            FieldElement X1 = (FieldElement) this.x, Y1 = (FieldElement) this.y;
            FieldElement X2 = (FieldElement) b.getXCoord(), Y2 = (FieldElement) b.getYCoord();

            FieldElement Z1 = (FieldElement) this.zs[0];
            FieldElement Z2 = (FieldElement) b.getZCoord(0);

            int c;
            int[] tt1 = Nat256.createExt();
            int[] t2 = Nat256.create();
            int[] t3 = Nat256.create();
            int[] t4 = Nat256.create();

            boolean Z1IsOne = Z1.isOne();
            int[] U1, S1;
            // U1 = X2·Z1² and S1 = Y2·Z1³; t3 goes from Z1² to Z1³ to Y2·Z1³.
            if (Z1IsOne) {
                U1 = X2.values;
                S1 = Y2.values;
            } else {
                P256FieldOps.square(Z1.values, t3);
                P256FieldOps.multiply(t3, X2.values, t2);
                P256FieldOps.multiply(t3, Z1.values, t3);
                P256FieldOps.multiply(t3, Y2.values, t3);

                U1 = t2;
                S1 = t3;
            }

            boolean Z2IsOne = Z2.isOne();
            int[] U2, S2;
            if (Z2IsOne) {
                U2 = X1.values;
                S2 = Y1.values;
            } else {
                P256FieldOps.square(Z2.values, t4);
                P256FieldOps.multiply(t4, X1.values, tt1);
                P256FieldOps.multiply(t4, Z2.values, t4);
                P256FieldOps.multiply(t4, Y1.values, t4);

                U2 = tt1;
                S2 = t4;
            }

            int[] H = Nat256.create();
            P256FieldOps.subtract(U2, U1, H);

            int[] R = t2;
            P256FieldOps.subtract(S2, S1, R);

            // Check if b == this or b == -this
            if (Nat256.isZero(H)) {
                if (Nat256.isZero(R)) {
                    // this == b, i.e. this must be doubled
                    return twice();
                }

                // this == -b, i.e. the result is the point at infinity
                return curve.getInfinity();
            }

            int[] HSquared = t3;
            P256FieldOps.square(H, HSquared);

            int[] G = Nat256.create();
            P256FieldOps.multiply(HSquared, H, G);

            int[] V = HSquared;
            P256FieldOps.multiply(HSquared, U2, V);
            // G becomes −H³, then −H³ + 2V after addBothTo. c is the carry out of that 256-bit sum
            // and is handed to addSmall to fold the overflow back into the field.
            P256FieldOps.negate(G, G);

            Nat256.mul(S2, G, tt1);
            c = Nat256.addBothTo(V, V, G);
            P256FieldOps.addSmall(c, G);

            // nx = R² − G = R² + H³ − 2V, written into t4, which is free because S2 was consumed
            // by the wide product.
            FieldElement nx = new FieldElement(t4);
            P256FieldOps.square(R, nx.values);
            P256FieldOps.subtract(nx.values, G, nx.values);

            // ny = R·(V − nx) − S2·H³. tt1 holds the unreduced product of S2 and −H³, and the last
            // two calls combine it with R and ny and reduce it into ny.
            FieldElement ny = new FieldElement(G);
            P256FieldOps.subtract(V, nx.values, ny.values);
            P256FieldOps.reduceWide(ny.values, R, tt1);
            P256FieldOps.reduce(tt1, ny.values);

            // nz = H·Z1·Z2, skipping each factor equal to one.
            FieldElement nz = new FieldElement(H);
            if (!Z1IsOne) {
                P256FieldOps.multiply(nz.values, Z1.values, nz.values);
            }
            if (!Z2IsOne) {
                P256FieldOps.multiply(nz.values, Z2.values, nz.values);
            }

            ECFieldElement[] nz2 = new ECFieldElement[] {nz};
            return new JacobianPoint2(curve, nx, ny, nz2);
        }
    }

    @Override
    public ECPoint negate() {
        // (X, −Y, Z) is the negation in Jacobian form, so only Y changes.
        return isInfinity() ? this : new JacobianPoint2(this.curve, this.x, this.y.negate(), this.zs);
    }

    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }

        ECCurve curve = getCurve();

        FieldElement Y1 = (FieldElement) this.y;
        // A zero Y means a vertical tangent, so doubling gives infinity.
        if (Y1.isZero()) {
            return curve.getInfinity();
        }

        FieldElement X1 = (FieldElement) this.x;
        FieldElement Z1 = (FieldElement) this.zs[0];

        int[] X1Z1 = Nat256.create();
        int[] X1Z4 = Nat256.create();

        int[] Y1Z1 = Nat256.create();
        P256FieldOps.square(Y1.values, Y1Z1);

        int[] T = Nat256.create();
        P256FieldOps.square(Y1Z1, T);

        boolean Z1IsOne = Z1.isOne();
        int[] Z1Squared = Z1.values;
        if (!Z1IsOne) {
            Z1Squared = X1Z1;
            P256FieldOps.square(Z1.values, Z1Squared);
        }

        // X1 − Z1² and X1 + Z1² give M = 3(X1² − Z1⁴), which equals 3X1² + a·Z1⁴ only when the
        // curve coefficient a is −3.
        P256FieldOps.subtract(X1.values, Z1Squared, X1Z4);

        int[] X1PlusZ1Squared = X1Z1;
        P256FieldOps.add(X1.values, Z1Squared, X1PlusZ1Squared);

        // M = three((X1 + Z1squared) * (X1 - Z1squared))
        {
            P256FieldOps.multiply(X1PlusZ1Squared, X1Z4, X1PlusZ1Squared);

            P256FieldOps.addSmall(Nat256.addBothTo(X1PlusZ1Squared, X1PlusZ1Squared, X1PlusZ1Squared),
                    X1PlusZ1Squared);
        }
        int[] M = X1PlusZ1Squared;

        // S = four(X1Y1squared);
        int[] S = Y1Z1;
        P256FieldOps.multiply(Y1Z1, X1.values, S);
        // Multiplying by 4 is a 2-bit left shift over the eight words, and the bits shifted out
        // are the carry passed to addSmall.
        P256FieldOps.addSmall(Nat.shiftUpBits(8, S, 2, 0), S);

        // U = eight(Y1^4)
        int[] U = X1Z4;
        // 8·Y1⁴ is formed the same way with a 3-bit shift, into the array that held X1 − Z1².
        P256FieldOps.addSmall(Nat.shiftUpBits(8, T, 3, 0, U), U);

        // x = T = M^2 - 2 * S
        FieldElement nx = new FieldElement(T);
        P256FieldOps.square(M, nx.values);
        P256FieldOps.subtract(nx.values, S, nx.values);
        P256FieldOps.subtract(nx.values, S, nx.values);

        // y = M * (S - T) - U
        FieldElement ny = new FieldElement(S);
        P256FieldOps.subtract(S, nx.values, ny.values);
        P256FieldOps.multiply(ny.values, M, ny.values);
        P256FieldOps.subtract(ny.values, U, ny.values);

        // z = two(Y1 * Z1)
        FieldElement nz = new FieldElement(U);
        P256FieldOps.normalize(Y1.values, nz.values);
        if (!Z1IsOne) {
            P256FieldOps.multiply(nz.values, Z1.values, nz.values);
        }

        return new JacobianPoint2(curve, nx, ny, new ECFieldElement[] { nz });
    }
}
