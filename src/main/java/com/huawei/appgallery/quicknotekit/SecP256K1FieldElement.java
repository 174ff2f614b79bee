/*
 * Represents an element of a prime field bounded by curveP as a Nat256 limb array. Each arithmetic
 * method allocates a fresh array, has a Sect163IntField helper write into it, and wraps it in a
 * new element, so a result never shares the receiver's array. Equality, hashing, zero and one
 * tests and conversion back to BigInteger read the limbs through Nat256. sqrt combines many
 * squarings and multiplications and confirms the result before returning it.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.raw.Nat256;

public class SecP256K1FieldElement extends ECFieldElement.AbstractFp {
    /**
     * Field modulus. The BigInteger constructor accepts only values below it, and getFieldSize
     * reports its bit length.
     */
    public static final BigInteger curveP = new BigInteger(1,
        org.bouncycastle.util.encoders.Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFC2F"));
    /**
     * Eight 32-bit words, as created by Nat256.create.
     */
    protected int[] limbs;

    public SecP256K1FieldElement() {
        this.limbs = Nat256.create();
    }

    /**
     * Rejecting null, negative and too-large values means every element built from a BigInteger
     * holds a residue in the range 0 to curveP − 1.
     */
    public SecP256K1FieldElement(BigInteger bigInteger) {
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.compareTo(curveP) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP256K1FieldElement");
        }
        this.limbs = Sect163IntField.fromBigInteger(bigInteger);
    }

    /**
     * Stores the caller's array itself rather than a copy, so the caller must not change that
     * array afterwards.
     */
    protected SecP256K1FieldElement(int[] limbs) {
        this.limbs = limbs;
    }

    @Override
    public ECFieldElement addOne() {
        int[] result = Nat256.create();
        Sect163IntField.addTo(this.limbs, result);
        return new SecP256K1FieldElement(result);
    }

    @Override
    public ECFieldElement add(ECFieldElement other) {
        int[] result = Nat256.create();
        Sect163IntField.add(this.limbs, ((SecP256K1FieldElement) other).limbs, result);
        return new SecP256K1FieldElement(result);
    }

    @Override
    public ECFieldElement divide(ECFieldElement other) {
        int[] result = Nat256.create();
        Sect163IntField.negate(((SecP256K1FieldElement) other).limbs, result);
        Sect163IntField.multiply(result, this.limbs, result);
        return new SecP256K1FieldElement(result);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement other) {
        int[] result = Nat256.create();
        Sect163IntField.multiply(this.limbs, ((SecP256K1FieldElement) other).limbs, result);
        return new SecP256K1FieldElement(result);
    }

    @Override
    public String getFieldName() {
        return "SecP256K1Field";
    }

    @Override
    public int getFieldSize() {
        return curveP.bitLength();
    }

    @Override
    public ECFieldElement subtract(ECFieldElement other) {
        int[] result = Nat256.create();
        Sect163IntField.subtract(this.limbs, ((SecP256K1FieldElement) other).limbs, result);
        return new SecP256K1FieldElement(result);
    }

    @Override
    public ECFieldElement invert() {
        int[] result = Nat256.create();
        Sect163IntField.negate(this.limbs, result);
        return new SecP256K1FieldElement(result);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SecP256K1FieldElement)) {
            return false;
        }
        // Compares all eight words, so elements are equal only when their limb arrays match word
        // for word.
        return Nat256.eq(this.limbs, ((SecP256K1FieldElement) obj).limbs);
    }

    @Override
    public boolean isZero() {
        return Nat256.isZero(this.limbs);
    }

    @Override
    public boolean isOne() {
        return Nat256.isOne(this.limbs);
    }

    @Override
    public ECFieldElement negate() {
        int[] result = Nat256.create();
        Sect163IntField.halve(this.limbs, result);
        return new SecP256K1FieldElement(result);
    }

    @Override
    public int hashCode() {
        // Hashes words 0 through 7, the whole 256-bit value, so elements that are equal by equals
        // also hash alike.
        return curveP.hashCode() ^ ArrayHash.hash(this.limbs, 0, 8);
    }

    @Override
    public ECFieldElement sqrt() {
        int[] x = this.limbs;
        // 0 and 1 are their own square roots, so the element itself is returned and the chain is
        // skipped.
        if (Nat256.isOne(x) || Nat256.isZero(x)) {
            return this;
        }
        // Fixed addition chain of squarings and multiplications; the result is verified by squaring it back.
        int[] t1 = Nat256.create();
        Sect163IntField.square(x, t1);
        Sect163IntField.multiply(t1, x, t1);
        int[] t2 = Nat256.create();
        Sect163IntField.square(t1, t2);
        Sect163IntField.multiply(t2, x, t2);
        int[] t3 = Nat256.create();
        Sect163IntField.squareRepeated(t2, 3, t3);
        Sect163IntField.multiply(t3, t2, t3);
        Sect163IntField.squareRepeated(t3, 3, t3);
        Sect163IntField.multiply(t3, t2, t3);
        Sect163IntField.squareRepeated(t3, 2, t3);
        Sect163IntField.multiply(t3, t1, t3);
        int[] t4 = Nat256.create();
        Sect163IntField.squareRepeated(t3, 11, t4);
        Sect163IntField.multiply(t4, t3, t4);
        Sect163IntField.squareRepeated(t4, 22, t3);
        Sect163IntField.multiply(t3, t4, t3);
        int[] t5 = Nat256.create();
        Sect163IntField.squareRepeated(t3, 44, t5);
        Sect163IntField.multiply(t5, t3, t5);
        int[] t6 = Nat256.create();
        Sect163IntField.squareRepeated(t5, 88, t6);
        Sect163IntField.multiply(t6, t5, t6);
        Sect163IntField.squareRepeated(t6, 44, t5);
        Sect163IntField.multiply(t5, t3, t5);
        Sect163IntField.squareRepeated(t5, 3, t3);
        Sect163IntField.multiply(t3, t2, t3);
        Sect163IntField.squareRepeated(t3, 23, t3);
        Sect163IntField.multiply(t3, t4, t3);
        Sect163IntField.squareRepeated(t3, 6, t3);
        Sect163IntField.multiply(t3, t1, t3);
        Sect163IntField.squareRepeated(t3, 2, t3);
        // t3 now holds the candidate root; its square goes into t1 for the comparison with x.
        Sect163IntField.square(t3, t1);
        if (Nat256.eq(x, t1)) {
            return new SecP256K1FieldElement(t3);
        }
        // Returned when the candidate's square differs from x, so callers must check for null.
        return null;
    }

    @Override
    public ECFieldElement square() {
        int[] result = Nat256.create();
        Sect163IntField.square(this.limbs, result);
        return new SecP256K1FieldElement(result);
    }

    @Override
    public boolean testBitZero() {
        // Bit 0 is the least significant bit, so this reports whether the value is odd.
        return Nat256.getBit(this.limbs, 0) == 1;
    }

    @Override
    public BigInteger toBigInteger() {
        return Nat256.toBigInteger(this.limbs);
    }
}
