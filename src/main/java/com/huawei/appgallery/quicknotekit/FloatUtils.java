package com.huawei.appgallery.quicknotekit;

/**
 * Utility class for working with floating point values.
 *
 */
public class FloatUtils {

    /**
     * Returns true if value is closer to zero than {@code 1.0E-5}.
     *
     * @param value The value to check
     * @return see above
     */
    public static boolean isNearZero(float value) {
        // Strict comparison: exactly ±1.0E-5 is not near zero, and NaN returns false.
        return Math.abs(value) < 1.0E-5f;
    }
}
