/*
 * Encrypts a string with a nonce from SecurityCrypto and packs the cipher text and nonce into one
 * Base64 string. decrypt reverses that packing before decrypting.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.database.security;

import com.huawei.appgallery.quicknotekit.Base64Util;
import com.huawei.appgallery.quicknotekit.SecurityCrypto;

import java.io.UnsupportedEncodingException;

// Stored values are Base64 of "cipherValue|nonce" encoded as UTF-8.
public class ValueCipher {
    /**
     * Null passes through. Input that is not Base64, or whose decoded text lacks exactly two
     * pipe-separated parts, raises UnsupportedEncodingException.
     */
    static String decrypt(String value) throws UnsupportedEncodingException {
        if (value == null) {
            return value;
        }
        // A null decode result is treated as malformed input.
        if (Base64Util.decodeBase64(value) == null) {
            throw new UnsupportedEncodingException();
        }
        // The pipe is escaped because split takes a regex. Trailing empty parts are dropped, so
        // "abc|" splits into one part and is rejected by the check below.
        String[] split = new String(Base64Util.decodeBase64(value), "UTF-8").split("\\|");
        if (split.length != 2) {
            throw new UnsupportedEncodingException();
        }
        String cipherValue = split[0];
        String nonce = split[1];
        // The nonce stored with the value is passed back to SecurityCrypto together with the
        // cipher text.
        return SecurityCrypto.getInstance().decryptOrEmpty(cipherValue, nonce);
    }

    static String encrypt(String value) throws UnsupportedEncodingException {
        // A nonce is obtained on each call and packed next to the cipher text, which lets decrypt
        // recover it without separate storage.
        String nonce = SecurityCrypto.getInstance().generateNonce();
        String cipherValue = SecurityCrypto.getInstance().encrypt(value, nonce);
        // 256 is only the initial capacity. The builder grows for longer values.
        StringBuilder sb = new StringBuilder(256);
        sb.append(cipherValue).append("|").append(nonce);
        // UTF-8 bytes are Base64-encoded, and decrypt decodes them with the same charset.
        return Base64Util.encodeBase64(sb.toString().getBytes("UTF-8"));
    }
}
