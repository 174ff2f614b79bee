/*
 * Represents an element of the binary field of degree 283, stored as an array of 64-bit words, on
 * top of Bouncy Castle's ECFieldElement.AbstractF2m. Each arithmetic method allocates a fresh
 * result array, lets SecT283Field compute into it and wraps it in a new element, leaving the
 * operands untouched. Operands are cast to Sect283FieldElement, so mixing element types throws
 * ClassCastException. The fused product methods add unreduced products in a wide buffer and reduce
 * only once.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT283Field;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.util.Arrays;

public class Sect283FieldElement extends ECFieldElement.AbstractF2m
{
    /**
     * Words hold the polynomial's coefficients from the lowest degree up, so bit 0 of word 0 is
     * the constant term that testBitZero reads.
     */
    protected long[] coefficients;

    public Sect283FieldElement()
    {
        coefficients = Sect571FieldOps.newElement();
    }

    public Sect283FieldElement(BigInteger value)
    {
        // Accepts only 0 to 2^283 - 1, the values a polynomial of degree below 283 can represent.
        if (value == null || value.signum() < 0 || value.bitLength() > 283)
            throw new IllegalArgumentException("x value invalid for SecT283FieldElement");

        coefficients = SecT283Field.fromBigInteger(value);
    }

    /**
     * Wraps the given array without copying; the arithmetic methods pass freshly filled arrays.
     */
    protected Sect283FieldElement(long[] value)
    {
        this.coefficients = value;
    }

    @Override
    public boolean isOne()
    {
        return Sect571FieldOps.isOne(coefficients);
    }

    @Override
    public boolean isZero()
    {
        return Sect571FieldOps.isZero(coefficients);
    }

    @Override
    public boolean testBitZero()
    {
        return (coefficients[0] & 1L) != 0L;
    }

    @Override
    public BigInteger toBigInteger()
    {
        return Sect571FieldOps.toBigInteger(coefficients);
    }

    @Override
    public String getFieldName() {
        return "SecT283Field";
    }

    @Override
    public int getFieldSize()
    {
        return 283;
    }

    @Override
    public ECFieldElement add(ECFieldElement b)
    {
        long[] z = Sect571FieldOps.newElement();
        SecT283Field.add(coefficients, ((Sect283FieldElement)b).coefficients, z);
        return new Sect283FieldElement(z);
    }

    @Override
    public ECFieldElement addOne()
    {
        long[] z = Sect571FieldOps.newElement();
        SecT283Field.addOne(coefficients, z);
        return new Sect283FieldElement(z);
    }

    @Override
    public ECFieldElement subtract(ECFieldElement b)
    {
        // Addition and subtraction are the same in F2m
        return add(b);
    }

    @Override
    public ECFieldElement multiply(ECFieldElement b)
    {
        long[] z = Sect571FieldOps.newElement();
        SecT283Field.multiply(coefficients, ((Sect283FieldElement)b).coefficients, z);
        return new Sect283FieldElement(z);
    }

    @Override
    public ECFieldElement divide(ECFieldElement b)
    {
        // Division is computed as multiplication by the inverse of b.
        return multiply(b.invert());
    }

    @Override
    public ECFieldElement negate()
    {
        // In characteristic 2 every element is its own negative.
        return this;
    }

    @Override
    public ECFieldElement square()
    {
        long[] z = Sect571FieldOps.newElement();
        SecT283Field.square(coefficients, z);
        return new Sect283FieldElement(z);
    }

    @Override
    public ECFieldElement invert()
    {
        long[] z = Sect571FieldOps.newElement();
        SecT283Field.invert(coefficients, z);
        return new Sect283FieldElement(z);
    }

    @Override
    public ECFieldElement sqrt()
    {
        long[] z = Sect571FieldOps.newElement();
        SecT283Field.sqrt(coefficients, z);
        return new Sect283FieldElement(z);
    }

    public boolean isBinary()
    {
        return true;
    }

    @Override
    public int trace()
    {
        return SecT283Field.trace(coefficients);
    }

    @Override
    public ECFieldElement squarePow(int pow)
    {
        // Zero or negative powers apply no squaring and return this element; otherwise squareN
        // squares pow times, giving a^(2^pow).
        if (pow < 1)
        {
            return this;
        }

        long[] z = Sect571FieldOps.newElement();
        SecT283Field.squareN(coefficients, pow, z);
        return new Sect283FieldElement(z);
    }

    @Override
    public ECFieldElement halfTrace()
    {
        long[] z = Sect571FieldOps.newElement();
        SecT283Field.halfTrace(coefficients, z);
        return new Sect283FieldElement(z);
    }

    @Override
    public ECFieldElement squarePlusProduct(ECFieldElement x, ECFieldElement y)
    {
        long[] a = this.coefficients;
        long[] c = ((Sect283FieldElement)x).coefficients;
        long[] d = ((Sect283FieldElement)y).coefficients;

        // Nine words (576 bits) hold the unreduced sum, whose degree is at most 564, before reduce
        // brings it below degree 283.
        long[] t = Nat.create64(9);
        // Computes this^2 + x*y with a single reduction instead of reducing each term.
        SecT283Field.squareAddToExt(a, t);
        SecT283Field.multiplyAddToExt(c, d, t);
        long[] z = Sect571FieldOps.newElement();
        SecT283Field.reduce(t, z);
        return new Sect283FieldElement(z);
    }

    @Override
    public ECFieldElement multiplyPlusProduct(ECFieldElement b, ECFieldElement x, ECFieldElement y)
    {
        // Addition and subtraction coincide in characteristic 2, so a*b + x*y equals a*b - x*y.
        return multiplyMinusProduct(b, x, y);
    }

    @Override
    public ECFieldElement multiplyMinusProduct(ECFieldElement b, ECFieldElement x, ECFieldElement y)
    {
        long[] a = this.coefficients;
        long[] b1 = ((Sect283FieldElement)b).coefficients;
        long[] c = ((Sect283FieldElement)x).coefficients;
        long[] d = ((Sect283FieldElement)y).coefficients;

        long[] t = Nat.create64(9);
        // Accumulates a*b and x*y into t and then reduces once.
        SecT283Field.multiplyAddToExt(a, b1, t);
        SecT283Field.multiplyAddToExt(c, d, t);
        long[] z = Sect571FieldOps.newElement();
        SecT283Field.reduce(t, z);
        return new Sect283FieldElement(z);
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }

        if (!(other instanceof Sect283FieldElement))
        {
            return false;
        }

        Sect283FieldElement o = (Sect283FieldElement)other;
        return Sect571FieldOps.equal(coefficients, o.coefficients);
    }

    @Override
    public int hashCode()
    {
        // Five 64-bit words cover all 283 bits, and the constant is XORed with the hash of those
        // words.
        return 2831275 ^ Arrays.hashCode(coefficients, 0, 5);
    }
}
