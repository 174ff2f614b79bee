package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

/**
 * Element of the binary field of degree 239.
 */
public class BinaryField239Element extends CurveFieldElement.AbstractF2mFieldElement {
    /**
     * The array constructor stores the array without copying; every operation here writes into a
     * newly created array, so existing elements are never changed.
     */
    protected long[] values;

    public BinaryField239Element() {
        this.values = IntArrays.create();
    }

    public BinaryField239Element(BigInteger bigInteger) {
        // Accepts only non-null, non-negative values of at most 239 bits; anything else throws
        // IllegalArgumentException.
        if (bigInteger != null && bigInteger.signum() >= 0 && bigInteger.bitLength() <= 239) {
            this.values = BinaryField239.fromBigInteger(bigInteger);
        } else {
            throw new IllegalArgumentException("x value invalid for SecT239FieldElement");
        }
    }

    protected BinaryField239Element(long[] values) {
        this.values = values;
    }

    @Override
    public CurveFieldElement add(CurveFieldElement ecFieldElement) {
        long[] obtainLongArray = IntArrays.create();
        BinaryField239.add(this.values, ((BinaryField239Element)ecFieldElement).values, obtainLongArray);
        return new BinaryField239Element(obtainLongArray);
    }

    @Override
    public CurveFieldElement addOne() {
        long[] obtainLongArray = IntArrays.create();
        BinaryField239.copyPlusOne(this.values, obtainLongArray);
        return new BinaryField239Element(obtainLongArray);
    }

    @Override
    public CurveFieldElement divide(CurveFieldElement ecFieldElement) {
        return multiplyBy(ecFieldElement.squareRoot());
    }

    @Override
    public boolean equals(Object oObject) {
        if (oObject == this) {
            return true;
        } else if (!(oObject instanceof BinaryField239Element)) {
            return false;
        } else {
            BinaryField239Element other = (BinaryField239Element) oObject;
            return IntArrays.areEqual(this.values, other.values);
        }
    }

    @Override
    public CurveFieldElement fourthPower() {
        long[] values = IntArrays.create();
        BinaryField239.squareReduce(this.values, values);
        return new BinaryField239Element(values);
    }

    @Override
    public int getFieldSize() {
        return 239;
    }

    @Override
    public CurveFieldElement multiply(CurveFieldElement ecbinaryField239Element, CurveFieldElement ecbinaryField239Element2) {
        long[] values = this.values;
        long[] values2 = ((BinaryField239Element)ecbinaryField239Element).values;
        long[] values3 = ((BinaryField239Element)ecbinaryField239Element2).values;
        long[] values4 = IntArrays.createWide();
        BinaryField239.squareAccumulate(values, values4);
        BinaryField239.multiplyAccumulate(values2, values3, values4);
        long[] values5 = IntArrays.create();
        BinaryField239.reduceWide(values4, values5);
        return new BinaryField239Element(values5);
    }

    @Override
    public CurveFieldElement multiplyAdd(CurveFieldElement ecbinaryField239Element, CurveFieldElement ecbinaryField239Element2, CurveFieldElement ecbinaryField239Element3) {
        return multiplyAddPair(ecbinaryField239Element, ecbinaryField239Element2, ecbinaryField239Element3);
    }

    @Override
    public CurveFieldElement multiplyAddPair(CurveFieldElement ecbinaryField239Element, CurveFieldElement ecbinaryField239Element2, CurveFieldElement ecbinaryField239Element3) {
        long[] values = this.values;
        long[] values2 = ((BinaryField239Element)ecbinaryField239Element).values;
        long[] values3 = ((BinaryField239Element)ecbinaryField239Element2).values;
        long[] values4 = ((BinaryField239Element)ecbinaryField239Element3).values;
        // Both products accumulate into one wide buffer and are reduced once, rather than reducing
        // each product separately.
        long[] values5 = IntArrays.createWide();
        BinaryField239.multiplyAccumulate(values, values2, values5);
        BinaryField239.multiplyAccumulate(values3, values4, values5);
        long[] values6 = IntArrays.create();
        BinaryField239.reduceWide(values5, values6);
        return new BinaryField239Element(values6);
    }

    @Override
    public CurveFieldElement multiplyBy(CurveFieldElement ecFieldElement) {
        long[] obtainLongArray = IntArrays.create();
        BinaryField239.multiplyMod(this.values, ((BinaryField239Element) ecFieldElement).values, obtainLongArray);
        return new BinaryField239Element(obtainLongArray);
    }

    @Override
    public CurveFieldElement negate() {
        // In characteristic two every element is its own negative.
        return this;
    }

    @Override
    public CurveFieldElement invert() {
        long[] values = IntArrays.create();
        BinaryField239.sqrt(this.values, values);
        return new BinaryField239Element(values);
    }

    @Override
    public CurveFieldElement squareRoot() {
        long[] values = IntArrays.create();
        BinaryField239.invert(this.values, values);
        return new BinaryField239Element(values);
    }

    @Override
    public CurveFieldElement square() {
        long[] obtainLongArray = IntArrays.create();
        BinaryField239.square(this.values, obtainLongArray);
        return new BinaryField239Element(obtainLongArray);
    }

    @Override
    public CurveFieldElement squareRepeated(int i) {
        // A count below one returns this element unchanged, so zero or negative counts act as the
        // identity.
        if (i < 1) {
            return this;
        }
        long[] values = IntArrays.create();
        BinaryField239.squareN(this.values, i, values);
        return new BinaryField239Element(values);
    }

    @Override
    public CurveFieldElement subtract(CurveFieldElement ecFieldElement) {
        // In a binary field, subtraction is the same operation as addition.
        return add(ecFieldElement);
    }

    @Override
    public boolean isBinaryField() {
        return true;
    }

    @Override
    public boolean isOne() {
        return IntArrays.isOne(this.values);
    }

    @Override
    public boolean isZero() {
        return IntArrays.isZero(this.values);
    }

    @Override
    public boolean testLowBit() {
        // Reads bit 0 of the first word.
        return (this.values[0] & 1) != 0;
    }

    @Override
    public BigInteger toBigInteger() {
        return IntArrays.toBigInteger(this.values);
    }

    @Override
    public int trace() {
        return BinaryField239.trace(this.values);
    }

    @Override
    public int hashCode() {
        // 239 bits fit in four 64-bit words, so hashing words 0 to 3 covers the whole element.
        return ArrayUtils.hashCode(this.values, 0, 4) ^ 23900158;
    }
}
