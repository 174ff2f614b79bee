/*
 * Converts between byte arrays or strings and Base64 text with Android's Base64 codec. Encoding
 * emits one unbroken line, and decoding returns null instead of throwing on malformed input.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Base64;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.nio.charset.StandardCharsets;

public class Base64Util {
    public static String encodeBase64(byte[] bArr) {
        // Flag 2 is Base64.NO_WRAP, so no line breaks are inserted, and the output bytes are plain
        // ASCII.
        return new String(Base64.encode(bArr, 0, bArr.length, 2), StandardCharsets.US_ASCII);
    }

    public static byte[] decodeBase64(String str) {
        byte[] bArr;
        try {
            bArr = Base64.decode(str, 0);
        } catch (IllegalArgumentException e) {
            LogX.error("Base64Util", "decode meet IllegalArgumentException");
            LogX.traceFormat("Base64Util", "decode meet IllegalArgumentException %s", e.getMessage());
            // Callers get null for malformed input and must check for it.
            bArr = null;
        }
        return bArr;
    }

    public static String encodeBase64(String str) {
        return encodeBase64(str.getBytes(StandardCharsets.UTF_8));
    }
}
