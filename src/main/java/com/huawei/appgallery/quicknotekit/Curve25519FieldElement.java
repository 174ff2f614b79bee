/*
 * Wraps an element of the Curve25519 prime field as eight 32-bit limbs and implements
 * BouncyCastle's ECFieldElement.AbstractFp operations by delegating to Curve25519Field and Nat256.
 * Each arithmetic method allocates a fresh limb array, lets Curve25519Field write the result into
 * it, and wraps that array in a new instance, so these methods never change an existing element's
 * limbs. Binary operations cast their operand to this class, so mixing element types fails with
 * ClassCastException. sqrt builds a candidate root with a fixed chain of squarings and
 * multiplications and checks it before returning it.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.djb.Curve25519Field;
import org.bouncycastle.math.raw.Nat256;

/**
 * Curve25519椭圆域元素类
 *
 */
public class Curve25519FieldElement extends ECFieldElement.AbstractFp {
    /**
     * Field modulus taken from BouncyCastle's own Curve25519 element, so the range check and
     * getFieldSize agree with that library.
     */
    public static final BigInteger Q = org.bouncycastle.math.ec.custom.djb.Curve25519FieldElement.Q;

    /**
     * Fixed field element in Nat256 limb order; sqrt multiplies a rejected first candidate by it
     * to form the second candidate.
     */
    private static final int[] SQRT_CONSTANT = { 1242472624, -991028441, -1389370248, 792926214, 1039914919, 726466713,
            1338105611, 730014848 };

    /**
     * Eight-limb value in the layout produced by Nat256.create and read and written by every
     * Curve25519Field call here.
     */
    protected int[] limbs;

    public Curve25519FieldElement() {
        this.limbs = Nat256.create();
    }

    /**
     * Accepts only 0 <= x < Q. Null, negative values and Q itself throw IllegalArgumentException,
     * while Q minus one is accepted.
     */
    public Curve25519FieldElement(BigInteger paramBigInteger) {
        if ((paramBigInteger == null) || (paramBigInteger.signum() < 0) || (paramBigInteger.compareTo(Q) >= 0)) {
            throw new IllegalArgumentException("x value invalid for Curve25519FieldElement");
        }
        this.limbs = Curve25519Field.fromBigInteger(paramBigInteger);
    }

    /**
     * Adopts the given array without copying it. Every operation in this class passes a newly
     * created array, so no two instances share limbs.
     */
    protected Curve25519FieldElement(int[] paramArrayOfInt) {
        this.limbs = paramArrayOfInt;
    }

    public ECFieldElement addOne() {
        int[] arrayOfInt = Nat256.create();
        Curve25519Field.addOne(this.limbs, arrayOfInt);
        return new Curve25519FieldElement(arrayOfInt);
    }

    public ECFieldElement add(ECFieldElement ECFieldElement) {
        int[] arrayOfInt = Nat256.create();
        Curve25519Field.add(this.limbs, ((Curve25519FieldElement) ECFieldElement).limbs, arrayOfInt);
        return new Curve25519FieldElement(arrayOfInt);
    }

    public ECFieldElement divide(ECFieldElement ECFieldElement) {
        int[] arrayOfInt = Nat256.create();
        // Inverts the divisor into the result buffer first, then multiplies that buffer by this
        // element in place. This gives this * divisor^-1 with a single allocation.
        Curve25519Field.inv(((Curve25519FieldElement) ECFieldElement).limbs, arrayOfInt);
        Curve25519Field.multiply(arrayOfInt, this.limbs, arrayOfInt);
        return new Curve25519FieldElement(arrayOfInt);
    }

    public ECFieldElement multiply(ECFieldElement ECFieldElement) {
        int[] arrayOfInt = Nat256.create();
        Curve25519Field.multiply(this.limbs, ((Curve25519FieldElement) ECFieldElement).limbs, arrayOfInt);
        return new Curve25519FieldElement(arrayOfInt);
    }

    @Override
    public String getFieldName() {
        return "Curve25519Field";
    }

    public int getFieldSize() {
        return Q.bitLength();
    }

    public ECFieldElement subtract(ECFieldElement ECFieldElement) {
        int[] arrayOfInt = Nat256.create();
        Curve25519Field.subtract(this.limbs, ((Curve25519FieldElement) ECFieldElement).limbs, arrayOfInt);
        return new Curve25519FieldElement(arrayOfInt);
    }

    public ECFieldElement invert() {
        int[] arrayOfInt = Nat256.create();
        Curve25519Field.inv(this.limbs, arrayOfInt);
        return new Curve25519FieldElement(arrayOfInt);
    }

    /**
     * Compares limb arrays only, and hashCode is built from the same limbs, so the two stay
     * consistent.
     */
    public boolean equals(Object paramObject) {
        if (paramObject == this) {
            return true;
        }
        if (!(paramObject instanceof Curve25519FieldElement)) {
            return false;
        }
        Curve25519FieldElement obj = (Curve25519FieldElement) paramObject;
        return Nat256.eq(this.limbs, obj.limbs);
    }

    public boolean isOne() {
        return Nat256.isOne(this.limbs);
    }

    public boolean isZero() {
        return Nat256.isZero(this.limbs);
    }

    public ECFieldElement negate() {
        int[] arrayOfInt = Nat256.create();
        Curve25519Field.negate(this.limbs, arrayOfInt);
        return new Curve25519FieldElement(arrayOfInt);
    }

    public int hashCode() {
        // The bounds 0 and 8 cover all eight limbs of a Nat256 value. XOR with Q's hash keeps the
        // hash tied only to equality over the limbs.
        return Q.hashCode() ^ ArrayHash.hash(this.limbs, 0, 8);
    }

    public ECFieldElement sqrt() {
        int[] temp1 = this.limbs;
        // Zero and one are their own square roots, so they skip the exponentiation and this
        // instance is returned.
        if ((Nat256.isZero(temp1)) || (Nat256.isOne(temp1))) {
            return this;
        }
        // temp2, temp3 and temp4 are reused buffers. Each squareN or multiply overwrites its
        // target, so the order of these steps fixes the power applied to temp1.
        int[] temp2 = Nat256.create();
        Curve25519Field.square(temp1, temp2);
        Curve25519Field.multiply(temp2, temp1, temp2);
        Curve25519Field.square(temp2, temp2);
        Curve25519Field.multiply(temp2, temp1, temp2);
        int[] temp3 = Nat256.create();
        Curve25519Field.square(temp2, temp3);
        Curve25519Field.multiply(temp3, temp1, temp3);
        int[] temp4 = Nat256.create();
        Curve25519Field.squareN(temp3, 3, temp4);
        Curve25519Field.multiply(temp4, temp2, temp4);
        Curve25519Field.squareN(temp4, 4, temp2);
        Curve25519Field.multiply(temp2, temp3, temp2);
        Curve25519Field.squareN(temp2, 4, temp4);
        Curve25519Field.multiply(temp4, temp3, temp4);
        Curve25519Field.squareN(temp4, 15, temp3);
        Curve25519Field.multiply(temp3, temp4, temp3);
        Curve25519Field.squareN(temp3, 30, temp4);
        Curve25519Field.multiply(temp4, temp3, temp4);
        Curve25519Field.squareN(temp4, 60, temp3);
        Curve25519Field.multiply(temp3, temp4, temp3);
        Curve25519Field.squareN(temp3, 11, temp4);
        Curve25519Field.multiply(temp4, temp2, temp4);
        Curve25519Field.squareN(temp4, 120, temp2);
        Curve25519Field.multiply(temp2, temp3, temp2);
        // After this squaring temp2 holds the first candidate root, and temp3 receives its square
        // for the comparison with the input.
        Curve25519Field.square(temp2, temp2);
        Curve25519Field.square(temp2, temp3);
        if (Nat256.eq(temp1, temp3)) {
            return new Curve25519FieldElement(temp2);
        }
        // The first candidate failed, so it is multiplied by SQRT_CONSTANT and its square is
        // checked again.
        Curve25519Field.multiply(temp2, SQRT_CONSTANT, temp2);
        Curve25519Field.square(temp2, temp3);
        if (Nat256.eq(temp1, temp3)) {
            return new Curve25519FieldElement(temp2);
        }
        // Neither candidate squares back to the input, so the element has no square root here. The
        // method returns null rather than throwing, and callers must check for it.
        return null;
    }

    public ECFieldElement square() {
        int[] tempArrayOfInt = Nat256.create();
        Curve25519Field.square(this.limbs, tempArrayOfInt);
        return new Curve25519FieldElement(tempArrayOfInt);
    }

    public boolean testBitZero() {
        // Reads the least significant bit of the limb array, i.e. whether the stored value is odd.
        return Nat256.getBit(this.limbs, 0) == 1;
    }

    public BigInteger toBigInteger() {
        return Nat256.toBigInteger(this.limbs);
    }
}
