/*
 * A prime-field element that keeps its value in an int array and does its arithmetic through
 * Field256 and FixedWidthIntMath. Each arithmetic method builds its result in a freshly created
 * array and wraps it in a new element, so no element's array is reused as a result. Equality and
 * hashing both work on the stored array.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;

public class SecP128R1FieldElement extends ECFieldElement.AbstractFp {
    /**
     * Values accepted by the BigInteger constructor must lie in [0, f). getFieldSize() reports f's bit
     * length.
     */
    public static final BigInteger f = new BigInteger(1,
            Hex.decode("FFFFFFFDFFFFFFFFFFFFFFFFFFFFFFFF"));
    protected int[] e;

    /**
     * Starts from a fresh array from createInt4.
     */
    public SecP128R1FieldElement() {
        this.e = FixedWidthIntMath.createInt4();
    }

    public SecP128R1FieldElement(BigInteger x) {
        // Null, negative or too-large values are rejected before conversion, so every element
        // built from a BigInteger starts inside the field range.
        if (x == null || x.signum() < 0 || x.compareTo(f) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP128R1FieldElement");
        }
        this.e = Field256.fromBigInteger(x);
    }

    protected SecP128R1FieldElement(int[] x) {
        // Stores the caller's array without copying it, so that array must not change afterwards.
        this.e = x;
    }

    @Override
    public ECFieldElement addOne() {
        int[] z = FixedWidthIntMath.createInt4();
        Field256.add(e, z);
        return new SecP128R1FieldElement(z);
    }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        int[] z = FixedWidthIntMath.createInt4();
        Field256.add(e, ((SecP128R1FieldElement) b).e, z);
        return new SecP128R1FieldElement(z);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b) {
        int[] z = FixedWidthIntMath.createInt4();
        Field256.negate(((SecP128R1FieldElement) b).e, z);
        Field256.multiply(z, this.e, z);
        return new SecP128R1FieldElement(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        int[] z = FixedWidthIntMath.createInt4();
        Field256.multiply(e, ((SecP128R1FieldElement) b).e, z);
        return new SecP128R1FieldElement(z);
    }

    @Override
    public String getFieldName() {
        return "SecP128R1Field";
    }

    @Override
    public int getFieldSize() {
        return f.bitLength();
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b) {
        int[] z = FixedWidthIntMath.createInt4();
        Field256.reduceChecked(e, ((SecP128R1FieldElement) b).e, z);
        return new SecP128R1FieldElement(z);
    }

    @Override
    public ECFieldElement invert() {
        int[] z = FixedWidthIntMath.createInt4();
        Field256.negate(this.e, z);
        return new SecP128R1FieldElement(z);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SecP128R1FieldElement)) {
            return false;
        }

        SecP128R1FieldElement o = (SecP128R1FieldElement) other;
        // Compares only the stored arrays, not f.
        return FixedWidthIntMath.equal(e, o.e);
    }

    @Override
    public boolean isOne() {
        return FixedWidthIntMath.isOne(e);
    }

    @Override
    public boolean isZero() {
        return FixedWidthIntMath.isZero(e);
    }

    @Override
    public ECFieldElement negate() {
        int[] z = FixedWidthIntMath.createInt4();
        Field256.negateNonZero(e, z);
        return new SecP128R1FieldElement(z);
    }

    @Override
    public int hashCode() {
        // Mixes f's hash with the hash of the first four ints, so elements that are equal also
        // hash alike.
        return f.hashCode() ^ ArrayHash.hash(e, 0, 4);
    }

    @Override
    public ECFieldElement sqrt() {
        int[] x = e;
        // Zero and one are their own square roots, so the element itself is returned.
        if (FixedWidthIntMath.isZero(x) || FixedWidthIntMath.isOne(x)) {
            return this;
        }
        // A fixed chain of squarings and multiplications raises x to a set power, reusing n, nn
        // and np2 as scratch arrays.
        int[] n = FixedWidthIntMath.createInt4();
        Field256.square(x, n);
        Field256.multiply(n, x, n);

        int[] nn = FixedWidthIntMath.createInt4();
        Field256.squareRepeated(n, 2, nn);
        Field256.multiply(nn, n, nn);

        int[] np2 = FixedWidthIntMath.createInt4();
        Field256.squareRepeated(nn, 4, np2);
        Field256.multiply(np2, nn, np2);

        Field256.squareRepeated(np2, 2, nn);
        Field256.multiply(nn, n, nn);

        Field256.squareRepeated(nn, 10, n);
        Field256.multiply(n, nn, n);

        Field256.squareRepeated(n, 10, np2);
        Field256.multiply(np2, nn, np2);

        Field256.square(np2, nn);
        Field256.multiply(nn, x, nn);

        Field256.squareRepeated(nn, 95, nn);
        Field256.square(nn, np2);

        // The candidate is squared into np2 and compared with x. A mismatch returns null instead
        // of a root, so callers must check for null.
        return FixedWidthIntMath.equal(x, np2) ? new SecP128R1FieldElement(nn) : null;
    }

    @Override
    public ECFieldElement square() {
        int[] z = FixedWidthIntMath.createInt4();
        Field256.square(e, z);
        return new SecP128R1FieldElement(z);
    }

    @Override
    public boolean testBitZero() {
        // True when the lowest bit of the value is set, that is, when the value is odd.
        return FixedWidthIntMath.testBit(e, 0) == 1;
    }

    @Override
    public BigInteger toBigInteger() {
        return FixedWidthIntMath.toBigInteger(e);
    }
}
