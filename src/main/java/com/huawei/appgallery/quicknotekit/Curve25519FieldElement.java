package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

/**
 * Curve25519椭圆域元素类
 *
 */
public class Curve25519FieldElement extends ECFieldElement.b {
    /**
     * Q is the field modulus. The public constructor accepts only 0 <= x < Q, which the eight
     * limbs hold.
     */
    public static final BigInteger Q = BigIntOps.toBigInteger(Curve25519Ops.P);

    /**
     * The second square-root candidate is multiplied by this constant.
     */
    private static final int[] SQRT_CONSTANT = { 1242472624, -991028441, -1389370248, 792926214, 1039914919, 726466713,
            1338105611, 730014848 };

    protected int[] limbs;

    public Curve25519FieldElement() {
        this.limbs = BigIntOps.create();
    }

    public Curve25519FieldElement(BigInteger paramBigInteger) {
        if ((paramBigInteger == null) || (paramBigInteger.signum() < 0) || (paramBigInteger.compareTo(Q) >= 0)) {
            throw new IllegalArgumentException("x value invalid for Curve25519FieldElement");
        }
        this.limbs = Curve25519Ops.fromBigInteger(paramBigInteger);
    }

    /**
     * The array is kept as given, not copied. Later writes to it change this element.
     */
    protected Curve25519FieldElement(int[] paramArrayOfInt) {
        this.limbs = paramArrayOfInt;
    }

    public ECFieldElement a() {
        int[] arrayOfInt = BigIntOps.create();
        Curve25519Ops.addOne(this.limbs, arrayOfInt);
        return new Curve25519FieldElement(arrayOfInt);
    }

    public ECFieldElement a(ECFieldElement ECFieldElement) {
        int[] arrayOfInt = BigIntOps.create();
        Curve25519Ops.add(this.limbs, ((Curve25519FieldElement) ECFieldElement).limbs, arrayOfInt);
        return new Curve25519FieldElement(arrayOfInt);
    }

    /**
     * Multiplies this element by the inverse of the argument, which is division in the field.
     */
    public ECFieldElement b(ECFieldElement ECFieldElement) {
        int[] arrayOfInt = BigIntOps.create();
        Curve25519Ops.invert(((Curve25519FieldElement) ECFieldElement).limbs, arrayOfInt);
        Curve25519Ops.multiply(arrayOfInt, this.limbs, arrayOfInt);
        return new Curve25519FieldElement(arrayOfInt);
    }

    public ECFieldElement c(ECFieldElement ECFieldElement) {
        int[] arrayOfInt = BigIntOps.create();
        Curve25519Ops.multiply(this.limbs, ((Curve25519FieldElement) ECFieldElement).limbs, arrayOfInt);
        return new Curve25519FieldElement(arrayOfInt);
    }

    public int d() {
        return Q.bitLength();
    }

    public ECFieldElement d(ECFieldElement ECFieldElement) {
        int[] arrayOfInt = BigIntOps.create();
        Curve25519Ops.subtract(this.limbs, ((Curve25519FieldElement) ECFieldElement).limbs, arrayOfInt);
        return new Curve25519FieldElement(arrayOfInt);
    }

    public ECFieldElement e() {
        int[] arrayOfInt = BigIntOps.create();
        Curve25519Ops.invert(this.limbs, arrayOfInt);
        return new Curve25519FieldElement(arrayOfInt);
    }

    public boolean equals(Object paramObject) {
        if (paramObject == this) {
            return true;
        }
        if (!(paramObject instanceof Curve25519FieldElement)) {
            return false;
        }
        Curve25519FieldElement obj = (Curve25519FieldElement) paramObject;
        return BigIntOps.eq(this.limbs, obj.limbs);
    }

    public boolean f() {
        return BigIntOps.isOne(this.limbs);
    }

    public boolean g() {
        return BigIntOps.isZero(this.limbs);
    }

    public ECFieldElement h() {
        int[] arrayOfInt = BigIntOps.create();
        Curve25519Ops.negate(this.limbs, arrayOfInt);
        return new Curve25519FieldElement(arrayOfInt);
    }

    /**
     * Equal limbs give equal hashes, matching equals. Only limbs 0 to 7 are hashed.
     */
    public int hashCode() {
        return Q.hashCode() ^ ArrayHash.hash(this.limbs, 0, 8);
    }

    /**
     * Square root. Zero and one return this element itself. The addition chain builds a candidate,
     * and each candidate is accepted only if its square equals the input. A null result means the
     * input has no root.
     */
    public ECFieldElement i() {
        int[] temp1 = this.limbs;
        if ((BigIntOps.isZero(temp1)) || (BigIntOps.isOne(temp1))) {
            return this;
        }
        int[] temp2 = BigIntOps.create();
        Curve25519Ops.square(temp1, temp2);
        Curve25519Ops.multiply(temp2, temp1, temp2);
        Curve25519Ops.square(temp2, temp2);
        Curve25519Ops.multiply(temp2, temp1, temp2);
        int[] temp3 = BigIntOps.create();
        Curve25519Ops.square(temp2, temp3);
        Curve25519Ops.multiply(temp3, temp1, temp3);
        int[] temp4 = BigIntOps.create();
        Curve25519Ops.squareN(temp3, 3, temp4);
        Curve25519Ops.multiply(temp4, temp2, temp4);
        Curve25519Ops.squareN(temp4, 4, temp2);
        Curve25519Ops.multiply(temp2, temp3, temp2);
        Curve25519Ops.squareN(temp2, 4, temp4);
        Curve25519Ops.multiply(temp4, temp3, temp4);
        Curve25519Ops.squareN(temp4, 15, temp3);
        Curve25519Ops.multiply(temp3, temp4, temp3);
        Curve25519Ops.squareN(temp3, 30, temp4);
        Curve25519Ops.multiply(temp4, temp3, temp4);
        Curve25519Ops.squareN(temp4, 60, temp3);
        Curve25519Ops.multiply(temp3, temp4, temp3);
        Curve25519Ops.squareN(temp3, 11, temp4);
        Curve25519Ops.multiply(temp4, temp2, temp4);
        Curve25519Ops.squareN(temp4, 120, temp2);
        Curve25519Ops.multiply(temp2, temp3, temp2);
        // This extra squaring finishes the candidate. The next line squares it only to check it.
        Curve25519Ops.square(temp2, temp2);
        Curve25519Ops.square(temp2, temp3);
        if (BigIntOps.eq(temp1, temp3)) {
            return new Curve25519FieldElement(temp2);
        }
        // If the first candidate fails, the constant gives a second candidate, which is checked
        // the same way.
        Curve25519Ops.multiply(temp2, SQRT_CONSTANT, temp2);
        Curve25519Ops.square(temp2, temp3);
        if (BigIntOps.eq(temp1, temp3)) {
            return new Curve25519FieldElement(temp2);
        }
        return null;
    }

    public ECFieldElement j() {
        int[] tempArrayOfInt = BigIntOps.create();
        Curve25519Ops.square(this.limbs, tempArrayOfInt);
        return new Curve25519FieldElement(tempArrayOfInt);
    }

    /**
     * True when bit 0 of the limbs is set.
     */
    public boolean k() {
        return BigIntOps.getBit(this.limbs, 0) == 1;
    }

    public BigInteger l() {
        return BigIntOps.toBigInteger(this.limbs);
    }
}
