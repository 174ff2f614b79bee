/*
 * A prime-field element for a 192-bit curve, plugged into Bouncy Castle's
 * ECFieldElement.AbstractFp so that curve code can compute with it. Values are held as six 32-bit
 * words in Nat192 form, and the arithmetic is delegated to Field192Math. Each operation allocates
 * a fresh array, writes its result there and wraps it in a new element, so operands are left
 * unchanged. Conversion to BigInteger, the zero, one and parity tests and equality go through
 * Nat192, while the square root works on BigInteger.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.raw.Nat192;
import org.bouncycastle.util.encoders.Hex;

/**
 * An element of the 192-bit prime field of Field192Math, held in six int words. Every operation
 * writes into a fresh array and returns a new element.
 */
public class Field192Element extends ECFieldElement.AbstractFp {
    /**
     * The field prime; the BigInteger constructor bounds its input by it, and sqrt, getFieldSize
     * and hashCode all use it.
     */
    public static final BigInteger modulus = new BigInteger(1, Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFEE37"));

    /**
     * Six words in the layout Nat192 uses; when the int[] constructor is used, the array is shared
     * with the caller.
     */
    protected int[] value;

    public Field192Element(BigInteger bigInteger) {
        // Only values in [0, modulus) are accepted.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.compareTo(modulus) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP192K1FieldElement");
        }
        // Turns the range-checked value into the six-word form.
        this.value = Field192Math.fromBigInteger(bigInteger);
    }

    /**
     * Keeps the given array without copying.
     */
    protected Field192Element(int[] value) {
        this.value = value;
    }

    @Override
    public BigInteger toBigInteger() {
        return Nat192.toBigInteger(this.value);
    }

    @Override
    public String getFieldName() {
        return "SecP192K1Field";
    }

    @Override
    public int getFieldSize() {
        // Bit length of the prime, 192 for this field.
        return modulus.bitLength();
    }

    @Override
    public ECFieldElement add(ECFieldElement other) {
        int[] result = Nat192.create();
        Field192Math.add(this.value, ((Field192Element) other).value, result);
        return new Field192Element(result);
    }

    @Override
    public ECFieldElement addOne() {
        int[] result = Nat192.create();
        Field192Math.subtractPrime(this.value, result);
        return new Field192Element(result);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement other) {
        int[] result = Nat192.create();
        Field192Math.multiplyRaw(this.value, ((Field192Element) other).value, result);
        return new Field192Element(result);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement other) {
        int[] result = Nat192.create();
        Field192Math.multiply(this.value, ((Field192Element) other).value, result);
        return new Field192Element(result);
    }

    @Override
    public ECFieldElement divide(ECFieldElement other) {
        int[] result = Nat192.create();
        // Division is multiplication by the inverse: the divisor is inverted into result, and then
        // result serves as both input and output of the multiply.
        Field192Math.invert(((Field192Element) other).value, result);
        Field192Math.multiply(result, this.value, result);
        return new Field192Element(result);
    }

    @Override
    public ECFieldElement negate() {
        int[] result = Nat192.create();
        Field192Math.negate(this.value, result);
        return new Field192Element(result);
    }

    @Override
    public ECFieldElement square() {
        int[] result = Nat192.create();
        Field192Math.toFourthPower(this.value, result);
        return new Field192Element(result);
    }

    @Override
    public ECFieldElement invert() {
        int[] result = Nat192.create();
        Field192Math.invert(this.value, result);
        return new Field192Element(result);
    }

    /**
     * The modulus is 3 mod 4, so a root is x^((modulus + 1) / 4) when one exists; null when x is
     * not a square.
     */
    @Override
    public ECFieldElement sqrt() {
        BigInteger x = toBigInteger();
        // The exponent (modulus + 1) / 4 is formed by adding one and shifting right by two bits.
        BigInteger root = x.modPow(modulus.add(BigInteger.ONE).shiftRight(2), modulus);
        // The square is checked, so that a non-residue gives null rather than a wrong root; zero
        // passes the check with root zero.
        return root.multiply(root).mod(modulus).equals(x) ? new Field192Element(root) : null;
    }

    @Override
    public boolean isOne() {
        return Nat192.isOne(this.value);
    }

    @Override
    public boolean isZero() {
        return Nat192.isZero(this.value);
    }

    @Override
    public boolean testBitZero() {
        // Bit 0 is the parity of the value, which is what point compression uses to choose between
        // y and its negation.
        return Nat192.getBit(this.value, 0) == 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Field192Element)) {
            return false;
        }
        // Compares the words themselves, so two elements built separately from the same value are
        // equal.
        return Nat192.eq(this.value, ((Field192Element) obj).value);
    }

    @Override
    public int hashCode() {
        // Hashes all six words from offset 0 and mixes in the prime's hash, which stays consistent
        // with the word-based equals.
        return modulus.hashCode() ^ ArrayHash.hash(this.value, 0, 6);
    }
}
