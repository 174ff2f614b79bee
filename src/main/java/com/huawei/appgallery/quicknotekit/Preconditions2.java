package com.huawei.appgallery.quicknotekit;

/**
 * Static argument and state checks that throw on failure and return the checked value where there
 * is one. The message overloads pass the message through String.valueOf, so a null message turns
 * into the text "null".
 */
public final class Preconditions2 {
    public static int checkNonNegative(int i) {
        if (i >= 0) {
            return i;
        }
        throw new IllegalArgumentException();
    }

    public static <T> T checkNotNull(T t) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException();
    }

    public static <T> T checkNotNull(T t, Object obj) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(String.valueOf(obj));
    }

    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean z, Object obj) {
        if (!z) {
            throw new IllegalArgumentException(String.valueOf(obj));
        }
    }

    public static void checkState(boolean z, String str) {
        if (!z) {
            throw new IllegalStateException(str);
        }
    }

    public static void checkState(boolean z) {
        // Passes a null message, so the IllegalStateException has no detail message.
        checkState(z, null);
    }
}
