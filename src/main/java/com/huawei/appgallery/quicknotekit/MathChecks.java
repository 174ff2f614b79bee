/*
 * Argument checks that throw on bad input and otherwise return the value or do nothing.
 */
package com.huawei.appgallery.quicknotekit;

final class MathChecks {
    static int checkPositive(String role, int x) {
        if (x <= 0) {
            // Example: role "size" with x 0 gives "size (0) must be > 0". The builder size is only
            // a capacity hint.
            throw new IllegalArgumentException(new StringBuilder(26 + String.valueOf(role).length()).append(role).append(" (").append(x).append(") must be > 0").toString());
        }
        return x;
    }

    static void checkRounding(boolean unroundedDiv) {
        if (!unroundedDiv) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    static void checkOverflow(boolean condition, String methodName, int a, int b) {
        if (!condition) {
            StringBuilder stringBuilder = new StringBuilder(36 + String.valueOf(methodName).length());
            // Example: methodName "mul" with 3 and 4 gives "overflow: mul(3, 4)".
            stringBuilder.append("overflow: ").append(methodName).append("(").append(a).append(", ").append(b).append(")");
            throw new ArithmeticException(stringBuilder.toString());
        }
    }
}
