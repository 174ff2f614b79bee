// Stand-in for the secure-android SDK's SafeBase64: android.util.Base64 that returns empty output instead of throwing on bad input.
package com.huawei.secure.android.common.util;

import android.util.Base64;

public class SafeBase64 {

    public static byte[] decode(String text, int flags) {
        try {
            return Base64.decode(text, flags);
        } catch (RuntimeException e) {
            return new byte[0];
        }
    }

    public static byte[] decode(byte[] input, int flags) {
        try {
            return Base64.decode(input, flags);
        } catch (RuntimeException e) {
            return new byte[0];
        }
    }

    public static byte[] encode(byte[] input, int flags) {
        try {
            return Base64.encode(input, flags);
        } catch (RuntimeException e) {
            return new byte[0];
        }
    }

    public static String encodeToString(byte[] input, int flags) {
        try {
            return Base64.encodeToString(input, flags);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
