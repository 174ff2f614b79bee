package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;

/**
 * Sec P192R1椭圆域元素类
 *
 */
public class SecP192R1FieldElement extends ECFieldElement.b {
    /**
     * P is the field modulus, taken from the hex string. The public constructor accepts only 0 <=
     * x < P.
     */
    public static final BigInteger P = new BigInteger(1,
            Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFF"));

    protected int[] limbs;

    public SecP192R1FieldElement() {
        this.limbs = Int192Ops.create();
    }

    public SecP192R1FieldElement(BigInteger paramBigInteger) {
        if ((paramBigInteger == null) || (paramBigInteger.signum() < 0) || (paramBigInteger.compareTo(P) >= 0)) {
            throw new IllegalArgumentException("x value invalid for SecP192R1FieldElement");
        }
        this.limbs = SecP192R1Ops.fromBigInteger(paramBigInteger);
    }

    /**
     * The array is kept as given, not copied, so later writes to it change this element.
     */
    protected SecP192R1FieldElement(int[] paramArrayOfInt) {
        this.limbs = paramArrayOfInt;
    }

    public ECFieldElement a() {
        int[] arrayOfInt = Int192Ops.create();
        SecP192R1Ops.addOne(this.limbs, arrayOfInt);
        return new SecP192R1FieldElement(arrayOfInt);
    }

    public ECFieldElement a(ECFieldElement ECFieldElement) {
        int[] arrayOfInt = Int192Ops.create();
        SecP192R1Ops.add(this.limbs, ((SecP192R1FieldElement) ECFieldElement).limbs, arrayOfInt);
        return new SecP192R1FieldElement(arrayOfInt);
    }

    /**
     * Multiplies this element by the inverse of the argument, which is division in the field.
     */
    public ECFieldElement b(ECFieldElement ECFieldElement) {
        int[] arrayOfInt = Int192Ops.create();
        SecP192R1Ops.invert(((SecP192R1FieldElement) ECFieldElement).limbs, arrayOfInt);
        SecP192R1Ops.multiply(arrayOfInt, this.limbs, arrayOfInt);
        return new SecP192R1FieldElement(arrayOfInt);
    }

    public ECFieldElement c(ECFieldElement ECFieldElement) {
        int[] arrayOfInt = Int192Ops.create();
        SecP192R1Ops.multiply(this.limbs, ((SecP192R1FieldElement) ECFieldElement).limbs, arrayOfInt);
        return new SecP192R1FieldElement(arrayOfInt);
    }

    public int d() {
        return P.bitLength();
    }

    public ECFieldElement d(ECFieldElement ECFieldElement) {
        int[] arrayOfInt = Int192Ops.create();
        SecP192R1Ops.subtract(this.limbs, ((SecP192R1FieldElement) ECFieldElement).limbs, arrayOfInt);
        return new SecP192R1FieldElement(arrayOfInt);
    }

    public ECFieldElement e() {
        int[] arrayOfInt = Int192Ops.create();
        SecP192R1Ops.invert(this.limbs, arrayOfInt);
        return new SecP192R1FieldElement(arrayOfInt);
    }

    public boolean equals(Object paramObject) {
        if (paramObject == this) {
            return true;
        }
        if (!(paramObject instanceof SecP192R1FieldElement)) {
            return false;
        }
        SecP192R1FieldElement obj = (SecP192R1FieldElement) paramObject;
        return Int192Ops.eq(this.limbs, obj.limbs);
    }

    public boolean f() {
        return Int192Ops.isOne(this.limbs);
    }

    public boolean g() {
        return Int192Ops.isZero(this.limbs);
    }

    public ECFieldElement h() {
        int[] arrayOfInt = Int192Ops.create();
        SecP192R1Ops.negate(this.limbs, arrayOfInt);
        return new SecP192R1FieldElement(arrayOfInt);
    }

    /**
     * Equal limbs give equal hashes, consistent with equals. Only six limbs are hashed.
     */
    public int hashCode() {
        return P.hashCode() ^ ArrayHash.hash(this.limbs, 0, 6);
    }

    /**
     * Square root. Zero and one return this element itself. A chain of repeated squarings and
     * multiplications yields one candidate. It is returned only if its square equals the input,
     * otherwise the result is null.
     */
    public ECFieldElement i() {
        int[] a = this.limbs;
        if ((Int192Ops.isZero(a)) || (Int192Ops.isOne(a))) {
            return this;
        }
        int[] b = Int192Ops.create();
        int[] c = Int192Ops.create();
        SecP192R1Ops.square(a, b);
        SecP192R1Ops.multiply(b, a, b);
        SecP192R1Ops.squareN(b, 2, c);
        SecP192R1Ops.multiply(c, b, c);
        SecP192R1Ops.squareN(c, 4, b);
        SecP192R1Ops.multiply(b, c, b);
        SecP192R1Ops.squareN(b, 8, c);
        SecP192R1Ops.multiply(c, b, c);
        SecP192R1Ops.squareN(c, 16, b);
        SecP192R1Ops.multiply(b, c, b);
        SecP192R1Ops.squareN(b, 32, c);
        SecP192R1Ops.multiply(c, b, c);
        SecP192R1Ops.squareN(c, 64, b);
        SecP192R1Ops.multiply(b, c, b);
        // The candidate is squared 62 times in place, which completes the exponent before the
        // check.
        SecP192R1Ops.squareN(b, 62, b);
        SecP192R1Ops.square(b, c);
        if (Int192Ops.eq(a, c)) {
            return new SecP192R1FieldElement(b);
        }
        return null;
    }

    public ECFieldElement j() {
        int[] arrayOfInt = Int192Ops.create();
        SecP192R1Ops.square(this.limbs, arrayOfInt);
        return new SecP192R1FieldElement(arrayOfInt);
    }

    /**
     * True when bit 0 of the limbs is set.
     */
    public boolean k() {
        return Int192Ops.getBit(this.limbs, 0) == 1;
    }

    public BigInteger l() {
        return Int192Ops.toBigInteger(this.limbs);
    }
}
