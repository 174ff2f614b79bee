// Stand-in for the HMS base SDK's Preconditions: argument and state checks.
package com.huawei.hms.common;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkArgument(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static void checkState(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
