/*
 * Element of the binary field GF(2^239) for Bouncy Castle's elliptic-curve code, stored as four
 * 64-bit words with the lowest bits in values[0]. Every arithmetic method casts its arguments to
 * this class, has SecT239Field write into a fresh array, and wraps that array in a new element, so
 * no operation changes an existing element's words. In characteristic two, addition is XOR, which
 * is why subtraction, negation and the minus-product form reuse the plus forms.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT239Field;
import org.bouncycastle.math.raw.Nat256;

/**
 * Element of the binary field of degree 239.
 */
public class BinaryField239Element extends ECFieldElement.AbstractF2m {
    /**
     * Four words hold up to 256 bits; only the low 239 bits are meaningful.
     */
    protected long[] values;

    public BinaryField239Element() {
        this.values = Nat256.create64();
    }

    public BinaryField239Element(BigInteger bigInteger) {
        // Null, negative or wider-than-239-bit values are rejected, so every element built here is
        // already reduced.
        if (bigInteger != null && bigInteger.signum() >= 0 && bigInteger.bitLength() <= 239) {
            this.values = SecT239Field.fromBigInteger(bigInteger);
        } else {
            throw new IllegalArgumentException("x value invalid for SecT239FieldElement");
        }
    }

    /**
     * Keeps the given array without copying; every caller here passes a freshly filled array.
     */
    protected BinaryField239Element(long[] values) {
        this.values = values;
    }

    @Override
    public ECFieldElement add(ECFieldElement ecFieldElement) {
        long[] obtainLongArray = Nat256.create64();
        // An argument of any other element class throws ClassCastException in the cast.
        SecT239Field.add(this.values, ((BinaryField239Element)ecFieldElement).values, obtainLongArray);
        return new BinaryField239Element(obtainLongArray);
    }

    @Override
    public ECFieldElement addOne() {
        long[] obtainLongArray = Nat256.create64();
        SecT239Field.addOne(this.values, obtainLongArray);
        return new BinaryField239Element(obtainLongArray);
    }

    @Override
    public ECFieldElement divide(ECFieldElement ecFieldElement) {
        return multiply(ecFieldElement.invert());
    }

    @Override
    public boolean equals(Object oObject) {
        if (oObject == this) {
            return true;
        } else if (!(oObject instanceof BinaryField239Element)) {
            return false;
        } else {
            BinaryField239Element other = (BinaryField239Element) oObject;
            return Nat256.eq64(this.values, other.values);
        }
    }

    @Override
    public ECFieldElement halfTrace() {
        long[] values = Nat256.create64();
        SecT239Field.halfTrace(this.values, values);
        return new BinaryField239Element(values);
    }

    @Override
    public String getFieldName() {
        return "SecT239Field";
    }

    @Override
    public int getFieldSize() {
        return 239;
    }

    @Override
    public ECFieldElement squarePlusProduct(ECFieldElement ecbinaryField239Element, ECFieldElement ecbinaryField239Element2) {
        long[] values = this.values;
        long[] values2 = ((BinaryField239Element)ecbinaryField239Element).values;
        long[] values3 = ((BinaryField239Element)ecbinaryField239Element2).values;
        // The square and the product accumulate in a double-width buffer and are reduced once at
        // the end, rather than reducing each term separately.
        long[] values4 = Nat256.createExt64();
        SecT239Field.squareAddToExt(values, values4);
        SecT239Field.multiplyAddToExt(values2, values3, values4);
        long[] values5 = Nat256.create64();
        SecT239Field.reduce(values4, values5);
        return new BinaryField239Element(values5);
    }

    @Override
    public ECFieldElement multiplyMinusProduct(ECFieldElement ecbinaryField239Element, ECFieldElement ecbinaryField239Element2, ECFieldElement ecbinaryField239Element3) {
        // In characteristic two minus equals plus, so ab - cd is computed as ab + cd.
        return multiplyPlusProduct(ecbinaryField239Element, ecbinaryField239Element2, ecbinaryField239Element3);
    }

    @Override
    public ECFieldElement multiplyPlusProduct(ECFieldElement ecbinaryField239Element, ECFieldElement ecbinaryField239Element2, ECFieldElement ecbinaryField239Element3) {
        long[] values = this.values;
        long[] values2 = ((BinaryField239Element)ecbinaryField239Element).values;
        long[] values3 = ((BinaryField239Element)ecbinaryField239Element2).values;
        long[] values4 = ((BinaryField239Element)ecbinaryField239Element3).values;
        long[] values5 = Nat256.createExt64();
        SecT239Field.multiplyAddToExt(values, values2, values5);
        SecT239Field.multiplyAddToExt(values3, values4, values5);
        long[] values6 = Nat256.create64();
        SecT239Field.reduce(values5, values6);
        return new BinaryField239Element(values6);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement ecFieldElement) {
        long[] obtainLongArray = Nat256.create64();
        SecT239Field.multiply(this.values, ((BinaryField239Element) ecFieldElement).values, obtainLongArray);
        return new BinaryField239Element(obtainLongArray);
    }

    @Override
    public ECFieldElement negate() {
        // Each element is its own additive inverse, since x + x = 0.
        return this;
    }

    @Override
    public ECFieldElement sqrt() {
        long[] values = Nat256.create64();
        SecT239Field.sqrt(this.values, values);
        return new BinaryField239Element(values);
    }

    @Override
    public ECFieldElement invert() {
        long[] values = Nat256.create64();
        SecT239Field.invert(this.values, values);
        return new BinaryField239Element(values);
    }

    @Override
    public ECFieldElement square() {
        long[] obtainLongArray = Nat256.create64();
        SecT239Field.square(this.values, obtainLongArray);
        return new BinaryField239Element(obtainLongArray);
    }

    @Override
    public ECFieldElement squarePow(int i) {
        // A count of zero or less means no squaring and returns this element unchanged.
        if (i < 1) {
            return this;
        }
        long[] values = Nat256.create64();
        SecT239Field.squareN(this.values, i, values);
        return new BinaryField239Element(values);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement ecFieldElement) {
        return add(ecFieldElement);
    }

    @Override
    public boolean hasFastTrace() {
        return true;
    }

    @Override
    public boolean isOne() {
        return Nat256.isOne64(this.values);
    }

    @Override
    public boolean isZero() {
        return Nat256.isZero64(this.values);
    }

    @Override
    public boolean testBitZero() {
        // values[0] holds the lowest bits, so this tests the constant coefficient.
        return (this.values[0] & 1) != 0;
    }

    @Override
    public BigInteger toBigInteger() {
        return Nat256.toBigInteger64(this.values);
    }

    @Override
    public int trace() {
        return SecT239Field.trace(this.values);
    }

    @Override
    public int hashCode() {
        // Hashes the four words and mixes in a fixed constant; equal elements have equal words,
        // which keeps this consistent with equals.
        return ArrayHash.hash(this.values, 0, 4) ^ 23900158;
    }
}
