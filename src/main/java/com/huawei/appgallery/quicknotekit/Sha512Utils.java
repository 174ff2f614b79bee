/*
 * Computes SHA-512 digests of a string's UTF-8 bytes, either as the raw 64-byte array or as hex
 * text through HexUtil2.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha512Utils {
    public static String getFixedKey() {
        return "KEY_PART_PLACEHOLDER";
    }

    public static byte[] sha512(String str) {
        // Null or empty input returns an empty array rather than a digest.
        if (TextUtils.isEmpty(str)) {
            return new byte[0];
        }
        // The default text covers UnsupportedEncodingException, and the NoSuchAlgorithmException
        // handler replaces it. Either failure logs one warning and returns an empty array.
        String message = "UnsupportedEncodingException in SHA512 class";
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-512");
            instance.update(str.getBytes("UTF-8"));
            byte[] digest = instance.digest();
            if (digest != null) {
                return digest;
            }
            return new byte[0];
        } catch (NoSuchAlgorithmException e) {
            message = "NoSuchAlgorithmException in SHA512 class";
        } catch (UnsupportedEncodingException e) {
            // the default message already describes this case
        }
        HwsnsLogger.warn("SHA512", message);
        return new byte[0];
    }

    public static String sha512Hex(String str) {
        // Empty input and failed digests reach HexUtil2 as an empty array.
        return HexUtil2.toHexString(sha512(str));
    }
}
