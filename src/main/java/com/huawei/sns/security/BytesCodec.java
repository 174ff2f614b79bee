package com.huawei.sns.security;

import android.util.Base64;

/**
 * Turns the Base64 text that the security settings store into bytes and back.
 */
public final class BytesCodec {
    private BytesCodec() {
    }

    public static byte[] decode(String text) {
        return text == null ? new byte[0] : Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
