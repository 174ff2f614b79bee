package com.huawei.sns.security;

import java.security.SecureRandom;

/**
 * Makes a new random key for the encrypted SNS database: 32 random bytes as 64 hex digits.
 */
public final class DbKeyGenerator {
    private static final int KEY_BYTES = 32;

    private DbKeyGenerator() {
    }

    public static String generate() {
        byte[] bytes = new byte[KEY_BYTES];
        new SecureRandom().nextBytes(bytes);
        StringBuilder builder = new StringBuilder(KEY_BYTES * 2);
        for (byte value : bytes) {
            builder.append(String.format("%02x", value & 0xff));
        }
        return builder.toString();
    }
}
