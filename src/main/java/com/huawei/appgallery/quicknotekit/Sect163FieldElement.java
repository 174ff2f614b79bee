/*
 * Represents an element of the binary field GF(2^163), held as three 64-bit words, and passes
 * every operation to Bouncy Castle's SecT163Field and Nat192 routines. Each operation writes into
 * a fresh array and returns a new element, leaving this one unchanged. The other operand is cast
 * to this class, so mixing element types throws ClassCastException. In characteristic two,
 * addition is bitwise XOR, so subtract equals add and every element is its own negative.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT163Field;
import org.bouncycastle.math.raw.Nat192;

public class Sect163FieldElement extends ECFieldElement.AbstractF2m {
    /**
     * Least significant word first: testBitZero reads the polynomial's lowest coefficient from bit
     * 0 of values[0].
     */
    protected long[] values;

    /**
     * Nat192.create64 returns a zero-filled array, so this builds the zero element.
     */
    public Sect163FieldElement() {
        this.values = Nat192.create64();
    }

    /**
     * Accepts 0 up to 2^163 − 1; 2^163 has bitLength 164 and is rejected, as are null and negative
     * values.
     */
    public Sect163FieldElement(BigInteger x) {
        if (x == null || x.signum() < 0 || x.bitLength() > 163) {
            throw new IllegalArgumentException("x value invalid for SecT163FieldElement");
        }
        this.values = SecT163Field.fromBigInteger(x);
    }

    /**
     * Stores the given array itself, so the caller must not modify it afterwards.
     */
    protected Sect163FieldElement(long[] x) {
        this.values = x;
    }

    @Override
    public boolean isOne() {
        return Nat192.isOne64(this.values);
    }

    @Override
    public boolean isZero() {
        return Nat192.isZero64(this.values);
    }

    public boolean supportsInversion() {
        return true;
    }

    @Override
    public ECFieldElement negate() {
        return this;
    }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        long[] z = Nat192.create64();
        SecT163Field.add(this.values, ((Sect163FieldElement) b).values, z);
        return new Sect163FieldElement(z);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b) {
        return add(b);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        long[] z = Nat192.create64();
        SecT163Field.multiply(this.values, ((Sect163FieldElement) b).values, z);
        return new Sect163FieldElement(z);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b) {
        // Division is multiplication by the inverse of b.
        return multiply(b.invert());
    }

    @Override
    public ECFieldElement invert() {
        long[] z = Nat192.create64();
        SecT163Field.invert(this.values, z);
        return new Sect163FieldElement(z);
    }

    /**
     * Computes this·b + x·y by adding both products unreduced into one double-width buffer, then
     * reducing once.
     */
    public ECFieldElement multiplyPlusProductImpl(ECFieldElement b, ECFieldElement x, ECFieldElement y) {
        long[] aVals = this.values;
        long[] bVals = ((Sect163FieldElement) b).values;
        long[] xVals = ((Sect163FieldElement) x).values;
        long[] yVals = ((Sect163FieldElement) y).values;
        long[] tt = Nat192.createExt64();
        SecT163Field.multiplyAddToExt(aVals, bVals, tt);
        SecT163Field.multiplyAddToExt(xVals, yVals, tt);
        long[] z = Nat192.create64();
        SecT163Field.reduce(tt, z);
        return new Sect163FieldElement(z);
    }

    @Override
    public ECFieldElement multiplyPlusProduct(ECFieldElement b, ECFieldElement x, ECFieldElement y) {
        return multiplyPlusProductImpl(b, x, y);
    }

    @Override
    public ECFieldElement square() {
        long[] z = Nat192.create64();
        SecT163Field.square(this.values, z);
        return new Sect163FieldElement(z);
    }

    /**
     * Computes this² + x·y the same way: both terms accumulate unreduced in tt and a single reduce
     * produces the result.
     */
    @Override
    public ECFieldElement squarePlusProduct(ECFieldElement x, ECFieldElement y) {
        long[] aVals = this.values;
        long[] xVals = ((Sect163FieldElement) x).values;
        long[] yVals = ((Sect163FieldElement) y).values;
        long[] tt = Nat192.createExt64();
        SecT163Field.squareAddToExt(aVals, tt);
        SecT163Field.multiplyAddToExt(xVals, yVals, tt);
        long[] z = Nat192.create64();
        SecT163Field.reduce(tt, z);
        return new Sect163FieldElement(z);
    }

    /**
     * Squares pow times, giving this raised to 2^pow: pow 3 yields this^8, and pow below 1 returns
     * this unchanged.
     */
    @Override
    public ECFieldElement squarePow(int pow) {
        if (pow < 1) {
            return this;
        }
        long[] z = Nat192.create64();
        SecT163Field.squareN(this.values, pow, z);
        return new Sect163FieldElement(z);
    }

    /**
     * In a binary field each element has exactly one square root, so any input has a result.
     */
    @Override
    public ECFieldElement sqrt() {
        long[] z = Nat192.create64();
        SecT163Field.sqrt(this.values, z);
        return new Sect163FieldElement(z);
    }

    @Override
    public String getFieldName() {
        return "SecT163Field";
    }

    @Override
    public ECFieldElement addOne() {
        long[] z = Nat192.create64();
        SecT163Field.addOne(this.values, z);
        return new Sect163FieldElement(z);
    }

    @Override
    public int getFieldSize() {
        return 163;
    }

    /**
     * Squares into z, then multiplies z by this in place, giving this³.
     */
    public ECFieldElement cube() {
        long[] z = Nat192.create64();
        SecT163Field.square(this.values, z);
        SecT163Field.multiply(z, this.values, z);
        return new Sect163FieldElement(z);
    }

    /**
     * Goes through BigInteger, so the result is the index of the highest set coefficient plus one,
     * and 0 for the zero element.
     */
    @Override
    public int bitLength() {
        return toBigInteger().bitLength();
    }

    @Override
    public boolean testBitZero() {
        return (this.values[0] & 1) != 0;
    }

    @Override
    public BigInteger toBigInteger() {
        return Nat192.toBigInteger64(this.values);
    }

    @Override
    public ECFieldElement halfTrace() {
        long[] z = Nat192.create64();
        SecT163Field.halfTrace(this.values, z);
        return new Sect163FieldElement(z);
    }

    /**
     * Compares the three words and accepts only this class, consistent with hashCode, which hashes
     * the same three words.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Sect163FieldElement)) {
            return false;
        }
        return Nat192.eq64(this.values, ((Sect163FieldElement) obj).values);
    }

    @Override
    public int hashCode() {
        return ArrayHash.hash(this.values, 0, 3) ^ 163763;
    }
}
