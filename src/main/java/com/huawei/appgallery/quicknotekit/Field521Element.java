/*
 * Implements arithmetic in the prime field given by MODULUS as a BouncyCastle field element,
 * holding each value as 17 32-bit limbs in an int array. Every operation allocates a fresh limb
 * array, lets a P521Field routine write the result into it and wraps it in a new element, so
 * arithmetic never changes an existing instance. Binary operations cast their argument to
 * Field521Element, so both operands must be of this type.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.raw.Nat;

public class Field521Element extends ECFieldElement.AbstractFp {
    public static final BigInteger MODULUS = new BigInteger(1, Hex.decode("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF"));

    protected int[] limbs;

    public Field521Element() {
        this.limbs = Nat.create(17);
    }

    public Field521Element(BigInteger x) {
        // Only values from 0 to MODULUS minus one are accepted; anything else throws.
        if (x == null || x.signum() < 0 || x.compareTo(MODULUS) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP521R1FieldElement");
        }
        this.limbs = P521Field.fromBigInteger(x);
    }

    /**
     * The array is kept as given rather than copied, so the caller must not change it afterwards.
     */
    protected Field521Element(int[] limbs) {
        this.limbs = limbs;
    }

    @Override
    public String getFieldName() {
        return "SecP521R1Field";
    }

    public int getFieldSize() {
        return MODULUS.bitLength();
    }

    public BigInteger toBigInteger() {
        return Nat.toBigInteger(17, this.limbs);
    }

    public ECFieldElement add(ECFieldElement b) {
        int[] limbs = Nat.create(17);
        P521Field.add3(this.limbs, ((Field521Element) b).limbs, limbs);
        return new Field521Element(limbs);
    }

    /**
     * Computes this times the inverse of b, reusing one array for the inverse and then for the
     * product.
     */
    public ECFieldElement divide(ECFieldElement b) {
        int[] limbs = Nat.create(17);
        P521Field.invert(((Field521Element) b).limbs, limbs);
        P521Field.multiplyMod(limbs, this.limbs, limbs);
        return new Field521Element(limbs);
    }

    public ECFieldElement multiply(ECFieldElement b) {
        int[] limbs = Nat.create(17);
        P521Field.multiplyMod(this.limbs, ((Field521Element) b).limbs, limbs);
        return new Field521Element(limbs);
    }

    public ECFieldElement subtract(ECFieldElement b) {
        int[] limbs = Nat.create(17);
        P521Field.subtract(this.limbs, ((Field521Element) b).limbs, limbs);
        return new Field521Element(limbs);
    }

    public ECFieldElement addOne() {
        int[] limbs = Nat.create(17);
        P521Field.add(this.limbs, limbs);
        return new Field521Element(limbs);
    }

    public ECFieldElement negate() {
        int[] limbs = Nat.create(17);
        P521Field.negate(this.limbs, limbs);
        return new Field521Element(limbs);
    }

    /**
     * return a sqrt root - the routine verifies that the calculation returns the right value - if
     * none exists it returns null.
     */
    public ECFieldElement sqrt() {
        int[] x = this.limbs;
        // Zero and one are their own square roots, so they are returned without further work.
        if (Nat.isOne(17, x) || Nat.isZero(17, x)) {
            return this;
        }

        int[] u0 = Nat.create(17);
        int[] t1 = Nat.create(17);

        // squareN leaves the candidate root in u0; squaring it once more and comparing the result
        // with x decides whether x really has a root, and null is returned when it does not.
        P521Field.squareN(x, 519, u0);
        P521Field.square(u0, t1);

        return Nat.eq(17, x, t1) ? new Field521Element(u0) : null;
    }

    public boolean isZero() {
        return Nat.isZero(17, this.limbs);
    }

    public boolean isOne() {
        return Nat.isOne(17, this.limbs);
    }

    /**
     * True when the lowest bit of the value is set, that is, when the value is odd.
     */
    public boolean testBitZero() {
        return Nat.getBit(this.limbs, 0) == 1;
    }

    public ECFieldElement invert() {
        int[] limbs = Nat.create(17);
        P521Field.invert(this.limbs, limbs);
        return new Field521Element(limbs);
    }

    public ECFieldElement square() {
        int[] limbs = Nat.create(17);
        P521Field.square(this.limbs, limbs);
        return new Field521Element(limbs);
    }

    public boolean equals(
            Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof Field521Element)) {
            return false;
        }

        Field521Element o = (Field521Element) other;

        return Nat.eq(17, this.limbs, o.limbs);
    }

    /**
     * Mixes the modulus hash with a hash over all 17 limbs, the same limbs that equals compares,
     * so equal elements hash alike.
     */
    public int hashCode() {
        return MODULUS.hashCode() ^ ArrayHash.hash(this.limbs, 0, 17);
    }
}
