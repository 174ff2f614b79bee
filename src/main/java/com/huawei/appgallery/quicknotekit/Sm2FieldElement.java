/*
 * Represents an element of the SM2 prime field as eight 32-bit limbs and implements BouncyCastle's
 * ECFieldElement arithmetic by delegating to SM2P256V1Field and Nat256. Each operation writes into
 * a freshly created array and wraps it in a new element, and no operation writes to this element's
 * limbs. Operands must themselves be Sm2FieldElement, because every binary operation casts its
 * argument.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.gm.SM2P256V1Field;
import org.bouncycastle.math.raw.Nat256;

public class Sm2FieldElement extends ECFieldElement.AbstractFp {
    /**
     * The modulus against which the BigInteger constructor checks its input, and from which
     * getFieldSize is taken.
     */
    public static final BigInteger PRIME;
    /**
     * Holds the value in the form SM2P256V1Field works on; it is protected and not copied, so
     * whoever passes an array to the int[] constructor must not reuse it.
     */
    protected int[] limbs;

    static {
        PRIME = new BigInteger(1,
            org.bouncycastle.util.encoders.Hex.decode("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF"));
    }

    public Sm2FieldElement() {
        // A fresh Nat256 array is all zeros, so this constructor yields the zero element.
        limbs = Nat256.create();
    }

    public Sm2FieldElement(BigInteger x) {
        // Accepts only 0 <= x < PRIME; null, negative or too-large values throw instead of being
        // reduced.
        if (x == null || x.signum() < 0 || x.compareTo(PRIME) >= 0) {
            throw new IllegalArgumentException("x value invalid for SM2P256V1FieldElement");
        }

        limbs = SM2P256V1Field.fromBigInteger(x);
    }

    protected Sm2FieldElement(int[] limbs) {
        this.limbs = limbs;
    }

    @Override
    public ECFieldElement addOne() {
        int[] z = Nat256.create();
        SM2P256V1Field.addOne(limbs, z);
        return new Sm2FieldElement(z);
    }

    @Override
    public ECFieldElement add(ECFieldElement b) {
        int[] z = Nat256.create();
        SM2P256V1Field.add(limbs, ((Sm2FieldElement) b).limbs, z);
        return new Sm2FieldElement(z);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b) {
        // Computes this / b as b's inverse times this, reusing z for both steps so that one array
        // suffices.
        int[] y = ((Sm2FieldElement) b).limbs;
        int[] z = Nat256.create();
        SM2P256V1Field.inv(y, z);
        SM2P256V1Field.multiply(z, limbs, z);
        return new Sm2FieldElement(z);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b) {
        int[] z = Nat256.create();
        SM2P256V1Field.multiply(limbs, ((Sm2FieldElement) b).limbs, z);
        return new Sm2FieldElement(z);
    }

    @Override
    public String getFieldName() {
        return "SM2P256V1Field";
    }

    @Override
    public int getFieldSize() {
        return PRIME.bitLength();
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b) {
        int[] z = Nat256.create();
        SM2P256V1Field.subtract(limbs, ((Sm2FieldElement) b).limbs, z);
        return new Sm2FieldElement(z);
    }

    @Override
    public ECFieldElement invert() {
        int[] z = Nat256.create();
        SM2P256V1Field.inv(limbs, z);
        return new Sm2FieldElement(z);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Sm2FieldElement)) {
            return false;
        }
        Sm2FieldElement o = (Sm2FieldElement) other;
        // Equality compares limbs only, which keeps it consistent with hashCode, since the only
        // other input there is the constant PRIME.
        return Nat256.eq(limbs, o.limbs);
    }

    @Override
    public boolean isOne() {
        return Nat256.isOne(limbs);
    }

    @Override
    public boolean isZero() {
        return Nat256.isZero(limbs);
    }

    @Override
    public ECFieldElement negate() {
        int[] z = Nat256.create();
        SM2P256V1Field.negate(limbs, z);
        return new Sm2FieldElement(z);
    }

    @Override
    public int hashCode() {
        return PRIME.hashCode() ^ ArrayHash.hash(limbs, 0, 8);
    }

    /**
     * Square root by an addition chain of squarings and multiplications; null if none exists.
     */
    @Override
    public ECFieldElement sqrt() {
        // Zero and one are their own square roots and are returned as is.
        int[] x = limbs;
        if (Nat256.isZero(x) || Nat256.isOne(x)) {
            return this;
        }

        int[] x1 = x;
        int[] x2 = Nat256.create();
        // Exponent trace: x2 ends as x^3, x3 as x^15 (x^12 times x^3), x6 as x^63 and x9 as
        // x^4095; later steps keep building the exponent the same way.
        SM2P256V1Field.square(x1, x2);
        SM2P256V1Field.multiply(x2, x1, x2);
        int[] x3 = Nat256.create();
        SM2P256V1Field.squareN(x2, 2, x3);
        SM2P256V1Field.multiply(x3, x2, x3);
        int[] x6 = Nat256.create();
        SM2P256V1Field.squareN(x3, 2, x6);
        SM2P256V1Field.multiply(x6, x2, x6);
        // x9 takes over x2's array, which is not read again; x22 and x31 likewise reuse the arrays
        // of x9 and x11 once their old values have been consumed.
        int[] x9 = x2;
        SM2P256V1Field.squareN(x6, 6, x9);
        SM2P256V1Field.multiply(x9, x6, x9);
        int[] x11 = Nat256.create();
        SM2P256V1Field.squareN(x9, 12, x11);
        SM2P256V1Field.multiply(x11, x9, x11);
        int[] x22 = x9;
        SM2P256V1Field.squareN(x11, 6, x22);
        SM2P256V1Field.multiply(x22, x6, x22);
        int[] x31 = x11;
        SM2P256V1Field.square(x22, x31);
        SM2P256V1Field.multiply(x31, x1, x31);
        // From here on, x6 accumulates the candidate root and x22 is overwritten with a new
        // factor.
        SM2P256V1Field.squareN(x31, 31, x6);
        SM2P256V1Field.multiply(x6, x31, x22);
        SM2P256V1Field.squareN(x6, 32, x6);
        SM2P256V1Field.multiply(x6, x22, x6);
        SM2P256V1Field.squareN(x6, 62, x6);
        SM2P256V1Field.multiply(x6, x22, x6);
        SM2P256V1Field.squareN(x6, 4, x6);
        SM2P256V1Field.multiply(x6, x3, x6);
        SM2P256V1Field.squareN(x6, 32, x6);
        SM2P256V1Field.multiply(x6, x1, x6);
        SM2P256V1Field.squareN(x6, 62, x6);
        // The check squares the candidate back into x3, whose old value is no longer needed, and
        // compares it with the input.
        SM2P256V1Field.square(x6, x3);
        if (!Nat256.eq(x1, x3)) {
            return null;
        }
        return new Sm2FieldElement(x6);
    }

    @Override
    public ECFieldElement square() {
        int[] z = Nat256.create();
        SM2P256V1Field.square(limbs, z);
        return new Sm2FieldElement(z);
    }

    @Override
    public boolean testBitZero() {
        // Reports whether the lowest bit of the value is set, that is, whether the value is odd as
        // an integer.
        return Nat256.getBit(limbs, 0) == 1;
    }

    @Override
    public BigInteger toBigInteger() {
        return Nat256.toBigInteger(limbs);
    }
}
