// Stand-in for the HMS ML SDK's Objects: null-safe equality, hash codes and a toString builder.
package com.huawei.hms.mlsdk.internal.client;

import java.util.Arrays;

/**
 * Static helpers for null-safe equality, varargs hash codes and a ClassName{name=value, ...}
 * string builder.
 */
public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static int hashCode(Object... values) {
        return Arrays.hashCode(values);
    }

    public static ToStringHelper toStringHelper(Object instance) {
        return new ToStringHelper(instance.getClass().getSimpleName());
    }

    public static final class ToStringHelper {
        private final StringBuilder builder;

        private boolean hasAttribute;

        private ToStringHelper(String className) {
            builder = new StringBuilder(className).append('{');
        }

        public ToStringHelper attribute(String name, Object value) {
            if (hasAttribute) {
                builder.append(", ");
            }
            builder.append(name).append('=').append(value);
            hasAttribute = true;
            return this;
        }

        @Override
        public String toString() {
            return builder.toString() + '}';
        }
    }
}
