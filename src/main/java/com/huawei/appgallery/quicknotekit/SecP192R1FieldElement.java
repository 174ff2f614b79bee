/*
 * Represents an element of the SecP192R1 prime field as six 32-bit limbs and implements
 * ECFieldElement.AbstractFp arithmetic by delegating to BouncyCastle's SecP192R1Field and Nat192.
 * Every arithmetic method writes into a newly created limb array and wraps it in a new instance,
 * leaving the operands unchanged. Binary operations cast their argument to this class, so a
 * different element type fails with ClassCastException. sqrt computes one candidate with a fixed
 * exponentiation chain and returns it only if it squares back to the input.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.raw.Nat192;
import org.bouncycastle.math.ec.custom.sec.SecP192R1Field;

/**
 * Sec P192R1椭圆域元素类
 *
 */
public class SecP192R1FieldElement extends ECFieldElement.AbstractFp {
    /**
     * Field prime parsed from hex as a positive value. The 48 hex digits start with F, so
     * bitLength, and therefore getFieldSize, is 192.
     */
    public static final BigInteger P = new BigInteger(1,
            Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFF"));

    /**
     * Six-limb value in the layout that Nat192.create and SecP192R1Field use.
     */
    protected int[] limbs;

    public SecP192R1FieldElement() {
        this.limbs = Nat192.create();
    }

    public SecP192R1FieldElement(BigInteger paramBigInteger) {
        // Range check: null, negative values and any value >= P throw IllegalArgumentException. P
        // minus one is the largest accepted value.
        if ((paramBigInteger == null) || (paramBigInteger.signum() < 0) || (paramBigInteger.compareTo(P) >= 0)) {
            throw new IllegalArgumentException("x value invalid for SecP192R1FieldElement");
        }
        this.limbs = SecP192R1Field.fromBigInteger(paramBigInteger);
    }

    /**
     * Stores the array as given, without copying. Within this class only freshly created arrays
     * are passed in.
     */
    protected SecP192R1FieldElement(int[] paramArrayOfInt) {
        this.limbs = paramArrayOfInt;
    }

    public ECFieldElement addOne() {
        int[] arrayOfInt = Nat192.create();
        SecP192R1Field.addOne(this.limbs, arrayOfInt);
        return new SecP192R1FieldElement(arrayOfInt);
    }

    public ECFieldElement add(ECFieldElement ECFieldElement) {
        int[] arrayOfInt = Nat192.create();
        SecP192R1Field.add(this.limbs, ((SecP192R1FieldElement) ECFieldElement).limbs, arrayOfInt);
        return new SecP192R1FieldElement(arrayOfInt);
    }

    public ECFieldElement divide(ECFieldElement ECFieldElement) {
        int[] arrayOfInt = Nat192.create();
        // The divisor's inverse is written into the result buffer and then multiplied by this
        // element in place. This computes this / divisor with one allocation.
        SecP192R1Field.inv(((SecP192R1FieldElement) ECFieldElement).limbs, arrayOfInt);
        SecP192R1Field.multiply(arrayOfInt, this.limbs, arrayOfInt);
        return new SecP192R1FieldElement(arrayOfInt);
    }

    public ECFieldElement multiply(ECFieldElement ECFieldElement) {
        int[] arrayOfInt = Nat192.create();
        SecP192R1Field.multiply(this.limbs, ((SecP192R1FieldElement) ECFieldElement).limbs, arrayOfInt);
        return new SecP192R1FieldElement(arrayOfInt);
    }

    @Override
    public String getFieldName() {
        return "SecP192R1Field";
    }

    public int getFieldSize() {
        return P.bitLength();
    }

    public ECFieldElement subtract(ECFieldElement ECFieldElement) {
        int[] arrayOfInt = Nat192.create();
        SecP192R1Field.subtract(this.limbs, ((SecP192R1FieldElement) ECFieldElement).limbs, arrayOfInt);
        return new SecP192R1FieldElement(arrayOfInt);
    }

    public ECFieldElement invert() {
        int[] arrayOfInt = Nat192.create();
        SecP192R1Field.inv(this.limbs, arrayOfInt);
        return new SecP192R1FieldElement(arrayOfInt);
    }

    /**
     * Equality depends on the limbs only, which are also what hashCode uses.
     */
    public boolean equals(Object paramObject) {
        if (paramObject == this) {
            return true;
        }
        if (!(paramObject instanceof SecP192R1FieldElement)) {
            return false;
        }
        SecP192R1FieldElement obj = (SecP192R1FieldElement) paramObject;
        return Nat192.eq(this.limbs, obj.limbs);
    }

    public boolean isOne() {
        return Nat192.isOne(this.limbs);
    }

    public boolean isZero() {
        return Nat192.isZero(this.limbs);
    }

    public ECFieldElement negate() {
        int[] arrayOfInt = Nat192.create();
        SecP192R1Field.negate(this.limbs, arrayOfInt);
        return new SecP192R1FieldElement(arrayOfInt);
    }

    public int hashCode() {
        // 6 is the Nat192 limb count, so the hash covers the whole value; XOR with P's hash keeps
        // it consistent with equals.
        return P.hashCode() ^ ArrayHash.hash(this.limbs, 0, 6);
    }

    public ECFieldElement sqrt() {
        int[] a = this.limbs;
        // 0 and 1 are their own roots and are returned without any work.
        if ((Nat192.isZero(a)) || (Nat192.isOne(a))) {
            return this;
        }
        // b and c alternate as source and target. Each squareN-then-multiply pair extends the
        // exponent, with squaring counts 2, 4, 8, 16, 32 and 64. The final 62 squarings of b
        // produce the candidate root.
        int[] b = Nat192.create();
        int[] c = Nat192.create();
        SecP192R1Field.square(a, b);
        SecP192R1Field.multiply(b, a, b);
        SecP192R1Field.squareN(b, 2, c);
        SecP192R1Field.multiply(c, b, c);
        SecP192R1Field.squareN(c, 4, b);
        SecP192R1Field.multiply(b, c, b);
        SecP192R1Field.squareN(b, 8, c);
        SecP192R1Field.multiply(c, b, c);
        SecP192R1Field.squareN(c, 16, b);
        SecP192R1Field.multiply(b, c, b);
        SecP192R1Field.squareN(b, 32, c);
        SecP192R1Field.multiply(c, b, c);
        SecP192R1Field.squareN(c, 64, b);
        SecP192R1Field.multiply(b, c, b);
        SecP192R1Field.squareN(b, 62, b);
        // Squaring the candidate into c lets it be verified against the input.
        SecP192R1Field.square(b, c);
        if (Nat192.eq(a, c)) {
            return new SecP192R1FieldElement(b);
        }
        // A mismatch means the input has no square root in the field. This is reported as null
        // rather than as an exception.
        return null;
    }

    public ECFieldElement square() {
        int[] arrayOfInt = Nat192.create();
        SecP192R1Field.square(this.limbs, arrayOfInt);
        return new SecP192R1FieldElement(arrayOfInt);
    }

    public boolean testBitZero() {
        // Tests the lowest bit of the stored limbs, i.e. whether the value is odd.
        return Nat192.getBit(this.limbs, 0) == 1;
    }

    public BigInteger toBigInteger() {
        return Nat192.toBigInteger(this.limbs);
    }
}
