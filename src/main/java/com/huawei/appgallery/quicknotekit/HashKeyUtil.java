/*
 * Builds storage key names from hashes: a SHA-256 based name for a numeric id, and a pair of
 * non-negative hash codes for a string.
 */
package com.huawei.appgallery.quicknotekit;

public final class HashKeyUtil {
    public static String buildKeyName(long j, String str) {
        // For example, j=42 and str="Msg" give "snsMsg_" followed by the upper-case SHA-256 of
        // "42".
        return "sns" + str + "_" + toHashString(String.valueOf(j));
    }

    public static String toHashString(String str) {
        return HashUtils.sha256Upper(str);
    }

    public static String getHashPairKey(String str) {
        int hashCode = str.hashCode();
        // Math.abs(Integer.MIN_VALUE) stays negative, so that one value is mapped to MAX_VALUE to
        // keep both halves non-negative.
        if (hashCode == Integer.MIN_VALUE) {
            hashCode = Integer.MAX_VALUE;
        } else {
            hashCode = Math.abs(hashCode);
        }
        int hashCode2 = toHashString(str).hashCode();
        if (hashCode2 == Integer.MIN_VALUE) {
            hashCode2 = Integer.MAX_VALUE;
        } else {
            hashCode2 = Math.abs(hashCode2);
        }
        return hashCode + "_" + hashCode2;
    }
}
