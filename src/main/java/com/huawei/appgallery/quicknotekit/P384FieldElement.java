/*
 * Element of a prime field whose modulus is fixed by a hex constant, stored as twelve 32-bit limbs
 * holding up to 384 bits. Each arithmetic method allocates a fresh limb array, lets SecP384Field
 * compute into it and wraps it in a new element, so the receiver is not modified. The binary
 * operations cast their argument to this class, so passing another element type raises
 * ClassCastException.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.raw.Nat;

public class P384FieldElement extends ECFieldElement.AbstractFp {
    public static final BigInteger modulus = new BigInteger(1, org.bouncycastle.util.encoders.Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFF0000000000000000FFFFFFFF"));
    /**
     * Little-endian 32-bit words of the value; the int[] constructor keeps the caller's array
     * itself, so the caller must not change it afterwards.
     */
    protected int[] limbs;

    public P384FieldElement() {
        this.limbs = Nat.create(12);
    }

    public P384FieldElement(BigInteger bigInteger) {
        // Accepts only 0 <= value < modulus, so every element built from a BigInteger starts
        // reduced; null is rejected as well.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.compareTo(modulus) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP384R1FieldElement");
        }
        this.limbs = SecP384Field.fromBigInteger(bigInteger);
    }

    protected P384FieldElement(int[] iArr) {
        this.limbs = iArr;
    }

    @Override // com.huawei.appgallery.quicknotekit.ECFieldElement
    public ECFieldElement addOne() {
        int[] result = Nat.create(12);
        SecP384Field.addOne(this.limbs, result);
        return new P384FieldElement(result);
    }

    @Override // com.huawei.appgallery.quicknotekit.ECFieldElement
    public ECFieldElement add(ECFieldElement eCFieldElement) {
        int[] result = Nat.create(12);
        SecP384Field.add(this.limbs, ((P384FieldElement) eCFieldElement).limbs, result);
        return new P384FieldElement(result);
    }

    @Override // com.huawei.appgallery.quicknotekit.ECFieldElement
    public ECFieldElement divide(ECFieldElement eCFieldElement) {
        int[] result = Nat.create(12);
        SecP384Field.invert(((P384FieldElement) eCFieldElement).limbs, result);
        SecP384Field.multiply(result, this.limbs, result);
        return new P384FieldElement(result);
    }

    @Override // com.huawei.appgallery.quicknotekit.ECFieldElement
    public ECFieldElement multiply(ECFieldElement eCFieldElement) {
        int[] result = Nat.create(12);
        SecP384Field.multiply(this.limbs, ((P384FieldElement) eCFieldElement).limbs, result);
        return new P384FieldElement(result);
    }

    @Override
    public String getFieldName() {
        return "SecP384R1Field";
    }

    @Override // com.huawei.appgallery.quicknotekit.ECFieldElement
    public int getFieldSize() {
        // Computed from the modulus on each call instead of being stored.
        return modulus.bitLength();
    }

    @Override // com.huawei.appgallery.quicknotekit.ECFieldElement
    public ECFieldElement subtract(ECFieldElement eCFieldElement) {
        int[] result = Nat.create(12);
        SecP384Field.subtract(this.limbs, ((P384FieldElement) eCFieldElement).limbs, result);
        return new P384FieldElement(result);
    }

    @Override // com.huawei.appgallery.quicknotekit.ECFieldElement
    public ECFieldElement invert() {
        int[] result = Nat.create(12);
        SecP384Field.invert(this.limbs, result);
        return new P384FieldElement(result);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof P384FieldElement)) {
            return false;
        }
        P384FieldElement p384FieldElement = (P384FieldElement) obj;
        // Compares all twelve limbs word by word, so equal values held in the same reduced form
        // compare equal.
        return Nat.eq(12, this.limbs, p384FieldElement.limbs);
    }

    @Override // com.huawei.appgallery.quicknotekit.ECFieldElement
    public boolean isOne() {
        return Nat.isOne(12, this.limbs);
    }

    @Override // com.huawei.appgallery.quicknotekit.ECFieldElement
    public boolean isZero() {
        return Nat.isZero(12, this.limbs);
    }

    @Override // com.huawei.appgallery.quicknotekit.ECFieldElement
    public ECFieldElement negate() {
        int[] result = Nat.create(12);
        SecP384Field.negate(this.limbs, result);
        return new P384FieldElement(result);
    }

    @Override
    public int hashCode() {
        // Mixes the modulus hash with a hash of the twelve limbs, so elements that are equal under
        // equals also hash alike.
        return modulus.hashCode() ^ ArrayHash.hash(this.limbs, 0, 12);
    }

    @Override // com.huawei.appgallery.quicknotekit.ECFieldElement
    public ECFieldElement sqrt() {
        int[] x = this.limbs;
        if (Nat.isZero(12, x) || Nat.isOne(12, x)) {
            return this;
        }
        int[] t1 = Nat.create(12);
        int[] t2 = Nat.create(12);
        int[] t3 = Nat.create(12);
        int[] t4 = Nat.create(12);
        SecP384Field.square(x, t1);
        SecP384Field.multiply(t1, x, t1);
        SecP384Field.squareRepeated(t1, 2, t2);
        SecP384Field.multiply(t2, t1, t2);
        SecP384Field.square(t2, t2);
        SecP384Field.multiply(t2, x, t2);
        SecP384Field.squareRepeated(t2, 5, t3);
        SecP384Field.multiply(t3, t2, t3);
        SecP384Field.squareRepeated(t3, 5, t4);
        SecP384Field.multiply(t4, t2, t4);
        SecP384Field.squareRepeated(t4, 15, t2);
        SecP384Field.multiply(t2, t4, t2);
        SecP384Field.squareRepeated(t2, 2, t3);
        SecP384Field.multiply(t1, t3, t1);
        SecP384Field.squareRepeated(t3, 28, t3);
        SecP384Field.multiply(t2, t3, t2);
        SecP384Field.squareRepeated(t2, 60, t3);
        SecP384Field.multiply(t3, t2, t3);
        SecP384Field.squareRepeated(t3, 120, t2);
        SecP384Field.multiply(t2, t3, t2);
        SecP384Field.squareRepeated(t2, 15, t2);
        SecP384Field.multiply(t2, t4, t2);
        SecP384Field.squareRepeated(t2, 33, t2);
        SecP384Field.multiply(t2, t1, t2);
        SecP384Field.squareRepeated(t2, 64, t2);
        SecP384Field.multiply(t2, x, t2);
        SecP384Field.squareRepeated(t2, 30, t1);
        SecP384Field.square(t1, t2);
        // the candidate is a root only if its square gives back the original value
        if (Nat.eq(12, x, t2)) {
            return new P384FieldElement(t1);
        }
        return null;
    }

    @Override // com.huawei.appgallery.quicknotekit.ECFieldElement
    public ECFieldElement square() {
        int[] result = Nat.create(12);
        SecP384Field.square(this.limbs, result);
        return new P384FieldElement(result);
    }

    @Override // com.huawei.appgallery.quicknotekit.ECFieldElement
    public boolean testBitZero() {
        // Bit 0 of the lowest limb, so true when the stored value is odd.
        return Nat.getBit(this.limbs, 0) == 1;
    }

    @Override // com.huawei.appgallery.quicknotekit.ECFieldElement
    public BigInteger toBigInteger() {
        // Converts the twelve limbs back to a non-negative BigInteger.
        return Nat.toBigInteger(12, this.limbs);
    }
}
