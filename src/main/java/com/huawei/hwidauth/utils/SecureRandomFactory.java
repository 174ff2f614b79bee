/*
 * Produces a random token string from a secure random source and falls back to a random UUID when
 * that fails.
 */
package com.huawei.hwidauth.utils;

import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;

import java.security.SecureRandom;
import java.util.UUID;

public final class SecureRandomFactory {
    /** Returns 36 secure random bytes encoded as a string, or a random UUID on failure. */
    public static String generateRandomString() {
        String rand;
        try {
            SecureRandom mRandom = EncryptUtil.genSecureRandom();
            byte[] bytes = new byte[36];
            mRandom.nextBytes(bytes);
            rand = HexUtils.byteArrayToHex(bytes);
        } catch (Exception e) {
            LogUtils2.error("SecureRandomFactory", "Exception:" + e.getClass().getSimpleName(), true);
            // Any exception from creating the generator, filling the bytes or encoding them lands
            // here. The UUID text has its own hyphenated format, so the result's shape depends on
            // which path ran.
            rand = UUID.randomUUID().toString();
        }
        return rand;
    }
}
