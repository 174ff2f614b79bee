/*
 * Wraps a seven-word value and implements the bcprov prime-field element contract over it. The
 * arithmetic methods follow one pattern: allocate a result array, pass the operand words to
 * Field224, and wrap the filled array with the protected constructor. The square root is the one
 * exception: it leaves the word form and goes through BigInteger and a general prime field built
 * over the same modulus. Equality and hashing are both defined by the seven words, so two
 * instances with the same value are interchangeable.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.raw.Nat224;
import org.bouncycastle.util.encoders.Hex;

/**
 * An element of the P-224 prime field of Field224, held in seven int words. Every operation writes
 * into a fresh array and returns a new element.
 */
public class P224FieldElement extends ECFieldElement.AbstractFp {
    /**
     * The hex is read as an unsigned magnitude (signum 1), so the modulus is positive;
     * getFieldSize reports its bit length.
     */
    public static final BigInteger modulus = new BigInteger(1, Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF000000000000000000000001"));
    /**
     * The curve serves only as a factory for general elements over the same modulus, so its
     * coefficients do not matter. It is declared after modulus because static fields initialise in
     * text order; if the two were swapped, it would be built before modulus is set.
     */
    private static final ECCurve GENERAL_FIELD = new ECCurve.Fp(modulus, BigInteger.ZERO, BigInteger.ONE, null, null);

    /**
     * The protected constructor stores the caller's array itself, so a write to it changes every
     * element that holds that array.
     */
    protected int[] values;

    public P224FieldElement(BigInteger x) {
        // Only values in [0, modulus) are accepted.
        if (x == null || x.signum() < 0 || x.compareTo(modulus) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP224R1FieldElement");
        }
        this.values = Field224.fromBigInteger(x);
    }

    /**
     * Keeps the given array without copying.
     */
    protected P224FieldElement(int[] values) {
        this.values = values;
    }

    @Override
    public BigInteger toBigInteger() {
        return Nat224.toBigInteger(this.values);
    }

    @Override
    public String getFieldName() {
        return "SecP224R1Field";
    }

    @Override
    public int getFieldSize() {
        return modulus.bitLength();
    }

    @Override
    public ECFieldElement add(ECFieldElement other) {
        // A fresh result array means neither operand's words are overwritten, which lets elements
        // be shared freely.
        int[] result = Nat224.create();
        Field224.add(this.values, ((P224FieldElement) other).values, result);
        return new P224FieldElement(result);
    }

    @Override
    public ECFieldElement addOne() {
        int[] result = Nat224.create();
        // Only this element's words and the result go in.
        Field224.add(this.values, result);
        return new P224FieldElement(result);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement other) {
        int[] result = Nat224.create();
        Field224.reduceChecked(this.values, ((P224FieldElement) other).values, result);
        return new P224FieldElement(result);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement other) {
        int[] result = Nat224.create();
        Field224.multiply(this.values, ((P224FieldElement) other).values, result);
        return new P224FieldElement(result);
    }

    @Override
    public ECFieldElement divide(ECFieldElement other) {
        int[] result = Nat224.create();
        Field224.negate(((P224FieldElement) other).values, result);
        Field224.multiply(result, this.values, result);
        return new P224FieldElement(result);
    }

    @Override
    public ECFieldElement negate() {
        int[] result = Nat224.create();
        Field224.negateNonZero(this.values, result);
        return new P224FieldElement(result);
    }

    @Override
    public ECFieldElement square() {
        int[] result = Nat224.create();
        Field224.square(this.values, result);
        return new P224FieldElement(result);
    }

    @Override
    public ECFieldElement invert() {
        int[] result = Nat224.create();
        Field224.negate(this.values, result);
        return new P224FieldElement(result);
    }

    /**
     * The modulus is 1 mod 4, so the root is taken by bcprov's general prime-field square root;
     * null when x is not a square.
     */
    @Override
    public ECFieldElement sqrt() {
        // The value is converted to BigInteger, its root is found in the general field, and the
        // root is converted back. The root lies in [0, modulus), so the range check in the public
        // constructor passes.
        ECFieldElement root = GENERAL_FIELD.fromBigInteger(toBigInteger()).sqrt();
        return root == null ? null : new P224FieldElement(root.toBigInteger());
    }

    @Override
    public boolean isOne() {
        return Nat224.isOne(this.values);
    }

    @Override
    public boolean isZero() {
        return Nat224.isZero(this.values);
    }

    @Override
    public boolean testBitZero() {
        // Bit zero of the word array is the parity of the value: 5 gives true and 4 gives false.
        return Nat224.getBit(this.values, 0) == 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof P224FieldElement)) {
            return false;
        }
        return Nat224.eq(this.values, ((P224FieldElement) obj).values);
    }

    @Override
    public int hashCode() {
        // The hash covers the same seven words that equals compares, so equal elements get equal
        // hashes.
        return modulus.hashCode() ^ ArrayHash.hash(this.values, 0, 7);
    }
}
