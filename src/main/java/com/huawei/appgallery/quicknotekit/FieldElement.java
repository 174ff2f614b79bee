/*
 * A P-256 prime-field element, plugged into Bouncy Castle's ECFieldElement.AbstractFp so that
 * curve code can compute with it. Values are held as eight 32-bit words in Nat256 form, and the
 * arithmetic is delegated to P256FieldOps. Each operation creates a new array, writes its result
 * into it and returns a new element around it, leaving both operands untouched. Conversion to
 * BigInteger, the tests and equality use Nat256, while the square root works on BigInteger.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.raw.Nat256;
import org.bouncycastle.util.encoders.Hex;

/**
 * An element of the P-256 prime field, held in eight int words. Every operation writes into a fresh
 * array and returns a new element.
 */
public class FieldElement extends ECFieldElement.AbstractFp {
    /**
     * The field prime; it bounds the BigInteger constructor and is used by sqrt, getFieldSize and
     * hashCode.
     */
    public static final BigInteger prime = new BigInteger(1, Hex.decode("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFF"));

    /**
     * Eight words in the layout Nat256 uses; when the int[] constructor is used, the array is
     * shared with the caller.
     */
    protected int[] values;

    public FieldElement(BigInteger x) {
        // Only values in [0, prime) are accepted.
        if (x == null || x.signum() < 0 || x.compareTo(prime) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP256R1FieldElement");
        }
        // Turns the range-checked value into the eight-word form.
        this.values = P256FieldOps.fromBigInteger(x);
    }

    /**
     * Keeps the given array without copying.
     */
    protected FieldElement(int[] values) {
        this.values = values;
    }

    @Override
    public BigInteger toBigInteger() {
        return Nat256.toBigInteger(this.values);
    }

    @Override
    public String getFieldName() {
        return "SecP256R1Field";
    }

    @Override
    public int getFieldSize() {
        // Bit length of the prime, 256 for P-256.
        return prime.bitLength();
    }

    @Override
    public ECFieldElement add(ECFieldElement other) {
        int[] result = Nat256.create();
        P256FieldOps.add(this.values, ((FieldElement) other).values, result);
        return new FieldElement(result);
    }

    @Override
    public ECFieldElement addOne() {
        int[] result = Nat256.create();
        P256FieldOps.reduceCopy(this.values, result);
        return new FieldElement(result);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement other) {
        int[] result = Nat256.create();
        // Writes this minus other, reduced into the field, into the fresh array.
        P256FieldOps.subtract(this.values, ((FieldElement) other).values, result);
        return new FieldElement(result);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement other) {
        int[] result = Nat256.create();
        P256FieldOps.multiply(this.values, ((FieldElement) other).values, result);
        return new FieldElement(result);
    }

    @Override
    public ECFieldElement divide(ECFieldElement other) {
        int[] result = Nat256.create();
        // Division is multiplication by the inverse: the divisor's inverse is written into result,
        // and result then serves as both input and output of the multiply.
        P256FieldOps.invert(((FieldElement) other).values, result);
        P256FieldOps.multiply(result, this.values, result);
        return new FieldElement(result);
    }

    @Override
    public ECFieldElement negate() {
        int[] result = Nat256.create();
        P256FieldOps.negate(this.values, result);
        return new FieldElement(result);
    }

    @Override
    public ECFieldElement square() {
        int[] result = Nat256.create();
        // Squaring has its own routine rather than calling multiply with the same operand twice.
        P256FieldOps.square(this.values, result);
        return new FieldElement(result);
    }

    @Override
    public ECFieldElement invert() {
        int[] result = Nat256.create();
        P256FieldOps.invert(this.values, result);
        return new FieldElement(result);
    }

    /**
     * The prime is 3 mod 4, so a root is x^((prime + 1) / 4) when one exists; null when x is not
     * a square.
     */
    @Override
    public ECFieldElement sqrt() {
        BigInteger x = toBigInteger();
        // The exponent (prime + 1) / 4 is formed by adding one and shifting right by two bits.
        BigInteger root = x.modPow(prime.add(BigInteger.ONE).shiftRight(2), prime);
        // Squaring the candidate tells a real root from the result for a non-residue, which comes
        // back as null.
        return root.multiply(root).mod(prime).equals(x) ? new FieldElement(root) : null;
    }

    @Override
    public boolean isOne() {
        return Nat256.isOne(this.values);
    }

    @Override
    public boolean isZero() {
        return Nat256.isZero(this.values);
    }

    @Override
    public boolean testBitZero() {
        // Bit 0 gives the parity that point compression uses to choose between y and its negation.
        return Nat256.getBit(this.values, 0) == 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FieldElement)) {
            return false;
        }
        // Compares the words, so separately built elements with the same value are equal.
        return Nat256.eq(this.values, ((FieldElement) obj).values);
    }

    @Override
    public int hashCode() {
        // Hashes all eight words from offset 0 and mixes in the prime's hash, in step with the
        // word-based equals.
        return prime.hashCode() ^ ArrayHash.hash(this.values, 0, 8);
    }
}
