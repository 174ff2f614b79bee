/*
 * Provides five fixed int-backed instances; equals and hashCode depend only on the int, so
 * instances match by value. An IntEnum is equal only to another IntEnum of the exact same class
 * with the same int, and never to null or an Integer. Because the constructor is private, ZERO to
 * FOUR are the only instances.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Objects;

public final class IntEnum {
    public static final IntEnum ZERO = new IntEnum(0);
    public static final IntEnum ONE = new IntEnum(1);
    public static final IntEnum TWO = new IntEnum(2);
    public static final IntEnum THREE = new IntEnum(3);
    public static final IntEnum FOUR = new IntEnum(4);
    private final int value;

    private IntEnum(int value)
    {
        this.value = value;
    }

    @Override
    public boolean equals(Object other)
    {
        boolean same = true;
        if (this != other) {
            if (other != null && IntEnum.class == other.getClass()) {
                IntEnum that = (IntEnum)other;
                if (this.value != that.value) {
                    same = false;
                }
            } else {
                same = false;
            }
        }

        return same;
    }

    @Override
    public int hashCode()
    {
        // Hashing the single int through Objects.hash keeps equal values on equal hash codes, as
        // equals requires.
        return Objects.hash(new Object[] { Integer.valueOf(this.value) });
    }
}
