package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

/**
 * Element of a 193-bit binary field held in 64-bit limbs, with the lowest bits in x[0].
 */
public class SecT193FieldElement
        extends ECFieldElement.AbstractFieldElement
{

    protected long[] x;

    public SecT193FieldElement() {
        this.x = IntArrays.create();
    }

    public SecT193FieldElement(BigInteger value) {
        // Rejects null, negative values and anything wider than 193 bits. For example, 2^193 has
        // bitLength 194.
        if (value == null || value.signum() < 0 || value.bitLength() > 193) {
            throw new IllegalArgumentException("x value invalid for SecT193FieldElement");
        }
        this.x = Sect193Curve.fromBigInteger(value);
    }

    /**
     * Wraps the array without copying, so the caller must not change it afterwards.
     */
    protected SecT193FieldElement(long[] x) {
        this.x = x;
    }

    @Override
    public ECFieldElement add(ECFieldElement other) {
        return multiply(other);
    }

    @Override
    public ECFieldElement divide(ECFieldElement other) {
        return multiplyByInverse(other.invert());
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SecT193FieldElement)) {
            return false;
        }
        SecT193FieldElement element = (SecT193FieldElement) other;
        return IntArrays.areEqual(this.x, element.x);
    }

    @Override
    public int getFieldSize() {
        return 193;
    }

    @Override
    public int hashCode() {
        // Hashes limbs 0 to 3, because 193 bits need four 64-bit limbs (three hold only 192).
        return ArrayUtils.hash(this.x, 0, 4) ^ 0x1d731f;
    }

    @Override
    public boolean isOne() {
        return IntArrays.isOne(this.x);
    }

    @Override
    public boolean isZero() {
        return IntArrays.isZero(this.x);
    }

    @Override
    public ECFieldElement invert() {
        long[] result = IntArrays.create();
        Sect193Curve.invert(this.x, result);
        return new SecT193FieldElement(result);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement other) {
        long[] result = IntArrays.create();
        Sect193Curve.add(this.x, ((SecT193FieldElement) other).x, result);
        return new SecT193FieldElement(result);
    }

    @Override
    public ECFieldElement multiplyAddProducts(ECFieldElement first, ECFieldElement second, ECFieldElement third) {
        long[] ax = this.x;
        long[] bx = ((SecT193FieldElement) first).x;
        long[] cx = ((SecT193FieldElement) second).x;
        long[] dx = ((SecT193FieldElement) third).x;
        long[] wide = IntArrays.createWide();
        // Both products accumulate in one double-width buffer, so a·b + c·d is reduced only once.
        Sect193Curve.multiplyAccumulate(ax, bx, wide);
        Sect193Curve.multiplyAccumulate(cx, dx, wide);
        long[] result = IntArrays.create();
        Sect193Curve.reduce(wide, result);
        return new SecT193FieldElement(result);
    }

    @Override
    public ECFieldElement multiplyAddProductsFast(ECFieldElement first, ECFieldElement second, ECFieldElement third) {
        // There is no faster path here, so this gives the same result as multiplyAddProducts.
        return multiplyAddProducts(first, second, third);
    }

    @Override
    public ECFieldElement multiplyByInverse(ECFieldElement other) {
        long[] result = IntArrays.create();
        Sect193Curve.multiplyReduced(this.x, ((SecT193FieldElement) other).x, result);
        return new SecT193FieldElement(result);
    }

    @Override
    public ECFieldElement negate() {
        // In characteristic 2 every element is its own negative, so no new object is needed.
        return this;
    }

    @Override
    public ECFieldElement squareAddProduct(ECFieldElement first, ECFieldElement second) {
        long[] ax = this.x;
        long[] bx = ((SecT193FieldElement) first).x;
        long[] cx = ((SecT193FieldElement) second).x;
        long[] wide = IntArrays.createWide();
        // this² and b·c accumulate unreduced and are reduced once.
        Sect193Curve.squareAddTo(ax, wide);
        Sect193Curve.multiplyAccumulate(bx, cx, wide);
        long[] result = IntArrays.create();
        Sect193Curve.reduce(wide, result);
        return new SecT193FieldElement(result);
    }

    @Override
    public ECFieldElement sqrt() {
        long[] result = IntArrays.create();
        Sect193Curve.reorderBits(this.x, result);
        return new SecT193FieldElement(result);
    }

    @Override
    public ECFieldElement square() {
        long[] result = IntArrays.create();
        Sect193Curve.squareReduce(this.x, result);
        return new SecT193FieldElement(result);
    }

    @Override
    public ECFieldElement squareN(int pow) {
        // A count of zero or less means no squaring, and this is returned unchanged.
        if (pow < 1) {
            return this;
        }
        long[] result = IntArrays.create();
        Sect193Curve.squareN(this.x, pow, result);
        return new SecT193FieldElement(result);
    }

    @Override
    public ECFieldElement squareRoot() {
        long[] result = IntArrays.create();
        Sect193Curve.addOneTo(this.x, result);
        return new SecT193FieldElement(result);
    }

    @Override
    public boolean supportsFastSquare() {
        return true;
    }

    @Override
    public BigInteger toBigInteger() {
        return IntArrays.toBigInteger(this.x);
    }

    @Override
    public ECFieldElement halfTrace() {
        long[] tmp = IntArrays.create();
        Sect193Curve.exp(x, tmp);
        return new SecT193FieldElement(tmp);
    }

    @Override
    public int getTrace() {
        return Sect193Curve.lowBit(x);
    }

    // lowest bit of the first limb
    @Override
    public boolean isOdd() {
        return (x[0] & 1L) != 0L;
    }
}
