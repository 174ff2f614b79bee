/*
 * Element of a prime field for the BouncyCastle ECFieldElement.AbstractFp API, stored as an int[]
 * of 32-bit words and bounded by the constant prime. Each arithmetic method allocates a fresh word
 * array and passes this element's words, plus the other operand's after a cast to this class, to
 * FieldMath routines. The result is wrapped through the array constructor without a range check.
 * Equality, hashing, the zero and one tests, bit tests and conversion read the words through
 * Uint160Math.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.math.ec.ECFieldElement;

public class SecP160R2FieldElement extends ECFieldElement.AbstractFp {
    /**
     * BigInteger(1, bytes) reads the decoded hex as an unsigned big-endian magnitude, so the
     * modulus is positive; its bit length is the field size reported below.
     */
    public static final BigInteger prime = new BigInteger(1,
            Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFAC73"));

    protected int[] x;

    public SecP160R2FieldElement() {
        this.x = Uint160Math.createZero();
    }

    public SecP160R2FieldElement(
            BigInteger x) {
        // Accepts only 0 <= x < prime: null, -1 and prime itself all throw.
        if (x == null || x.signum() < 0 || x.compareTo(prime) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP160R2FieldElement");
        }

        this.x = FieldMath.fromBigInteger(x);
    }

    /**
     * Keeps the passed array itself, not a copy, so a caller must not change an array after
     * wrapping it.
     */
    protected SecP160R2FieldElement(int[] x) {
        this.x = x;
    }

    @Override
    public ECFieldElement addOne() {
        int[] z = Uint160Math.createZero();
        FieldMath.reduceCopy(x, z);
        return new SecP160R2FieldElement(z);
    }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        int[] z = Uint160Math.createZero();
        // b must be a SecP160R2FieldElement; any other ECFieldElement throws ClassCastException at
        // this cast, and the same holds for the other two-operand methods.
        FieldMath.add(x, ((SecP160R2FieldElement) b).x, z);
        return new SecP160R2FieldElement(z);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b) {
        int[] z = Uint160Math.createZero();
        FieldMath.negate(((SecP160R2FieldElement) b).x, z);
        // Passes z as both an operand and the destination, so FieldMath.multiply has to support an
        // output array that is also an input.
        FieldMath.multiply(z, x, z);
        return new SecP160R2FieldElement(z);
    }

    @Override
    public ECFieldElement multiply(
            ECFieldElement b) {
        int[] z = Uint160Math.createZero();
        FieldMath.multiply(x, ((SecP160R2FieldElement) b).x, z);
        return new SecP160R2FieldElement(z);
    }

    @Override
    public String getFieldName() {
        return "SecP160R2Field";
    }

    @Override
    public int getFieldSize() {
        // Derived from the modulus rather than fixed, so it follows any change to prime.
        return prime.bitLength();
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b) {
        int[] z = Uint160Math.createZero();
        FieldMath.halve(x, ((SecP160R2FieldElement) b).x, z);
        return new SecP160R2FieldElement(z);
    }

    @Override
    public ECFieldElement invert() {
        int[] z = Uint160Math.createZero();
        FieldMath.negate(x, z);
        return new SecP160R2FieldElement(z);
    }

    @Override
    public boolean equals(
            Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof SecP160R2FieldElement)) {
            return false;
        }

        SecP160R2FieldElement o = (SecP160R2FieldElement) other;

        // Compares word arrays only; the class check above makes elements of other ECFieldElement
        // classes unequal.
        return Uint160Math.isEqual(x, o.x);
    }

    @Override
    public boolean isOne() {
        return Uint160Math.isOne(x);
    }

    @Override
    public boolean isZero() {
        return Uint160Math.isZero(x);
    }

    @Override
    public ECFieldElement negate() {
        int[] z = Uint160Math.createZero();
        FieldMath.negateReduced(x, z);
        return new SecP160R2FieldElement(z);
    }

    @Override
    public int hashCode() {
        // Hashes words 0 to 4, which at 32 bits each cover 160 bits, and XORs that with the hash
        // of the modulus.
        return prime.hashCode() ^ ArrayHash.hash(x, 0, 5);
    }

    @Override
    public ECFieldElement sqrt() {

        int[] x0 = this.x;
        // 0 and 1 are their own square roots, so they skip the exponent chain and return this
        // element.
        if (Uint160Math.isZero(x0) || Uint160Math.isOne(x0)) {
            return this;
        }

        // Raises x0 through a fixed chain of FieldMath square, pow and multiply steps. t1, t2 and
        // t4 first hold small powers of x0, then t4, t5 and t7 serve as rotating scratch arrays,
        // often written in place.
        int[] t1 = Uint160Math.createZero();
        FieldMath.square(x0, t1);
        FieldMath.multiply(t1, x0, t1);

        int[] t2 = Uint160Math.createZero();
        FieldMath.square(t1, t2);
        FieldMath.multiply(t2, x0, t2);

        int[] t4 = Uint160Math.createZero();
        FieldMath.square(t2, t4);
        FieldMath.multiply(t4, x0, t4);

        int[] t5 = Uint160Math.createZero();
        FieldMath.pow(t4, 3, t5);
        FieldMath.multiply(t5, t2, t5);

        FieldMath.pow(t5, 7, t4);
        FieldMath.multiply(t4, t5, t4);

        FieldMath.pow(t4, 3, t5);
        FieldMath.multiply(t5, t2, t5);

        int[] t7 = Uint160Math.createZero();
        FieldMath.pow(t5, 14, t7);
        FieldMath.multiply(t7, t4, t7);

        FieldMath.pow(t7, 31, t4);
        FieldMath.multiply(t4, t7, t4);

        FieldMath.pow(t4, 62, t7);
        FieldMath.multiply(t7, t4, t7);

        FieldMath.pow(t7, 3, t4);
        FieldMath.multiply(t4, t2, t4);
        FieldMath.pow(t4, 18, t4);
        FieldMath.multiply(t4, t5, t4);
        FieldMath.pow(t4, 2, t4);
        FieldMath.multiply(t4, x0, t4);
        FieldMath.pow(t4, 3, t4);
        FieldMath.multiply(t4, t1, t4);
        FieldMath.pow(t4, 6, t4);
        FieldMath.multiply(t4, t2, t4);
        FieldMath.pow(t4, 2, t4);
        FieldMath.multiply(t4, x0, t4);

        // t4 is the root only if t4^2 == x0
        FieldMath.square(t4, t1);

        // When the squared candidate differs from x0 the method returns null instead of an
        // element, so callers must test the result for null.
        return Uint160Math.isEqual(x0, t1)
                ? new SecP160R2FieldElement(t4)
                : null;
    }

    @Override
    public ECFieldElement square() {
        int[] z = Uint160Math.createZero();
        FieldMath.square(x, z);
        return new SecP160R2FieldElement(z);
    }

    @Override
    public boolean testBitZero() {
        // True when the lowest bit of the value is set, that is when the stored value is odd.
        return Uint160Math.testBit(x, 0) == 1;
    }

    @Override
    public BigInteger toBigInteger() {
        return Uint160Math.toBigInteger(x);
    }
}
