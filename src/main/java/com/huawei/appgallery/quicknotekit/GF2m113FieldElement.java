package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

/**
 * Field element of 113 bits, stored in two 64-bit limbs.
 */
public class GF2m113FieldElement extends kw3.a {

    /**
     * Two longs hold the 113 bits: 64 in the first, 49 in the second.
     */
    protected long[] limbs;

    public GF2m113FieldElement() {
        this.limbs = FixedWidthIntMath.createLong2();
    }

    public GF2m113FieldElement(BigInteger x) {
        // Rejects null, negative values and values wider than 113 bits.
        if (x == null || x.signum() < 0 || x.bitLength() > 113) {
            throw new IllegalArgumentException("x value invalid for SecT113FieldElement");
        }

        this.limbs = GF2mMath.fromBigInteger(x);
    }

    /**
     * Adopts the array without copying, so callers pass a fresh array and must not change it
     * afterwards. Every operation here allocates its own result array.
     */
    protected GF2m113FieldElement(long[] limbs) {
        this.limbs = limbs;
    }

    @Override
    public kw3 a() {
        long[] x = FixedWidthIntMath.createLong2();
        GF2mMath.copy(this.limbs, x);
        return new GF2m113FieldElement(x);
    }

    @Override
    public kw3 a(int pow) {
        // A pow below 1 returns this object itself, not a copy.
        if (pow < 1) {
            return this;
        }

        long[] z = FixedWidthIntMath.createLong2();
        GF2mMath.squareN(this.limbs, pow, z);
        return new GF2m113FieldElement(z);
    }

    @Override
    public kw3 a(kw3 b) {
        long[] z = FixedWidthIntMath.createLong2();
        // Arguments are cast without a check and must be GF2m113FieldElement instances.
        GF2mMath.add(this.limbs, ((GF2m113FieldElement) b).limbs, z);
        return new GF2m113FieldElement(z);
    }

    @Override
    public kw3 a(kw3 x, kw3 y) {
        long[] ax = this.limbs;
        long[] xx = ((GF2m113FieldElement) x).limbs;
        long[] yx = ((GF2m113FieldElement) y).limbs;

        // The square of this and the product x*y are summed unreduced in a four-limb buffer, then
        // reduced once.
        long[] tt = FixedWidthIntMath.createLong4();
        GF2mMath.squareUnreduced(ax, tt);
        GF2mMath.multiplyAddToExt(xx, yx, tt);
        long[] zz = FixedWidthIntMath.createLong2();
        GF2mMath.reduce(tt, zz);
        return new GF2m113FieldElement(zz);
    }

    @Override
    public kw3 a(kw3 b, kw3 x, kw3 y) {
        return b(b, x, y);
    }

    @Override
    public kw3 b(kw3 b) {
        // Multiplies by b.e(), which is b squared.
        return c(b.e());
    }


    @Override
    public kw3 b(kw3 b, kw3 x, kw3 y) {
        long[] ax = this.limbs;
        long[] bx = ((GF2m113FieldElement) b).limbs;
        long[] xx = ((GF2m113FieldElement) x).limbs;
        long[] yx = ((GF2m113FieldElement) y).limbs;

        long[] tt = FixedWidthIntMath.createLong4();
        GF2mMath.multiplyAddToExt(ax, bx, tt);
        GF2mMath.multiplyAddToExt(xx, yx, tt);
        long[] zz = FixedWidthIntMath.createLong2();
        GF2mMath.reduce(tt, zz);
        return new GF2m113FieldElement(zz);
    }

    @Override
    public kw3 c(kw3 b) {
        long[] z = FixedWidthIntMath.createLong2();
        GF2mMath.multiply(limbs, ((GF2m113FieldElement) b).limbs, z);
        return new GF2m113FieldElement(z);
    }

    @Override
    public int d() {
        return 113;
    }

    @Override
    public kw3 d(kw3 b) {
        // Subtraction equals addition in characteristic 2, so this delegates to a(b).
        return a(b);
    }

    @Override
    public kw3 e() {
        long[] z = FixedWidthIntMath.createLong2();
        GF2mMath.square(this.limbs, z);
        return new GF2m113FieldElement(z);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GF2m113FieldElement)) {
            return false;
        }
        GF2m113FieldElement bi = (GF2m113FieldElement) o;
        return FixedWidthIntMath.equal(this.limbs, bi.limbs);
    }

    @Override
    public boolean f() {
        return FixedWidthIntMath.isOne(this.limbs);
    }

    @Override
    public boolean g() {
        return FixedWidthIntMath.isZero(this.limbs);
    }

    @Override
    public int hashCode() {
        // Hashes the same two limbs that equals compares.
        return d44.a(this.limbs, 0, 2) ^ 113009;
    }

    @Override
    public kw3 i() {
        long[] z = FixedWidthIntMath.createLong2();
        GF2mMath.sqrt(this.limbs, z);
        return new GF2m113FieldElement(z);
    }

    @Override
    public kw3 j() {
        long[] z = FixedWidthIntMath.createLong2();
        GF2mMath.invert(this.limbs, z);
        return new GF2m113FieldElement(z);
    }

    @Override
    public boolean k() {
        return (this.limbs[0] & 1L) != 0L;
    }

    @Override
    public BigInteger l() {
        return FixedWidthIntMath.toBigInteger(this.limbs);
    }

    @Override
    public boolean n() {
        return true;
    }

    @Override
    public int o() {
        return GF2mMath.degree(this.limbs);
    }

    @Override
    public kw3 m() {
        long[] z = FixedWidthIntMath.createLong2();
        GF2mMath.halfTrace(this.limbs, z);
        return new GF2m113FieldElement(z);
    }

    @Override
    public kw3 h() {
        return this;
    }
}
