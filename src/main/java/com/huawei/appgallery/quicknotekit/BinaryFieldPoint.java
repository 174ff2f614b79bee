package com.huawei.appgallery.quicknotekit;

public class BinaryFieldPoint extends mw3.b
{
    BinaryFieldPoint(jw3 curve, kw3 x, kw3 y)
    {
        super(curve, x, y);
    }

    BinaryFieldPoint(jw3 curve, kw3 x, kw3 y, kw3[] zs)
    {
        super(curve, x, y, zs);
    }

    @Override
    protected boolean d()
    {
        // A point whose X satisfies g() always yields false here.
        kw3 x = g();
        if (x.g())
        {
            return false;
        }

        kw3 y = h();
        return (y.k() != x.k());
    }

    @Override
    public kw3 j()
    {
        kw3 X = b;
        kw3 Y = this.c_10;
        // When k() holds or X satisfies g(), Y is returned without the c() and b() steps.
        if (k() || X.g())
        {
            return Y;
        }

        kw3 L = Y.a(X).c(X);
        kw3 Z = d[0];
        if (!Z.f())
        {
            L = L.b(Z);
        }

        return L;
    }

    @Override
    public mw3 n()
    {
        if (k())
        {
            return this;
        }

        // A point whose X satisfies g() is returned unchanged. Otherwise only Y changes, to
        // Y.a(Z); X and Z are kept.
        kw3 x = this.b;
        if (x.g())
        {
            return this;
        }

        kw3 Y = this.c_10;
        kw3 Z = this.d[0];
        return new BinaryFieldPoint(a, x, Y.a(Z), new kw3[]{Z});
    }

    @Override
    public mw3 r()
    {
        if (k())
        {
            return this;
        }

        jw3 curve = e();

        kw3 X1 = this.b;
        if (X1.g())
        {
            // A point with X == 0 is its own additive inverse
            return curve.i();
        }

        kw3 L1 = this.c_10, Z1 = this.d[0];

        // When f() holds for Z1, the operands are reused in place of the c() and j() products.
        boolean Z1IsOne = Z1.f();
        kw3 L1Z1 = Z1IsOne ? L1 : L1.c(Z1);
        kw3 Z1Sq = Z1IsOne ? Z1 : Z1.j();
        kw3 A = curve.c();
        kw3 aZ1Sq = Z1IsOne ? A : A.c(Z1Sq);
        kw3 T = L1.j().a(L1Z1).a(aZ1Sq);
        if (T.g())
        {
            return new BinaryFieldPoint(curve, T, curve.d().i());
        }

        kw3 X3 = T.j();
        kw3 Z3 = Z1IsOne ? T : T.c(Z1Sq);
        kw3 X1Z1 = Z1IsOne ? X1 : X1.c(Z1);
        kw3 L3 = X1Z1.a(T, L1Z1).a(X3).a(Z3);

        return new BinaryFieldPoint(curve, X3, L3, new kw3[]{Z3});
    }

    @Override
    public mw3 a(mw3 point)
    {
        if (k())
        {
            return point;
        }

        if (point.k())
        {
            return this;
        }

        jw3 curve = e();

        kw3 X1 = b;
        kw3 X2 = point.g();

        // Swapping the operands sends this case into the X2.g() branch below, provided point is
        // also a BinaryFieldPoint, so only the second operand ever reaches it.
        if (X1.g())
        {
            if (X2.g())
            {
                return curve.i();
            }

            return point.a(this);
        }

        kw3 L1 = this.c_10;
        kw3 Z1 = this.d[0];
        kw3 L2 = point.h();
        kw3 Z2 = point.a(0);

        boolean Z1IsOne = Z1.f();
        kw3 U2, S2;
        if (Z1IsOne)
        {
            U2 = X2;
            S2 = L2;
        }
        else
        {
            U2 = X2.c(Z1);
            S2 = L2.c(Z1);
        }

        boolean Z2IsOne = Z2.f();
        kw3 U1, S1;
        if (Z2IsOne)
        {
            U1 = X1;
            S1 = L1;
        }
        else
        {
            U1 = X1.c(Z2);
            S1 = L1.c(Z2);
        }

        kw3 A = S1.a(S2);
        kw3 B = U1.a(U2);

        // Equal U terms with equal S terms hand off to r(); equal U terms with differing S terms
        // give curve.i().
        if (B.g())
        {
            if (A.g())
            {
                return r();
            }

            return curve.i();
        }

        kw3 X3, L3, Z3;

        if (X2.g())
        {
            mw3 p = o();
            kw3 x = p.i();
            kw3 y = p.j();
            kw3 L = y.a(L2).b(x);

            X3 = L.j().a(L).a(x).a(curve.c());
            if (X3.g())
            {
                return new BinaryFieldPoint(curve, X3, curve.d().i());
            }

            L3 = L.c(x.a(X3)).a(X3).a(y).b(X3).a(X3);
            Z3 = curve.a(iw3.b_10);
        }
        else
        {
            kw3 BSqr = B.j();
            kw3 AU1 = A.c(U1);
            kw3 AU2 = A.c(U2);

            X3 = AU1.c(AU2);
            if (X3.g())
            {
                return new BinaryFieldPoint(curve, X3, curve.d().i());
            }

            // Z3 takes the Z2 factor before L3 is formed and the Z1 factor only afterwards;
            // reordering these changes L3.
            Z3 = A.c(BSqr);
            if (!Z2IsOne)
            {
                Z3 = Z3.c(Z2);
            }

            L3 = AU2.a(BSqr).a(Z3, L1.a(Z1));

            if (!Z1IsOne)
            {
                Z3 = Z3.c(Z1);
            }
        }

        return new BinaryFieldPoint(curve, X3, L3, new kw3[]{Z3});
    }
}
