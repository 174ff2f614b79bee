package com.huawei.appgallery.quicknotekit;

import android.annotation.SuppressLint;
import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

/**
 * Object unification function
 */

public class ObjectsCompat {

    //  CHECKSTYLE IGNORE check FOR 7 LINES
    /**
     * Hash arranges the passed parameter values in sequence,
     * and then calculates a hash value for the entire sequence.
     * The hashCode method is called for each item value,
     * and the hash value of zero is used when the value is null.
     * If this parameter array is null, the result is 0,
     * This is the same value as passing hash(null).
     */
    @SuppressLint("NewApi")
    public static int hash(Object... objects) {
        // Objects.hash exists only from API 19. Below that, Arrays.hashCode gives the same value,
        // since Objects.hash delegates to it.
        if (Build.VERSION.SDK_INT >= 19) {
            return Objects.hash(objects);
        }
        return Arrays.hashCode(objects);
    }

    //CHECKSTYLE IGNORE check FOR 8 LINES
    /**
     * Just returns true if the arguments are equal to each other
     * and false otherwise. Consequently, if both arguments are null,
     * true is returned, and if exactly one argument is null, false
     * is returned. Otherwise, equality is determined by using the equals
     * method of the first argument.
     */
    @SuppressLint("NewApi")
    public static boolean equals(Object a, Object b) {
        if (Build.VERSION.SDK_INT >= 19) {
            return Objects.equals(a, b);
        }
        // Same contract as Objects.equals. a.equals is called only when a is non-null and not the
        // same reference as b.
        return (a == b) || (a != null && a.equals(b));
    }

}
