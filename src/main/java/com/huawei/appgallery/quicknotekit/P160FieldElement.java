/*
 * Implements arithmetic in a 160-bit prime field for Bouncy Castle's elliptic-curve code, storing
 * each element as an int array of limbs. Each operation other than sqrt allocates a fresh zeroed
 * array with Uint160Math.createZero, has EcFieldMath compute the modular result into it, and wraps
 * it in a new element, so results never share arrays with their operands. Operands passed as
 * ECFieldElement are cast to this class, so mixing in another field's element throws
 * ClassCastException.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.math.ec.ECFieldElement;

public class P160FieldElement extends ECFieldElement.AbstractFp {

    public static final BigInteger prime = new BigInteger(1, Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF7FFFFFFF"));
    /**
     * Limb array; hashCode reads its first five entries, and equals, isZero and isOne compare it
     * directly.
     */
    protected int[] limbs;

    public P160FieldElement() {
        limbs = Uint160Math.createZero();
    }

    public P160FieldElement(BigInteger x) {
        // Accepts only 0 <= x < prime; null, negative or too-large values throw
        // IllegalArgumentException.
        if (x == null || x.signum() < 0 || x.compareTo(prime) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP160R1FieldElement");
        }

        limbs = EcFieldMath.fromBigInteger(x);
    }

    /**
     * Takes the array as is without copying, so the caller must not change it afterwards.
     */
    protected P160FieldElement(int[] limbs) {
        this.limbs = limbs;
    }

    @Override
    public ECFieldElement addOne() {
        int[] newLimbs = Uint160Math.createZero();
        EcFieldMath.addOne(limbs, newLimbs);
        return new P160FieldElement(newLimbs);
    }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        int[] newLimbs = Uint160Math.createZero();
        EcFieldMath.addMod(limbs, ((P160FieldElement)b).limbs, newLimbs);
        return new P160FieldElement(newLimbs);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b) {
        int[] newLimbs = Uint160Math.createZero();
        // Computes this / b: the inverse of b goes into the new array, which is then multiplied
        // in place.
        EcFieldMath.invert(((P160FieldElement)b).limbs, newLimbs);
        EcFieldMath.multiplyReduce(newLimbs, limbs, newLimbs);
        return new P160FieldElement(newLimbs);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        int[] newLimbs = Uint160Math.createZero();
        EcFieldMath.multiplyReduce(limbs, ((P160FieldElement)b).limbs, newLimbs);
        return new P160FieldElement(newLimbs);
    }

    @Override
    public String getFieldName() {
        return "SecP160R1Field";
    }

    @Override
    public int getFieldSize() {
        return prime.bitLength();
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b) {
        int[] newLimbs = Uint160Math.createZero();
        EcFieldMath.subtractMod(limbs, ((P160FieldElement)b).limbs, newLimbs);
        return new P160FieldElement(newLimbs);
    }

    @Override
    public ECFieldElement negate() {
        int[] newLimbs = Uint160Math.createZero();
        EcFieldMath.negate(limbs, newLimbs);
        return new P160FieldElement(newLimbs);
    }

    @Override
    public boolean equals(Object that) {
        if (that == this)
        {
            return true;
        }
        if (!(that instanceof P160FieldElement))
        {
            return false;
        }
        P160FieldElement o = (P160FieldElement)that;
        return Uint160Math.isEqual(limbs, o.limbs);
    }

    @Override
    public boolean isOne() {
        return Uint160Math.isOne(limbs);
    }

    @Override
    public boolean isZero() {
        return Uint160Math.isZero(limbs);
    }

    @Override
    public ECFieldElement invert() {
        int[] newLimbs = Uint160Math.createZero();
        EcFieldMath.invert(limbs, newLimbs);
        return new P160FieldElement(newLimbs);
    }

    @Override
    public int hashCode() {
        // Combines the prime's hash with a hash of limbs 0 to 4, so elements equal under equals
        // hash alike.
        return prime.hashCode() ^ ArrayHash.hash(limbs, 0, 5);
    }

    @Override
    public ECFieldElement sqrt() {
        // Returns this for 0 and 1, which are their own roots.
        int[] s = limbs;
        if (Uint160Math.isZero(s) || Uint160Math.isOne(s))
        {
            return this;
        }

        int[] t1 = Uint160Math.createZero();
        int[] t2 = Uint160Math.createZero();

        // Each step squares a run of k ones in the exponent k times and multiplies by the run
        // itself, doubling its length: s^3, s^15, s^255, s^(2^16-1), and so on up to s^(2^128-1)
        // in t1.
        EcFieldMath.square(s, t1);
        EcFieldMath.multiplyReduce(t1, s, t1);

        EcFieldMath.squareRepeated(t1, 2, t2);
        EcFieldMath.multiplyReduce(t2, t1, t2);

        EcFieldMath.squareRepeated(t2, 4, t1);
        EcFieldMath.multiplyReduce(t1, t2, t1);

        EcFieldMath.squareRepeated(t1, 8, t2);
        EcFieldMath.multiplyReduce(t2, t1, t2);

        EcFieldMath.squareRepeated(t2, 16, t1);
        EcFieldMath.multiplyReduce(t1, t2, t1);

        EcFieldMath.squareRepeated(t1, 32, t2);
        EcFieldMath.multiplyReduce(t2, t1, t2);

        EcFieldMath.squareRepeated(t2, 64, t1);
        EcFieldMath.multiplyReduce(t1, t2, t1);

        // Squaring and multiplying by s gives s^(2^129-1); 29 more squarings give the candidate
        // root s^((2^129-1)·2^29) in t2, and t1 holds its square.
        EcFieldMath.square(t1, t2);
        EcFieldMath.multiplyReduce(t2, s, t2);

        EcFieldMath.squareRepeated(t2, 29, t2);
        EcFieldMath.square(t2, t1);

        // If the square of the candidate is not s, s has no square root in the field and null is
        // returned.
        return Uint160Math.isEqual(s, t1)?new P160FieldElement(t2):null;
    }

    @Override
    public ECFieldElement square() {
        int[] newLimbs = Uint160Math.createZero();
        EcFieldMath.square(limbs, newLimbs);
        return new P160FieldElement(newLimbs);
    }

    @Override
    public boolean testBitZero() {
        return Uint160Math.testBit(limbs, 0) == 1;
    }

    @Override
    public BigInteger toBigInteger() {
        return Uint160Math.toBigInteger(limbs);
    }
}
