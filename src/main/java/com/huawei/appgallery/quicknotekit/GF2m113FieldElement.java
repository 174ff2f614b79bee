/*
 * Represents an element of the 113-bit binary field that Bouncy Castle's SecT113Field implements,
 * stored as two 64-bit limbs. Most arithmetic methods allocate a fresh limb array, let the
 * matching SecT113Field routine fill it and wrap it in a new element, so the operands keep their
 * limbs. Operands are cast to this class, so passing another element type throws
 * ClassCastException. Because the field has characteristic 2, addition and subtraction coincide
 * and negation returns the same element.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.custom.sec.SecT113Field;
import org.bouncycastle.math.ec.ECFieldElement;

/**
 * Field element of 113 bits, stored in two 64-bit limbs.
 */
public class GF2m113FieldElement extends ECFieldElement.AbstractF2m {

    /**
     * Index 0 holds the low 64 bits and index 1 the remaining 49; testBitZero reads bit 0 from
     * index 0.
     */
    protected long[] limbs;

    /**
     * Creates the zero element.
     */
    public GF2m113FieldElement() {
        this.limbs = FixedWidthIntMath.createLong2();
    }

    public GF2m113FieldElement(BigInteger x) {
        // Accepts only values from 0 to 2^113 - 1; null, negative values and values longer than
        // 113 bits are rejected.
        if (x == null || x.signum() < 0 || x.bitLength() > 113) {
            throw new IllegalArgumentException("x value invalid for SecT113FieldElement");
        }

        this.limbs = SecT113Field.fromBigInteger(x);
    }

    /**
     * Keeps the given array itself rather than a copy, so the caller must not change it
     * afterwards.
     */
    protected GF2m113FieldElement(long[] limbs) {
        this.limbs = limbs;
    }

    @Override
    public ECFieldElement addOne() {
        long[] x = FixedWidthIntMath.createLong2();
        SecT113Field.addOne(this.limbs, x);
        return new GF2m113FieldElement(x);
    }

    @Override
    public ECFieldElement squarePow(int pow) {
        // A pow below 1 squares zero times and returns this element; otherwise the result is this
        // element raised to 2^pow.
        if (pow < 1) {
            return this;
        }

        long[] z = FixedWidthIntMath.createLong2();
        SecT113Field.squareN(this.limbs, pow, z);
        return new GF2m113FieldElement(z);
    }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        long[] z = FixedWidthIntMath.createLong2();
        SecT113Field.add(this.limbs, ((GF2m113FieldElement) b).limbs, z);
        return new GF2m113FieldElement(z);
    }

    @Override
    public ECFieldElement squarePlusProduct(ECFieldElement x, ECFieldElement y) {
        // Computes this^2 + x*y by adding both unreduced products into one four-limb buffer and
        // reducing once at the end.
        long[] ax = this.limbs;
        long[] xx = ((GF2m113FieldElement) x).limbs;
        long[] yx = ((GF2m113FieldElement) y).limbs;

        long[] tt = FixedWidthIntMath.createLong4();
        SecT113Field.squareAddToExt(ax, tt);
        SecT113Field.multiplyAddToExt(xx, yx, tt);
        long[] zz = FixedWidthIntMath.createLong2();
        SecT113Field.reduce(tt, zz);
        return new GF2m113FieldElement(zz);
    }

    @Override
    public ECFieldElement multiplyMinusProduct(ECFieldElement b, ECFieldElement x, ECFieldElement y) {
        // In characteristic 2 minus equals plus, so this gives the same result as
        // multiplyPlusProduct.
        return multiplyPlusProduct(b, x, y);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b) {
        // Multiplies by b.invert(), the inverse of b.
        return multiply(b.invert());
    }


    @Override
    public ECFieldElement multiplyPlusProduct(ECFieldElement b, ECFieldElement x, ECFieldElement y) {
        long[] ax = this.limbs;
        long[] bx = ((GF2m113FieldElement) b).limbs;
        long[] xx = ((GF2m113FieldElement) x).limbs;
        long[] yx = ((GF2m113FieldElement) y).limbs;

        // Accumulates ab + xy unreduced in four limbs, then reduces once into two.
        long[] tt = FixedWidthIntMath.createLong4();
        SecT113Field.multiplyAddToExt(ax, bx, tt);
        SecT113Field.multiplyAddToExt(xx, yx, tt);
        long[] zz = FixedWidthIntMath.createLong2();
        SecT113Field.reduce(tt, zz);
        return new GF2m113FieldElement(zz);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        long[] z = FixedWidthIntMath.createLong2();
        SecT113Field.multiply(limbs, ((GF2m113FieldElement) b).limbs, z);
        return new GF2m113FieldElement(z);
    }

    @Override
    public String getFieldName() {
        return "SecT113Field";
    }

    @Override
    public int getFieldSize() {
        return 113;
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b) {
        // Subtraction is the same as addition in a binary field.
        return add(b);
    }

    @Override
    public ECFieldElement invert() {
        long[] z = FixedWidthIntMath.createLong2();
        SecT113Field.invert(this.limbs, z);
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
    public boolean isOne() {
        return FixedWidthIntMath.isOne(this.limbs);
    }

    @Override
    public boolean isZero() {
        return FixedWidthIntMath.isZero(this.limbs);
    }

    @Override
    public int hashCode() {
        return ArrayHash.hash(this.limbs, 0, 2) ^ 113009;
    }

    @Override
    public ECFieldElement sqrt() {
        long[] z = FixedWidthIntMath.createLong2();
        SecT113Field.sqrt(this.limbs, z);
        return new GF2m113FieldElement(z);
    }

    @Override
    public ECFieldElement square() {
        long[] z = FixedWidthIntMath.createLong2();
        SecT113Field.square(this.limbs, z);
        return new GF2m113FieldElement(z);
    }

    @Override
    public boolean testBitZero() {
        // Lowest coefficient of the polynomial.
        return (this.limbs[0] & 1L) != 0L;
    }

    @Override
    public BigInteger toBigInteger() {
        return FixedWidthIntMath.toBigInteger(this.limbs);
    }

    @Override
    public boolean hasFastTrace() {
        // Lets callers rely on trace(), which SecT113Field computes directly.
        return true;
    }

    @Override
    public int trace() {
        return SecT113Field.trace(this.limbs);
    }

    @Override
    public ECFieldElement halfTrace() {
        long[] z = FixedWidthIntMath.createLong2();
        SecT113Field.halfTrace(this.limbs, z);
        return new GF2m113FieldElement(z);
    }

    @Override
    public ECFieldElement negate() {
        // Every element is its own additive inverse here.
        return this;
    }
}
