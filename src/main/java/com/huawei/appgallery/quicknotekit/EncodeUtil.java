package com.huawei.appgallery.quicknotekit;

import android.util.Base64;

/**
 * Base64 text for stored byte values.
 */
public final class EncodeUtil {
    private EncodeUtil() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Null when the text is not Base64.
     */
    public static byte[] decode(String text) {
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
