/*
 * Represents an element of a binary field for the BouncyCastle elliptic-curve classes, stored as
 * an array of 64-bit limbs. Every arithmetic method allocates a fresh result array, has Gf571Field
 * compute into it and wraps it in a new element, so the receiver's values field is never
 * reassigned. The fused methods add two products into one double-width array and reduce it once.
 * Because the field has characteristic 2, subtraction and negation reduce to addition and
 * identity.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;

public class Sect571FieldElement extends ECFieldElement.AbstractF2m {
    /**
     * The long[] constructor keeps the given array without copying it, so whoever passes an array
     * must not modify it afterwards.
     */
    protected long[] values;

    public Sect571FieldElement() {
        this.values = LimbFieldOps.newElement();
    }

    public Sect571FieldElement(BigInteger bigInteger) {
        // Rejects null, negative values and values wider than 571 bits. For example, 2^571 has
        // bitLength 572 and is rejected, while 2^571 - 1 is accepted.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.bitLength() > 571) {
            throw new IllegalArgumentException("x value invalid for SecT571FieldElement");
        }
        this.values = Gf571Field.fromBigInteger(bigInteger);
    }

    protected Sect571FieldElement(long[] values) {
        this.values = values;
    }

    @Override
    public ECFieldElement squarePlusProduct(ECFieldElement x, ECFieldElement y) {
        long[] ownValues = this.values;
        // The casts throw ClassCastException when an argument comes from another ECFieldElement
        // implementation.
        Sect571FieldElement first = (Sect571FieldElement) x;
        Sect571FieldElement second = (Sect571FieldElement) y;
        // The square and the product go into one unreduced double-width array before a single
        // reduce. square().add(x.multiply(y)) would reduce twice.
        long[] newWideElement = LimbFieldOps.newWideElement();
        Gf571Field.squareAddToExt(ownValues, newWideElement);
        Gf571Field.multiplyAddToExt(first.values, second.values, newWideElement);
        long[] newElement = LimbFieldOps.newElement();
        Gf571Field.reduce(newWideElement, newElement);
        return new Sect571FieldElement(newElement);
    }

    @Override
    public ECFieldElement multiplyPlusProduct(ECFieldElement b, ECFieldElement x, ECFieldElement y) {
        long[] ownValues = this.values;
        Sect571FieldElement factor = (Sect571FieldElement) b;
        Sect571FieldElement first = (Sect571FieldElement) x;
        Sect571FieldElement second = (Sect571FieldElement) y;
        long[] newWideElement = LimbFieldOps.newWideElement();
        Gf571Field.multiplyAddToExt(ownValues, factor.values, newWideElement);
        Gf571Field.multiplyAddToExt(first.values, second.values, newWideElement);
        long[] newElement = LimbFieldOps.newElement();
        Gf571Field.reduce(newWideElement, newElement);
        return new Sect571FieldElement(newElement);
    }

    @Override
    public ECFieldElement addOne() {
        long[] newElement = LimbFieldOps.newElement();
        Gf571Field.copyPlusOne(this.values, newElement);
        return new Sect571FieldElement(newElement);
    }

    @Override
    public ECFieldElement square() {
        long[] newElement = LimbFieldOps.newElement();
        Gf571Field.squareReduce(this.values, newElement);
        return new Sect571FieldElement(newElement);
    }

    @Override
    public ECFieldElement squarePow(int pow) {
        // Squaring zero times leaves the element unchanged, so a pow of 0 or below returns this
        // without allocating.
        if (pow < 1) {
            return this;
        }
        long[] newElement = LimbFieldOps.newElement();
        Gf571Field.squareN(this.values, pow, newElement);
        return new Sect571FieldElement(newElement);
    }

    @Override
    public ECFieldElement add(ECFieldElement other) {
        long[] newElement = LimbFieldOps.newElement();
        Gf571Field.add(this.values, ((Sect571FieldElement) other).values, newElement);
        return new Sect571FieldElement(newElement);
    }

    // Addition and subtraction coincide in a binary field.
    @Override
    public ECFieldElement subtract(ECFieldElement other) {
        return add(other);
    }

    @Override
    public ECFieldElement multiplyMinusProduct(ECFieldElement b, ECFieldElement x, ECFieldElement y) {
        // Since minus equals plus here, the result is this times b plus x times y.
        return multiplyPlusProduct(b, x, y);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement other) {
        long[] newElement = LimbFieldOps.newElement();
        Gf571Field.multiply(this.values, ((Sect571FieldElement) other).values, newElement);
        return new Sect571FieldElement(newElement);
    }

    @Override
    public ECFieldElement divide(ECFieldElement other) {
        // The divisor's invert result must be a Sect571FieldElement for the cast inside multiply
        // to succeed.
        return multiply(other.invert());
    }

    @Override
    public ECFieldElement halfTrace() {
        long[] newElement = LimbFieldOps.newElement();
        Gf571Field.sqrt(this.values, newElement);
        return new Sect571FieldElement(newElement);
    }

    @Override
    public boolean hasFastTrace() {
        return true;
    }

    @Override
    public int hashCode() {
        return ArrayHash.hash(this.values, 0, 9) ^ 0x5724cc;
    }

    @Override
    public ECFieldElement sqrt() {
        long[] newElement = LimbFieldOps.newElement();
        Gf571Field.decodeElement(this.values, newElement);
        return new Sect571FieldElement(newElement);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares limb contents with Sect571FieldElement instances only; an element of any other
        // ECFieldElement class is never equal to this one.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Sect571FieldElement)) {
            return false;
        }
        return LimbFieldOps.equal(this.values, ((Sect571FieldElement) obj).values);
    }

    @Override
    public boolean isOne() {
        return LimbFieldOps.isOne(this.values);
    }

    @Override
    public boolean isZero() {
        return LimbFieldOps.isZero(this.values);
    }

    @Override
    public String getFieldName() {
        return "SecT571Field";
    }

    @Override
    public int getFieldSize() {
        return 571;
    }

    @Override
    public ECFieldElement invert() {
        long[] newElement = LimbFieldOps.newElement();
        Gf571Field.invert(this.values, newElement);
        return new Sect571FieldElement(newElement);
    }

    @Override
    public BigInteger toBigInteger() {
        return LimbFieldOps.toBigInteger(this.values);
    }

    @Override
    public int trace() {
        return Gf571Field.trace(this.values);
    }

    @Override
    public boolean testBitZero() {
        return (this.values[0] & 1) != 0;
    }

    @Override
    public ECFieldElement negate() {
        // In a binary field every element is its own additive inverse, so the same instance is
        // returned.
        return this;
    }
}
