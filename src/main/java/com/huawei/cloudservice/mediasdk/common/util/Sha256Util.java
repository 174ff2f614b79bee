package com.huawei.cloudservice.mediasdk.common.util;

import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA 256 utils.
 */
public abstract class Sha256Util {
    /**
     * Do SHA 256 on string parameter.
     *
     * @param str str
     * @return byte array, empty array if failure
     */
    public static byte[] sha256(String str) {
        if (str == null) {
            return new byte[0];
        }
        // The default charset decides which bytes are hashed, so the same string can hash
        // differently where defaults differ. On Android the default is UTF-8.
        return sha256(str.getBytes(Charset.defaultCharset()));
    }

    /**
     * Do SHA 256 on bytes parameter.
     *
     * @param bytes bytes
     * @return byte array, empty array if failure
     */
    public static byte[] sha256(byte[] bytes) {
        // Null input returns an empty array, while a non-null empty array still yields a full
        // 32-byte digest.
        if (bytes == null) {
            return new byte[0];
        }

        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            digest = md.digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            Log.e("SHA256", "NoSuchAlgorithmException: 'SHA-256'");
        }

        // Failure shows only as an empty result, so callers must check the length.
        if (digest == null) {
            digest = new byte [0];
        }
        return digest;
    }
}
