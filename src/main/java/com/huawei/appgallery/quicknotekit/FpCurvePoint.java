package com.huawei.appgallery.quicknotekit;

/**
 * Curve point in projective coordinates whose stored y coordinate holds lambda.
 */
public class FpCurvePoint extends mw3.b {
    FpCurvePoint(jw3 curve, kw3 x, kw3 y) {
        super(curve, x, y);
    }

    FpCurvePoint(jw3 curve, kw3 x, kw3 y, kw3[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    public mw3 a(mw3 other) {
        if (k()) {
            return other;
        }
        if (other.k()) {
            return this;
        }

        jw3 curve = e();
        kw3 X1 = b;
        kw3 X2 = other.g();
        if (X1.g()) {
            if (X2.g()) {
                return curve.i();
            }
            // Swapping the operands hands the case where this point's X1.g() holds to the other
            // point's a. When both X values satisfy g(), the result is curve.i().
            return other.a(this);
        }

        kw3 L1 = c_10;
        kw3 Z1 = d[0];
        kw3 L2 = other.h();
        kw3 Z2 = other.a(0);

        // When Z1IsOne holds, U2 and S2 reuse X2 and L2 directly and two products are skipped.
        // Z2IsOne does the same for U1 and S1.
        boolean Z1IsOne = Z1.f();
        kw3 U2;
        kw3 S2;
        if (!Z1IsOne) {
            U2 = X2.c(Z1);
            S2 = L2.c(Z1);
        } else {
            U2 = X2;
            S2 = L2;
        }

        boolean Z2IsOne = Z2.f();
        kw3 U1;
        kw3 S1;
        if (!Z2IsOne) {
            U1 = X1.c(Z2);
            S1 = L1.c(Z2);
        } else {
            U1 = X1;
            S1 = L1;
        }

        kw3 A = S1.a(S2);
        kw3 B = U1.a(U2);
        if (B.g()) {
            if (A.g()) {
                return r();
            }
            return curve.i();
        }

        kw3 L3;
        kw3 Z3;
        kw3 X3;
        if (X2.g()) {
            mw3 normalized = o();
            kw3 X1Normalized = normalized.i();
            kw3 Y1 = normalized.j();
            kw3 L = Y1.a(L2).b(X1Normalized);
            X3 = L.j().a(L).a(X1Normalized).a();
            if (X3.g()) {
                // Here and in the matching returns below, a result whose X3.g() holds is built
                // with curve.d().i() as its second coordinate and no z array.
                return new FpCurvePoint(curve, X3, curve.d().i());
            }
            L3 = L.c(X1Normalized.a(X3)).a(X3).a(Y1).b(X3).a(X3);
            Z3 = curve.a(iw3.b_10);
        } else {
            kw3 BSquared = B.j();
            kw3 AU1 = A.c(U1);
            kw3 AU2 = A.c(U2);
            X3 = AU1.c(AU2);
            if (X3.g()) {
                return new FpCurvePoint(curve, X3, curve.d().i());
            }
            Z3 = A.c(BSquared);
            // Z3 takes the Z2 factor before L3 is computed from it, and the Z1 factor only
            // afterwards; reordering these changes L3.
            if (!Z2IsOne) {
                Z3 = Z3.c(Z2);
            }
            L3 = AU2.a(BSquared).a(Z3, L1.a(Z1));
            if (!Z1IsOne) {
                Z3 = Z3.c(Z1);
            }
        }

        return new FpCurvePoint(curve, X3, L3, new kw3[]{Z3});
    }

    @Override
    protected boolean d() {
        kw3 X1 = g();
        if (X1.g()) {
            return false;
        }
        return h().k() != X1.k();
    }

    @Override
    public kw3 j() {
        // Returns L1 unchanged when k() or X1.g() holds. Otherwise the value is derived from L1
        // and X1, applying Z1 only when Z1.f() is false.
        kw3 X1 = b, L1 = c_10;

        if (k() || X1.g()) {
            return L1;
        }

        kw3 Y = L1.a(X1).c(X1);

        kw3 Z1 = d[0];
        if (!Z1.f()) {
            Y = Y.b(Z1);
        }

        return Y;
    }

    @Override
    public mw3 n() {
        if (k()) {
            return this;
        }

        kw3 X1 = b;
        if (X1.g()) {
            return this;
        }

        kw3 L1 = c_10;
        kw3 Z1 = d[0];

        return new FpCurvePoint(a, X1, L1.a(Z1), new kw3[]{ Z1 });
    }

    @Override
    public mw3 r() {
        if (k()) {
            return this;
        }

        jw3 curve = e();
        kw3 X1 = b;
        if (X1.g()) {
            return curve.i();
        }

        kw3 L1 = c_10;
        kw3 Z1 = d[0];
        // When Z1IsOne holds, L1 and Z1 stand in for L1Z1 and Z1Squared, so no extra products are
        // formed.
        boolean Z1IsOne = Z1.f();

        kw3 L1Z1;
        if (Z1IsOne) {
            L1Z1 = L1;
        } else {
            L1Z1 = L1.c(Z1);
        }
        kw3 Z1Squared;
        if (Z1IsOne) {
            Z1Squared = Z1;
        } else {
            Z1Squared = Z1.j();
        }

        kw3 T = L1.j().a(L1Z1).a(Z1Squared);
        if (T.g()) {
            return new FpCurvePoint(curve, T, curve.d().i());
        }

        kw3 X3 = T.j();
        kw3 Z3;
        if (Z1IsOne) {
            Z3 = T;
        } else {
            Z3 = T.c(Z1Squared);
        }

        kw3 L3 = (!Z1IsOne ? X1.c(Z1) : X1).a(T, L1Z1).a(X3).a(Z3);

        return new FpCurvePoint(curve, X3, L3, new kw3[]{Z3});
    }
}
