package com.huawei.wisesecurity.ucs.common.utils;

import android.util.Base64;

/**
 * Text helpers of the credential service.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * Base64 text of the bytes; flags as in android.util.Base64 (2 is NO_WRAP).
     */
    public static String base64EncodeToString(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }
}
