package com.huawei.quickcard.utils;

/**
 * ObjectUtils.
 *
 */
public final class ObjectUtils {
    /**
     * Description the object.
     *
     * @param object the object to be described
     * @return the description of the object
     */
    public static String describeObject(Object object) {
        // Uses the default Object.toString form (class name plus hex hash code), even for classes
        // that override toString.
        return object == null
            ? "null"
            : object.getClass().getName() + "@" + Integer.toHexString(object.hashCode());
    }

    /**
     * Remove placeholder string.
     *
     * @param value the string to be removed
     * @return the value without placeholder
     */
    public static String stripPlaceholder(String value) {
        if (value == null) {
            return null;
        }
        // The value is stripped only if it both starts with "${" and ends with "}". For example,
        // "${a.b}" becomes "a.b" and "${}" becomes "", while "${a" is returned unchanged.
        if (!value.startsWith("${") || !value.endsWith("}")) {
            return value;
        } else {
            return value.substring(2, value.length() - 1);
        }
    }

    /**
     * Compare two objects.
     *
     * @param lhs invoke object
     * @param rhs param object
     * @return whether is equals
     */
    public static boolean equalsSafe(Object lhs, Object rhs) {
        // Identical references, including two nulls, are equal. A null lhs with a non-null rhs
        // gives false.
        if (lhs == rhs) {
            return true;
        }
        if (lhs != null) {
            return lhs.equals(rhs);
        }
        return false;
    }
}
