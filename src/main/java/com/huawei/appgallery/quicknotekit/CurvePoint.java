package com.huawei.appgallery.quicknotekit;

/**
 * Point on a binary-field curve, kept as x, lambda and a single z coordinate.
 */
public class CurvePoint extends ECPoint2.CurvePointBase {
    CurvePoint(jw3 curve, kw3 x, kw3 y) {
        super(curve, x, y);
    }

    CurvePoint(jw3 curve, kw3 x, kw3 y, kw3[] zs) {
        super(curve, x, y, zs);
    }

    /**
     * add ECPoint2
     *
     * @param mw ECPoint2
     * @return ECPoint2
     */
    @Override
    public ECPoint2 add(ECPoint2 mw) {
        // Infinity is the identity here: if either operand is at infinity, the other is returned
        // unchanged.
        if (isInfinity()) {
            return mw;
        }

        if (mw.isInfinity()) {
            return this;
        }

        jw3 curve = getCurve();
        kw3 x1 = x;
        kw3 x2 = mw.getRawX();

        // When this point's raw x passes g(), the work goes to mw.add(this), unless mw's raw x
        // passes g() too; then the result is curve.i().
        if (x1.g()) {
            if (x2.g()) {
                return curve.i();
            }
            return mw.add(this);
        }

        kw3 y1 = y;
        kw3 z1 = zs[0];
        kw3 y2 = mw.getRawY();
        kw3 z2 = mw.getZ(0);

        // The z1IsOne and z2IsOne flags skip the c() products by z1 and z2 here, and skip the same
        // factors again when z3 is built.
        boolean z1IsOne = z1.f();
        kw3 u2, s2;
        if (z1IsOne) {
            u2 = x2;
            s2 = y2;
        } else {
            u2 = x2.c(z1);
            s2 = y2.c(z1);
        }

        boolean z2IsOne = z2.f();
        kw3 s1;
        if (z2IsOne) {
            s1 = y1;
        } else {
            x1 = x1.c(z2);
            s1 = y1.c(z2);
        }

        kw3 u = s1.a(s2);
        kw3 s = x1.a(u2);

        // If s passes g(), the result is twice() when u also passes g(), otherwise curve.i().
        if (s.g()) {
            if (u.g()) {
                return twice();
            }

            return curve.i();
        }

        kw3 x3, y3, z3;
        if (x2.g()) {
            // This point is normalized first, so the slope uses its affine x and y against mw's
            // raw y.
            ECPoint2 normalized = normalize();

            kw3 normX = normalized.getAffineX();
            kw3 normY = normalized.getAffineY();
            kw3 slope = normY.a(y2).b(normX);
            x3 = slope.j().a(slope).a(normX).a();
            if (x3.g()) {
                return new CurvePoint(curve, x3, curve.d().i());
            }
            y3 = slope.c(normX.a(x3)).a(x3).a(normY).b(x3).a(x3);
            z3 = curve.a(CurveConstants.ONE);
        } else {
            kw3 r = s.j();
            kw3 v = u.c(x1);
            kw3 w = u.c(u2);
            x3 = v.c(w);

            // An x3 passing g() returns early with y taken from curve.d().i().
            if (x3.g()) {
                return new CurvePoint(curve, x3, curve.d().i());
            }

            z3 = u.c(r);
            if (!z2IsOne) {
                z3 = z3.c(z2);
            }

            // This reads z3 before the z1 factor is applied below, so the two z3 updates must stay
            // on either side of it.
            y3 = w.a(r).a(z3, y1.a(z1));
            if (!z1IsOne) {
                z3 = z3.c(z1);
            }
        }
        return new CurvePoint(curve, x3, y3, new kw3[]{z3});
    }

    @Override
    protected boolean isTwiceSpecial() {
        kw3 x = getRawX();
        if (x.g()) {
            return false;
        }
        return getRawY().k() != x.k();
    }

    /**
     * Get the y-coordinate of this point, derived from x and lambda.
     *
     * @return the y-coordinate of this point
     */
    @Override
    public kw3 getAffineY() {
        kw3 x = this.x;
        kw3 y = this.y;

        // At infinity, or when x passes g(), the stored y is returned as is; otherwise it is
        // rebuilt from x and passed through b(z) unless z.f() holds.
        if (isInfinity() || x.g()) {
            return y;
        }

        kw3 numY = y.a(x).c(x);

        kw3 z = zs[0];
        if (!z.f()) {
            return numY.b(z);
        }
        return numY;
    }

    @Override
    public ECPoint2 negate() {
        if (isInfinity()) {
            return this;
        }

        kw3 x = this.x;

        if (x.g()) {
            return this;
        }

        kw3 y = this.y;
        kw3 z = zs[0];

        return new CurvePoint(curve, x, y.a(z), new kw3[] { z });
    }

    /**
     * Twice
     *
     * @return the doubled point
     */
    @Override
    public ECPoint2 twice() {
        if (isInfinity()) {
            return this;
        }

        jw3 curve = getCurve();

        kw3 x1 = x;
        if (x1.g()) {
            // A point with X == 0 is its own additive inverse
            return curve.i();
        }

        kw3 y1 = y;
        kw3 z1 = zs[0];

        boolean z1IsOne = z1.f();
        kw3 y1z1;
        if (z1IsOne) {
            y1z1 = y1;
        } else {
            y1z1 = y1.c(z1);
        }

        kw3 z1Squared;
        if (z1IsOne) {
            z1Squared = z1;
        } else {
            z1Squared = z1.j();
        }

        kw3 t = y1.j().a(y1z1).a(z1Squared);
        // A t passing g() returns early with y taken from curve.d().i().
        if (t.g()) {
            return new CurvePoint(curve, t, curve.d().i());
        }

        kw3 x2 = t.j();
        kw3 z2;
        if (z1IsOne) {
            z2 = t;
        } else {
            z2 = t.c(z1Squared);
        }

        // Reads z2, so z2 must be computed first.
        kw3 y2 = (!z1IsOne ? x1.c(z1) : x1).a(t, y1z1).a(x2).a(z2);

        return new CurvePoint(curve, x2, y2, new kw3[] { z2 });
    }
}
