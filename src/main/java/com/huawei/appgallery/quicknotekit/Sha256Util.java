package com.huawei.appgallery.quicknotekit;

import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Sha256Util {
    /**
     * A null password gives an empty array. The platform default charset is used, so the same
     * string can hash differently where that charset differs.
     */
    public static byte[] sha256(String password) {
        if (password == null) {
            return new byte[0];
        }
        return sha256(password.getBytes(Charset.defaultCharset()));
    }

    /**
     * Returns an empty array, never null, on null input or a missing algorithm. Callers must check
     * the length.
     */
    public static byte[] sha256(byte[] bytes) {
        if (bytes == null) {
            return new byte[0];
        }
        try {
            byte[] result = MessageDigest.getInstance("SHA-256").digest(bytes);
            if (result != null) {
                return result;
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("SHA256", "NoSuchAlgorithmException: 'SHA-256'");
        }
        return new byte[0];
    }
}
