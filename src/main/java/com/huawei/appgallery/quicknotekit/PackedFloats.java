package com.huawei.appgallery.quicknotekit;

/* 
 *  Utilities for working with two float numbers, packed into a Long.
 *
 */
public final class PackedFloats 
{
    /**
     * p1's bits go in the high half, p2's in the low half.
     */
    public static final long packFloats(float p1,float p2)
    {
        long i1 = (long) Float.floatToIntBits(p1);
        int i2 = Float.floatToIntBits(p2);
        // The mask stops a negative i2 sign-extending over p1.
        long r = i1 << 32 | ((long) i2 & 0xffffffffL);

        PackedSize.wrap(r);

        return r;
    }

    public static final Bounds fromBits(long l)
    {
        return BoundsFactory.create(packFloats(0f, 0f), l);
    }
}
