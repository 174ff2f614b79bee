/*
 * Element of a 193-bit binary field for BouncyCastle's elliptic-curve code, stored as four 64-bit
 * limbs. Each arithmetic method unwraps the limb arrays and passes them to Sect193Curve helpers
 * that write into a freshly allocated result array. It then wraps that array in a new element, and
 * no method here writes to x after construction. Methods taking another element cast it to this
 * class, so they accept only elements of this same type.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.raw.Nat256;

public class SecT193FieldElement
        extends ECFieldElement.AbstractF2m
{

    /**
     * Four longs from Nat256.create64 give room for 256 bits; the BigInteger constructor admits
     * only values that fit in the low 193.
     */
    protected long[] x;

    public SecT193FieldElement() {
        this.x = Nat256.create64();
    }

    public SecT193FieldElement(BigInteger value) {
        // Rejects null, negative values and anything needing more than 193 bits. For example,
        // 2^193 has bitLength 194 and throws, while 2^193 − 1 is accepted.
        if (value == null || value.signum() < 0 || value.bitLength() > 193) {
            throw new IllegalArgumentException("x value invalid for SecT193FieldElement");
        }
        this.x = Sect193Curve.fromBigInteger(value);
    }

    /**
     * Keeps the given array itself rather than a copy, so callers must not change it afterwards.
     */
    protected SecT193FieldElement(long[] x) {
        this.x = x;
    }

    @Override
    public ECFieldElement subtract(ECFieldElement other) {
        // In a field of characteristic two, subtraction equals addition. That is also why negate
        // returns this and multiplyMinusProduct reuses multiplyPlusProduct.
        return add(other);
    }

    @Override
    public ECFieldElement divide(ECFieldElement other) {
        return multiply(other.invert());
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SecT193FieldElement)) {
            return false;
        }
        SecT193FieldElement element = (SecT193FieldElement) other;
        return Nat256.eq64(this.x, element.x);
    }

    @Override
    public String getFieldName() {
        return "SecT193Field";
    }

    @Override
    public int getFieldSize() {
        return 193;
    }

    @Override
    public int hashCode() {
        // Hashes all four limbs and XORs a fixed constant, so limb arrays that equals treats as
        // equal give equal hashes.
        return ArrayHash.hash(this.x, 0, 4) ^ 0x1d731f;
    }

    @Override
    public boolean isOne() {
        return Nat256.isOne64(this.x);
    }

    @Override
    public boolean isZero() {
        return Nat256.isZero64(this.x);
    }

    @Override
    public ECFieldElement invert() {
        long[] result = Nat256.create64();
        Sect193Curve.invert(this.x, result);
        return new SecT193FieldElement(result);
    }

    @Override
    public ECFieldElement add(ECFieldElement other) {
        long[] result = Nat256.create64();
        Sect193Curve.add(this.x, ((SecT193FieldElement) other).x, result);
        return new SecT193FieldElement(result);
    }

    /**
     * Computes this·first + second·third by accumulating both unreduced products into one
     * double-width buffer and reducing once at the end, instead of reducing each product
     * separately.
     */
    @Override
    public ECFieldElement multiplyPlusProduct(ECFieldElement first, ECFieldElement second, ECFieldElement third) {
        long[] ax = this.x;
        long[] bx = ((SecT193FieldElement) first).x;
        long[] cx = ((SecT193FieldElement) second).x;
        long[] dx = ((SecT193FieldElement) third).x;
        long[] wide = Nat256.createExt64();
        Sect193Curve.multiplyAccumulate(ax, bx, wide);
        Sect193Curve.multiplyAccumulate(cx, dx, wide);
        long[] result = Nat256.create64();
        Sect193Curve.reduce(wide, result);
        return new SecT193FieldElement(result);
    }

    @Override
    public ECFieldElement multiplyMinusProduct(ECFieldElement first, ECFieldElement second, ECFieldElement third) {
        return multiplyPlusProduct(first, second, third);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement other) {
        long[] result = Nat256.create64();
        Sect193Curve.multiplyReduced(this.x, ((SecT193FieldElement) other).x, result);
        return new SecT193FieldElement(result);
    }

    @Override
    public ECFieldElement negate() {
        return this;
    }

    /**
     * Same pattern: this squared plus first·second, summed unreduced and reduced once.
     */
    @Override
    public ECFieldElement squarePlusProduct(ECFieldElement first, ECFieldElement second) {
        long[] ax = this.x;
        long[] bx = ((SecT193FieldElement) first).x;
        long[] cx = ((SecT193FieldElement) second).x;
        long[] wide = Nat256.createExt64();
        Sect193Curve.squareAddTo(ax, wide);
        Sect193Curve.multiplyAccumulate(bx, cx, wide);
        long[] result = Nat256.create64();
        Sect193Curve.reduce(wide, result);
        return new SecT193FieldElement(result);
    }

    @Override
    public ECFieldElement sqrt() {
        long[] result = Nat256.create64();
        Sect193Curve.reorderBits(this.x, result);
        return new SecT193FieldElement(result);
    }

    @Override
    public ECFieldElement square() {
        long[] result = Nat256.create64();
        Sect193Curve.squareReduce(this.x, result);
        return new SecT193FieldElement(result);
    }

    @Override
    public ECFieldElement squarePow(int pow) {
        // A power below 1, including 0 or any negative, returns this element unchanged instead of
        // squaring.
        if (pow < 1) {
            return this;
        }
        long[] result = Nat256.create64();
        Sect193Curve.squareN(this.x, pow, result);
        return new SecT193FieldElement(result);
    }

    @Override
    public ECFieldElement addOne() {
        long[] result = Nat256.create64();
        Sect193Curve.addOneTo(this.x, result);
        return new SecT193FieldElement(result);
    }

    @Override
    public boolean hasFastTrace() {
        return true;
    }

    @Override
    public BigInteger toBigInteger() {
        return Nat256.toBigInteger64(this.x);
    }

    @Override
    public ECFieldElement halfTrace() {
        long[] tmp = Nat256.create64();
        Sect193Curve.exp(x, tmp);
        return new SecT193FieldElement(tmp);
    }

    @Override
    public int trace() {
        return Sect193Curve.lowBit(x);
    }

    // lowest bit of the first limb
    @Override
    public boolean testBitZero() {
        return (x[0] & 1L) != 0L;
    }
}
