/*
 * A prime-field element held as seven 32-bit limbs created by Nat224, with each arithmetic step
 * delegated to P224Field. Every operation fills a freshly allocated limb array and wraps it in a
 * new element, so arithmetic never changes the receiver or its argument. Operations cast the other
 * operand to FieldElement224, so mixing in another element type throws ClassCastException. Square
 * roots are found by a fixed exponent chain, then confirmed by squaring the candidate back.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.raw.Nat224;

public class FieldElement224 extends ECFieldElement.AbstractFp {
    /**
     * Upper bound for accepted values and the source of getFieldSize; its hash is also mixed into
     * hashCode.
     */
    public static final BigInteger modulus = new BigInteger(1, Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFE56D"));
    /**
     * Seven limbs that multiply the first square-root candidate when that candidate fails its
     * check.
     */
    private static final int[] sqrtConstant = {868209154, -587542221, 579297866, -1014948952, -1470801668, 514782679, -1897982644};
    protected int[] limbs;

    public FieldElement224() {
        this.limbs = Nat224.create();
    }

    /**
     * Accepts only 0 through modulus - 1; null, negative values and the modulus itself throw
     * IllegalArgumentException.
     */
    public FieldElement224(BigInteger bigInteger) {
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.compareTo(modulus) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP224K1FieldElement");
        }
        this.limbs = P224Field.fromBigInteger(bigInteger);
    }

    /**
     * Stores the given array itself rather than a copy, so callers must not change it afterwards.
     */
    protected FieldElement224(int[] limbs) {
        this.limbs = limbs;
    }

    @Override
    public ECFieldElement addOne() {
        int[] result = Nat224.create();
        P224Field.reduce(this.limbs, result);
        return new FieldElement224(result);
    }

    @Override
    public ECFieldElement add(ECFieldElement other) {
        int[] result = Nat224.create();
        P224Field.add(this.limbs, ((FieldElement224) other).limbs, result);
        return new FieldElement224(result);
    }

    @Override
    public ECFieldElement divide(ECFieldElement other) {
        int[] result = Nat224.create();
        // Inverts the divisor into result, then combines that with this element through the same
        // routine multiply uses.
        P224Field.invert(((FieldElement224) other).limbs, result);
        P224Field.multiplyThenSquare(result, this.limbs, result);
        return new FieldElement224(result);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement other) {
        int[] result = Nat224.create();
        P224Field.multiplyThenSquare(this.limbs, ((FieldElement224) other).limbs, result);
        return new FieldElement224(result);
    }

    @Override
    public String getFieldName() {
        return "SecP224K1Field";
    }

    @Override
    public int getFieldSize() {
        return modulus.bitLength();
    }

    @Override
    public ECFieldElement subtract(ECFieldElement other) {
        int[] result = Nat224.create();
        P224Field.subtract(this.limbs, ((FieldElement224) other).limbs, result);
        return new FieldElement224(result);
    }

    @Override
    public ECFieldElement invert() {
        int[] result = Nat224.create();
        P224Field.invert(this.limbs, result);
        return new FieldElement224(result);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FieldElement224)) {
            return false;
        }
        FieldElement224 other = (FieldElement224) obj;
        return Nat224.eq(this.limbs, other.limbs);
    }

    @Override
    public boolean isOne() {
        return Nat224.isOne(this.limbs);
    }

    @Override
    public boolean isZero() {
        return Nat224.isZero(this.limbs);
    }

    @Override
    public ECFieldElement negate() {
        int[] result = Nat224.create();
        P224Field.negate(this.limbs, result);
        return new FieldElement224(result);
    }

    @Override
    public int hashCode() {
        // Hashes all seven limbs, matching equals, which compares limbs.
        return modulus.hashCode() ^ ArrayHash.hash(this.limbs, 0, 7);
    }

    @Override
    public ECFieldElement sqrt() {
        int[] x = this.limbs;
        // Zero and one are their own roots and are returned as this same instance.
        if (Nat224.isZero(x) || Nat224.isOne(x)) {
            return this;
        }
        // Candidate root from a fixed chain of squarings and multiplications, verified by squaring it back
        int[] t1 = Nat224.create();
        P224Field.fourthPower(x, t1);
        P224Field.multiplyThenSquare(t1, x, t1);
        P224Field.fourthPower(t1, t1);
        P224Field.multiplyThenSquare(t1, x, t1);
        int[] t2 = Nat224.create();
        P224Field.fourthPower(t1, t2);
        P224Field.multiplyThenSquare(t2, x, t2);
        int[] t3 = Nat224.create();
        P224Field.squareRepeated(t2, 4, t3);
        P224Field.multiplyThenSquare(t3, t2, t3);
        int[] t4 = Nat224.create();
        P224Field.squareRepeated(t3, 3, t4);
        P224Field.multiplyThenSquare(t4, t1, t4);
        P224Field.squareRepeated(t4, 8, t4);
        P224Field.multiplyThenSquare(t4, t3, t4);
        P224Field.squareRepeated(t4, 4, t3);
        P224Field.multiplyThenSquare(t3, t2, t3);
        P224Field.squareRepeated(t3, 19, t2);
        P224Field.multiplyThenSquare(t2, t4, t2);
        int[] t5 = Nat224.create();
        P224Field.squareRepeated(t2, 42, t5);
        P224Field.multiplyThenSquare(t5, t2, t5);
        P224Field.squareRepeated(t5, 23, t2);
        P224Field.multiplyThenSquare(t2, t3, t2);
        P224Field.squareRepeated(t2, 84, t3);
        P224Field.multiplyThenSquare(t3, t5, t3);
        P224Field.squareRepeated(t3, 20, t3);
        P224Field.multiplyThenSquare(t3, t4, t3);
        P224Field.squareRepeated(t3, 3, t3);
        P224Field.multiplyThenSquare(t3, x, t3);
        P224Field.squareRepeated(t3, 2, t3);
        P224Field.multiplyThenSquare(t3, x, t3);
        P224Field.squareRepeated(t3, 4, t3);
        P224Field.multiplyThenSquare(t3, t1, t3);
        P224Field.fourthPower(t3, t3);
        P224Field.fourthPower(t3, t5);
        // Accepts the candidate when squaring it gives back x.
        if (Nat224.eq(x, t5)) {
            return new FieldElement224(t3);
        }
        // Second try: scale the candidate by the constant and check it again.
        P224Field.multiplyThenSquare(t3, sqrtConstant, t3);
        P224Field.fourthPower(t3, t5);
        if (Nat224.eq(x, t5)) {
            return new FieldElement224(t3);
        }
        // Neither candidate squares to x, so there is no root; callers must handle null.
        return null;
    }

    @Override
    public ECFieldElement square() {
        int[] result = Nat224.create();
        P224Field.fourthPower(this.limbs, result);
        return new FieldElement224(result);
    }

    @Override
    public boolean testBitZero() {
        // Reads the lowest bit of the lowest limb.
        return Nat224.getBit(this.limbs, 0) == 1;
    }

    @Override
    public BigInteger toBigInteger() {
        return Nat224.toBigInteger(this.limbs);
    }
}
