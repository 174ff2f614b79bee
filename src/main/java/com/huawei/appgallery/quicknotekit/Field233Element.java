package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

/**
 * Field element of bit length 233, held in an array of long words.
 */
public class Field233Element extends kw3.a {

    protected long[] words;

    public Field233Element() {
        words = t14.b();
    }

    /**
     * Rejects null, negative values and anything over 233 bits. Example: 2^233 - 1 has bit length
     * 233 and is accepted; 2^233 has 234 and is rejected.
     */
    public Field233Element(BigInteger bigInteger) {
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.bitLength() > 233) {
            throw new IllegalArgumentException("x value invalid for SecT233FieldElement");
        }
        this.words = xz3.a(bigInteger);
    }

    /**
     * Keeps the given array itself, so later writes to it change this element.
     */
    protected Field233Element(long[] words) {
        this.words = words;
    }

    @Override
    public kw3 a() {
        long[] result = t14.b();
        xz3.a(this.words, result);
        return new Field233Element(result);
    }

    @Override
    public kw3 a(int i) {
        // A count of zero or less returns this same instance with no new array.
        if (i < 1) {
            return this;
        }
        long[] result = t14.b();
        xz3.a(this.words, i, result);
        return new Field233Element(result);
    }

    @Override
    public kw3 a(kw3 other) {
        long[] result = t14.b();
        // The argument must be a Field233Element; any other subtype throws ClassCastException.
        xz3.a(this.words, ((Field233Element) other).words, result);
        return new Field233Element(result);
    }

    @Override
    public kw3 a(kw3 first, kw3 second) {
        long[] x = this.words;
        long[] y = ((Field233Element) first).words;
        long[] z = ((Field233Element) second).words;
        long[] buffer = t14.d();
        // Both steps fill one shared buffer, and only the final call produces the returned words.
        xz3.j(x, buffer);
        xz3.e(y, z, buffer);
        long[] result = t14.b();
        xz3.g(buffer, result);
        return new Field233Element(result);
    }

    @Override
    public kw3 a(kw3 first, kw3 second, kw3 third) {
        return b(first, second, third);
    }

    @Override
    public kw3 b(kw3 other) {
        return c(other.e());
    }

    @Override
    public kw3 b(kw3 first, kw3 second, kw3 third) {
        long[] x = this.words;
        long[] y = ((Field233Element) first).words;
        long[] z = ((Field233Element) second).words;
        long[] w = ((Field233Element) third).words;
        long[] buffer = t14.d();
        xz3.e(x, y, buffer);
        xz3.e(z, w, buffer);
        long[] result = t14.b();
        xz3.g(buffer, result);
        return new Field233Element(result);
    }

    @Override
    public kw3 c(kw3 other) {
        long[] result = t14.b();
        xz3.d(this.words, ((Field233Element) other).words, result);
        return new Field233Element(result);
    }

    @Override
    public int d() {
        // Matches the 233-bit limit the BigInteger constructor enforces.
        return 233;
    }

    @Override
    public kw3 d(kw3 other) {
        return a(other);
    }

    @Override
    public kw3 e() {
        long[] result = t14.b();
        xz3.f(this.words, result);
        return new Field233Element(result);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Also false for null.
        if (!(obj instanceof Field233Element)) {
            return false;
        }
        Field233Element field233Element = (Field233Element) obj;
        return t14.b(this.words, field233Element.words);
    }

    @Override
    public boolean f() {
        return t14.a(this.words);
    }

    @Override
    public boolean g() {
        return t14.b(this.words);
    }

    @Override
    public kw3 h() {
        return this;
    }

    @Override
    public int hashCode() {
        // Four 64-bit words are 256 bits, enough to cover all 233. Equal elements must agree on
        // these words or the hash breaks the equals contract.
        return d44.a(this.words, 0, 4) ^ 0x238dda;
    }

    @Override
    public kw3 i() {
        long[] result = t14.b();
        xz3.h(this.words, result);
        return new Field233Element(result);
    }

    @Override
    public kw3 j() {
        long[] result = t14.b();
        xz3.i(this.words, result);
        return new Field233Element(result);
    }

    @Override
    public boolean k() {
        // Reads only the lowest bit of word 0.
        return (this.words[0] & 1L) != 0L;
    }

    @Override
    public BigInteger l() {
        return t14.c(this.words);
    }

    @Override
    public kw3 m() {
        long[] result = t14.b();
        xz3.c(this.words, result);
        return new Field233Element(result);
    }

    @Override
    public boolean n() {
        return true;
    }

    @Override
    public int o() {
        return xz3.b(this.words);
    }

}
