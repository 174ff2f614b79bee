/*
 * Wraps an element of Bouncy Castle's 233-bit binary field SecT233Field as an ECFieldElement,
 * stored in four 64-bit words. Each arithmetic method allocates a fresh result array, calls the
 * matching SecT233Field routine on this element's words and wraps the result, so no method here
 * changes an existing words array. Operands are cast to Field233Element, so passing any other
 * element type throws ClassCastException. Because the field has characteristic two, subtraction,
 * negation and the minus-product form reuse addition and the plus-product form.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT233Field;
import org.bouncycastle.math.raw.Nat256;

/**
 * Field element of bit length 233, held in an array of long words.
 */
public class Field233Element extends ECFieldElement.AbstractF2m {

    /**
     * Four 64-bit words (256 bits) from Nat256.create64, with the lowest bits in words[0], which
     * is where testBitZero reads.
     */
    protected long[] words;

    /**
     * Zero element, since create64 returns a zero-filled array.
     */
    public Field233Element() {
        words = Nat256.create64();
    }

    public Field233Element(BigInteger bigInteger) {
        // Rejects null, negative values and anything wider than 233 bits: 2^233 - 1 has bitLength
        // 233 and is accepted, while 2^233 has bitLength 234 and throws.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.bitLength() > 233) {
            throw new IllegalArgumentException("x value invalid for SecT233FieldElement");
        }
        this.words = SecT233Field.fromBigInteger(bigInteger);
    }

    /**
     * Keeps the given array by reference; each caller in this class passes a freshly created
     * array, so no two elements share storage.
     */
    protected Field233Element(long[] words) {
        this.words = words;
    }

    @Override
    public ECFieldElement addOne() {
        long[] result = Nat256.create64();
        SecT233Field.addOne(this.words, result);
        return new Field233Element(result);
    }

    @Override
    public ECFieldElement squarePow(int i) {
        // A count of zero or less means no squaring, so this same element is returned.
        if (i < 1) {
            return this;
        }
        long[] result = Nat256.create64();
        SecT233Field.squareN(this.words, i, result);
        return new Field233Element(result);
    }

    @Override
    public ECFieldElement add(ECFieldElement other) {
        long[] result = Nat256.create64();
        SecT233Field.add(this.words, ((Field233Element) other).words, result);
        return new Field233Element(result);
    }

    @Override
    public ECFieldElement squarePlusProduct(ECFieldElement first, ECFieldElement second) {
        long[] x = this.words;
        long[] y = ((Field233Element) first).words;
        long[] z = ((Field233Element) second).words;
        // Computes this^2 + first*second: both terms accumulate unreduced in an eight-word buffer
        // and are reduced once at the end instead of once per term.
        long[] buffer = Nat256.createExt64();
        SecT233Field.squareAddToExt(x, buffer);
        SecT233Field.multiplyAddToExt(y, z, buffer);
        long[] result = Nat256.create64();
        SecT233Field.reduce(buffer, result);
        return new Field233Element(result);
    }

    @Override
    public ECFieldElement multiplyMinusProduct(ECFieldElement first, ECFieldElement second, ECFieldElement third) {
        // In characteristic two minus equals plus, so this returns this*first + second*third.
        return multiplyPlusProduct(first, second, third);
    }

    @Override
    public ECFieldElement divide(ECFieldElement other) {
        // Division is multiplication by the inverse of other.
        return multiply(other.invert());
    }

    @Override
    public ECFieldElement multiplyPlusProduct(ECFieldElement first, ECFieldElement second, ECFieldElement third) {
        long[] x = this.words;
        long[] y = ((Field233Element) first).words;
        long[] z = ((Field233Element) second).words;
        long[] w = ((Field233Element) third).words;
        // Computes this*first + second*third, both products summed unreduced in the double-width
        // buffer and reduced once.
        long[] buffer = Nat256.createExt64();
        SecT233Field.multiplyAddToExt(x, y, buffer);
        SecT233Field.multiplyAddToExt(z, w, buffer);
        long[] result = Nat256.create64();
        SecT233Field.reduce(buffer, result);
        return new Field233Element(result);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement other) {
        long[] result = Nat256.create64();
        SecT233Field.multiply(this.words, ((Field233Element) other).words, result);
        return new Field233Element(result);
    }

    @Override
    public String getFieldName() {
        return "SecT233Field";
    }

    @Override
    public int getFieldSize() {
        return 233;
    }

    @Override
    public ECFieldElement subtract(ECFieldElement other) {
        // Addition in a binary field is its own inverse, so subtracting equals adding.
        return add(other);
    }

    @Override
    public ECFieldElement invert() {
        long[] result = Nat256.create64();
        SecT233Field.invert(this.words, result);
        return new Field233Element(result);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Field233Element)) {
            return false;
        }
        Field233Element field233Element = (Field233Element) obj;
        // Compares all four words; an element of any other class is never equal, even if it holds
        // the same value.
        return Nat256.eq64(this.words, field233Element.words);
    }

    @Override
    public boolean isOne() {
        return Nat256.isOne64(this.words);
    }

    @Override
    public boolean isZero() {
        return Nat256.isZero64(this.words);
    }

    @Override
    public ECFieldElement negate() {
        // Every element is its own negative in characteristic two, so the same instance is
        // returned.
        return this;
    }

    @Override
    public int hashCode() {
        // Hashes the four words and XORs in a fixed constant; it depends only on the words,
        // matching equals.
        return ArrayHash.hash(this.words, 0, 4) ^ 0x238dda;
    }

    @Override
    public ECFieldElement sqrt() {
        long[] result = Nat256.create64();
        SecT233Field.sqrt(this.words, result);
        return new Field233Element(result);
    }

    @Override
    public ECFieldElement square() {
        long[] result = Nat256.create64();
        SecT233Field.square(this.words, result);
        return new Field233Element(result);
    }

    @Override
    public boolean testBitZero() {
        // Lowest bit of the element, taken from word 0.
        return (this.words[0] & 1L) != 0L;
    }

    @Override
    public BigInteger toBigInteger() {
        return Nat256.toBigInteger64(this.words);
    }

    @Override
    public ECFieldElement halfTrace() {
        long[] result = Nat256.create64();
        SecT233Field.halfTrace(this.words, result);
        return new Field233Element(result);
    }

    @Override
    public boolean hasFastTrace() {
        // Tells callers that trace() is cheap here because it goes straight to SecT233Field.trace.
        return true;
    }

    @Override
    public int trace() {
        return SecT233Field.trace(this.words);
    }

}
